/*
 * Holds one picture entry that points at a product through scoreProductId; every field is a
 * String.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class StoreExtResp(
        var createdAt: String,
        var id: String,
        var picture: String,
        var scoreProductId: String,
        var updatedAt: String
) : Serializable
