package com.velrerel.sports.bean

/**
 * A region from citydata.json: its code and name (province, city or district).
 */
data class City(
    var code: String,
    var name: String
)
