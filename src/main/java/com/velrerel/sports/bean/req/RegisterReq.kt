/*
 * Groups account, inviteCode, nickname and password strings; all four are non-null.
 */
package com.velrerel.sports.bean.req

data class RegisterReq(
    var account: String,
    var inviteCode: String,
    var nickname: String,
    var password: String
)
