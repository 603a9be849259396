/*
 * Pairs an id string with a value string; equality compares both fields.
 */
package com.velrerel.sports.bean

data class RunRelation(
    var id:String,
    var value:String
)
