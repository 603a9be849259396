/*
 * Holds a list of items of type T in its data field.
 */
package com.velrerel.sports.rest

data class BaseArrayData<T>(
    var data: List<T>
) {
}
