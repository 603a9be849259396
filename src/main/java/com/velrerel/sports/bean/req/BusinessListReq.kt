/*
 * Request filter with optional cityId and merchantTypeId, both defaulting to null.
 */
package com.velrerel.sports.bean.req

data class BusinessListReq(
    var cityId:String? = null,
    var merchantTypeId:String? = null
)
