/*
 * Holds one province-and-city selection as a serializable picker row.
 */
package com.velrerel.sports.bean.resp

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class PickCityBean(
    var id: String = "",
    var provinceCode: String = "",
    var provinceName: String = "",
    var cityCode: String = "",
    var cityName: String = "",
    var showName : String,
) : Serializable, IPickerViewData {

    /**
     * The picker shows showName as the row's label; the code fields play no part in it.
     */
    override fun getPickerViewText(): String {
        return showName
    }
}
