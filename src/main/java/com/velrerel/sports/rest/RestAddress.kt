/*
 * Holds the base URL for the REST services, read from the system property sports.api with a fixed
 * fallback.
 */
package com.velrerel.sports.rest

/**
 *
 * 接口
 */
object RestAddress {

    var BASE_URL = "https://api.sportsclub.example"
        private set

    init {
        //系统属性 sports.api 指向本机的接口服务
        BASE_URL = System.getProperty("sports.api", "https://api.sportsclub.example")
    }
}
