/*
 * Wraps a geocoding reply: status and count strings plus a list of GecodesResp results.
 */
package com.velrerel.sports.bean.resp

data class MapResp(
    var status: String,
    var info: String,
    var infocode: String,
    var count: String,
    var geocodes: List<GecodesResp>)
