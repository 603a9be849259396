/*
 * Carries one withdrawal record as a Serializable value, and every field, amounts and times
 * included, is a non-null String.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class WithdrawStatusResp(
    var accountBalance:String,
    var createdAt:String,
    var updatedAt:String,
    var id:String,
    var userId:String,
    var withdrawAmount:String,
    var withdrawStatus:String,
    var withdrawTime:String
):Serializable
