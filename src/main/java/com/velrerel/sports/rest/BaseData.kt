/*
 * Payload of a single-object response: the data value and an optional error.
 */
package com.velrerel.sports.rest

data class BaseData<T>(
    var data: T,
    var error: BaseError?
) {
}
