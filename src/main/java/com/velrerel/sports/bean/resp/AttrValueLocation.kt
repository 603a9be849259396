/*
 * Mutable data record for one place, bundling text fields with a nested AttrLocationLat value.
 */
package com.velrerel.sports.bean.resp

data class AttrValueLocation(
    var id: String,
    var name: String,
    var district: String,
    var adcode: String,
    var location: AttrLocationLat,
    var typecode: String
)
