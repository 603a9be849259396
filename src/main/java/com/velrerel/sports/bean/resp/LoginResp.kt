/*
 * Pairs an access token with its token type, both kept as plain strings.
 */
package com.velrerel.sports.bean.resp

data class LoginResp(
    var accessToken: String,  // 请求api接口token
    var tokenType: String     // 请求api接口token类型
)
