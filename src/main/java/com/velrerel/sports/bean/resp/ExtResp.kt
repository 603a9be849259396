/*
 * Holds a picture entry linked to a sport id, all as Strings.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class ExtResp(
    var createdAt: String,
    var id: String,
    var picture: String,
    var sportId: String,
    var updatedAt: String
): Serializable
