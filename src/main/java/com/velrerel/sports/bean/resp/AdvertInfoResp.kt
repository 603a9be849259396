/*
 * Describes one advert; all five fields are non-null strings with no defaults.
 */
package com.velrerel.sports.bean.resp

data class AdvertInfoResp(
    var name:String,
    var id:String,
    var advertTypeId :String,
    var detail : String,
    var picture : String
)
