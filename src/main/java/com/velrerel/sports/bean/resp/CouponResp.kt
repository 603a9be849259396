/*
 * Holds one coupon record; every field, even ids and times, is a mutable String.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * Serializable, so an instance can be written and restored as a whole.
 */
data class CouponResp(
    var cityId: String,
    var createdAt: String,
    var couponSn: String,
    var couponSnLink: String,
    var detail: String,
    var endTime: String,
    var icon: String,
    var id: String,
    var name: String,
    var onlineEndTime: String,
    var onlineStartTime: String,
    var provinceId: String,
    var rule: String,
    var startTime: String,
    var updatedAt: String
): Serializable
