/*
 * Enumerates four tab targets: SPORT, BUSINESS, STORE and USER_CENTER.
 */
package com.velrerel.sports.bean.bus

enum class ChangeTab{
    SPORT, BUSINESS, STORE, USER_CENTER
}
