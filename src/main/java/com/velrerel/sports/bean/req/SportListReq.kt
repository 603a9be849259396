/*
 * Carries sports list filters; sportTypeId is required, while cityId may be left null.
 */
package com.velrerel.sports.bean.req

data class SportListReq(
        var cityId: String ? = null,
        var  sportTypeId : String
)
