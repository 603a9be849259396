/*
 * Mutable data holder pairing title and content strings with an Int img.
 */
package com.velrerel.sports.bean

data class HomeBean(
    var title:String,
    var content:String,
    var img:Int
)
