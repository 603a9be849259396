/*
 * Turns a throwable into display text: a BizException's msg, otherwise the throwable's message,
 * otherwise a fixed fallback.
 */
package com.velrerel.sports.rest

object ExceptionHandler {

    fun onRestException(throwable: Throwable): String {
        val msg: String? = if (throwable is BizException) throwable.msg else throwable.message
        return msg ?: "未知异常"
    }
}
