/*
 * Holds one sports listing as a response bean, with every field typed as String, including price,
 * points, IDs, times and status.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * Serializable lets Java serialization write the whole object, which also needs CouponResp and
 * every AttrResp in attr to be serializable, or writing throws.
 */
data class SportsListResp(
        //报名价格
        var amount: String,
        //城市ID
        var cityId: String,
        //优惠券ID
        var couponId: String,
        var createdAt: String,
        //运动详情
        var detail: String,
        //报名截止时间
        var endTime: String,
        var id: String,
        //运动名称
        var name: String,
        var picture: String,
        //省份id
        var provinceId: String,
        //报名积分
        var score: String,
        //运动类型
        var sportTypeId: String,
        //运动开始时间
        var startTime: String,
        var updatedAt: String,
        //状态
        var status: String,
        var coupon: CouponResp,
        var attr: List<AttrResp>
):Serializable
