/*
 * Holds one business record as mutable text fields plus nested extension and product lists, and is
 * marked Serializable so an instance can be written out whole.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if every element in ext and products is itself
 * serializable.
 */
data class BusinessListResp (
    var address:String,
    var alias:String,
    var cityId:String,
    var createdAt:String,
    var frontAddress:String,
    var frontCityId:String,
    var frontDiscount:String,
    var frontDiscountDetail:String,
    var frontName:String,
    var frontPhone:String,
    var frontPhoto:String,
    var frontProvinceId:String,
    var id:String,
    var isDelete:String,
    var merchantTypeId:String,
    var name:String,
    var provinceId:String,
    var updatedAt:String,  //时间
    var ext:List<BusinessExtResp>,
    var products:List<ProductResp>
): Serializable
