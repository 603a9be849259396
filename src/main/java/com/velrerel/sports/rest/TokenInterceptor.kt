/*
 * Adds an Authorization header, formed as the token type, a space, then the token from
 * UserManager, plus an Accept header for JSON, to each request before passing it down the OkHttp
 * chain.
 */
package com.velrerel.sports.rest

import com.velrerel.sports.manager.UserManager
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response? {
        val originRequest = chain.request() ?: return null
        //添加请求头信息
        var token = UserManager.getToken()
        var tokenType = UserManager.getTokenType()
        val request = originRequest
            .newBuilder()
            .addHeader("Authorization", "$tokenType $token")
            .addHeader("Accept","application/json")
            .build()
        return chain.proceed(request)
    }
}
