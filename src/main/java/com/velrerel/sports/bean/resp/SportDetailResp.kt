/*
 * Holds one sport record as a mutable data class, with a nested CouponResp and lists of ExtResp
 * and AttrResp entries.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * Java serialization also writes coupon, ext and attr, so it fails unless those objects are
 * serializable too.
 */
data class SportDetailResp(var amount: String, var cityId: String, var coupon: CouponResp, var couponId: String
                      , var createdAt: String, var detail: String, var endTime: String
                      , var id: String, var name: String
                      , var picture: String, var provinceId: String, var score: String
                      , var sportTypeId: String, var startTime: String
                      , var status: String, var updatedAt: String
                      , var ext: List<ExtResp>, var attr: List<AttrResp>) : Serializable {

}
