/*
 * Holds lng and lat as strings, together with P and Q; none may be null.
 */
package com.velrerel.sports.bean.resp

data class AttrLocationLat(
        var P:String,
        var Q:String,
        var lng:String,
        var lat:String
)
