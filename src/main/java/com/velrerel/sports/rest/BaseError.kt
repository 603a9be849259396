/*
 * Error details carried in a response payload as name, message and detail.
 */
package com.velrerel.sports.rest

data class BaseError(
    var name: String,
    var msg: String,
    var detail: String
) {
}
