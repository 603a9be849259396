/*
 * Holds one geocoding result: a formatted address, its administrative divisions, and a location
 * string.
 */
package com.velrerel.sports.bean.resp

data class GecodesResp(
    var formatted_address: String,
    var country: String,
    var province: String,
    var citycode: String,
    var city: String,
    var district: String,
    var location: String)
