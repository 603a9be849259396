/*
 * Mutable data record pairing a photo string with ids; Serializable allows Java object
 * serialization.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class BusinessExtResp(
    var id: String,
    var photo: String,
    var merchantId: String,

    ):Serializable
