package com.velrerel.sports.rest

/**
 *
 * 接口
 */
object RestAddress {

    var BASE_URL = "http://api.sportsclub.example"
        private set

    init {
        BASE_URL = "http://api.sportsclub.example"
    }
}
