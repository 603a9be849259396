/*
 * Holds attrId, attr and attrValue as non-null strings, and implements Serializable.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class AttrResp(
    var attrId: String,
    var attr: String,
    var attrValue: String
):Serializable
