/*
 * Holds one advert record with every field, including times, priority and enable flag, stored as a
 * String; Serializable lets instances travel as serialized objects.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * Being a data class, equality, hashCode and copy cover all fourteen constructor properties.
 */
data class SportsAdvertsResp (
    var id: String,
    var name: String,
    var picture: String,
    var priority: String,
    var position: String,
    var type: String,
    var url: String,
    var startTime: String,
    var endTime: String,
    var isEnable: String,
    var createdAt: String,
    var updatedAt: String,
    var advertTypeId: String,
    var detail: String
) : Serializable
