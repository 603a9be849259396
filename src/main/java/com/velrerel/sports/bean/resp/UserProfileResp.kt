/*
 * Holds a user's profile as one Serializable value with mutable, non-null fields, all strings
 * except the Float amount.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class UserProfileResp(
    var account: String,
    var birthday:String,
    var cityName:String,
    var inviteCode:String,
    var headpic:String,
    var nickname:String,
    var provinceName:String,
    var alipayAccount:String,
    var realName:String,
    var six:String,
    var score:String,
    var amount:Float
    ):Serializable
