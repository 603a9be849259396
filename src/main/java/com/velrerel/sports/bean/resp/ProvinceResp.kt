/*
 * Holds one province together with a mutable list of its cities.
 */
package com.velrerel.sports.bean.resp

import java.io.Serializable

data class ProvinceResp(
    var id: String,
    var provinceCode: String,
    var provinceName: String,
    var cityList: MutableList<CityResp>
) : Serializable
