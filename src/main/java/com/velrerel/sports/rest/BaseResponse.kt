/*
 * Top-level response envelope whose payload holds one T value, plus a code and message.
 */
package com.velrerel.sports.rest

data class BaseResponse<T>(
    var code: String,
    var info: BaseData<T>,
    var msg: String
) {
}
