/*
 * Holds one city entry, tied to a province through provinceId, for use in a picker.
 */
package com.velrerel.sports.bean.resp

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class CityResp(
    var id: String,
    var cityCode: String,

    var cityName: String,
    var provinceId: String
) : Serializable, IPickerViewData {
    /**
     * Rows show cityName only.
     */
    override fun getPickerViewText(): String {
        return cityName
    }

}
