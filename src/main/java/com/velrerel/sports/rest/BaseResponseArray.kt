/*
 * Top-level response envelope whose payload holds a list of T, plus a code and message.
 */
package com.velrerel.sports.rest

data class BaseResponseArray<T>(
    var code: String,
    var info: BaseArrayData<T>,
    var msg: String
) {
}
