/*
 * Holds one sports type record, with every field, ids and timestamps included, typed as String.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class SportsTypeResp(
        var id: String,
        var name: String,
        var detail: String,
        var sportCategoryId: String,
        var createdAt: String,
        var updatedAt: String
) : Serializable
