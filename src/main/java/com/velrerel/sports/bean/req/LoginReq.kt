/*
 * Carries account and password strings together; both are required non-null values.
 */
package com.velrerel.sports.bean.req

data class LoginReq(
    var account: String,
    var password: String
)
