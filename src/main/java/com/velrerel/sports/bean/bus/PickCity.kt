/*
 * Serializable name and id pair, so it can pass through Java serialization.
 */
package com.velrerel.sports.bean.bus

import java.io.Serializable

data class PickCity(
    var name:String,
    var id:String
): Serializable
