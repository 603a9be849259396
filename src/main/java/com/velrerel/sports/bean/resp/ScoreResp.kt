/*
 * Holds one score record as nine mutable string fields, Serializable so it can pass through Java
 * serialization.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class ScoreResp(
    var createdAt: String,
    var id: String,
    var score: String,
    var sportId: String,
    var name: String,
    var updatedAt: String,
    var sportName: String,
    var amount: String,
    var userId: String
): Serializable
