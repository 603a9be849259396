/*
 * Holds optional user profile fields, each defaulting to null, so a caller sets only the ones it
 * fills in; the class implements Serializable.
 */
package com.velrerel.sports.bean.req

import java.io.Serializable

data class UpdateUserReq(
    var alipayAccount: String? = null,
    var realName: String? = null,
    var birthday: String? = null,
    var cityId: String? = null, //城市id
    var nickname: String? = null,
    var provinceId: String? = null,
    var six: String? = null
):Serializable
