/*
 * Holds one sport-list entry from a response as plain strings, without parsing or checking any
 * value.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * All properties are mutable, non-null Strings, including amounts, ids and times, and Serializable
 * allows Java serialization.
 */
data class SportListResp(
    var amount: String,
    var cityId: String,
    var couponId: String,
    var createdAt: String,
    var detail: String,
    var endTime: String,
    var id: String,
    var name: String,
    var provinceId: String,
    var score: String,
    var sportTypeId: String,
    var startTime: String,
    var updatedAt: String
) : Serializable
