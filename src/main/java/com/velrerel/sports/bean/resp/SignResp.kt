/*
 * Wraps a single mutable string, sign, in a Serializable data class.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class SignResp(var sign: String): Serializable
