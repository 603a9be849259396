/*
 * Unchecked exception carrying a code and message, and ExceptionHandler reads its msg field.
 */
package com.velrerel.sports.rest

class BizException(var code: String, var msg: String) : RuntimeException() {}
