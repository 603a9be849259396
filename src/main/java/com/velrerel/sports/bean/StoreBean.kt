/*
 * Holds a name, a String score and an Int img; all are mutable.
 */
package com.velrerel.sports.bean

data class StoreBean(
    var name:String,
    var score: String,
    var img:Int
)
