/*
 * Holds one province entry that is Serializable and can fill a picker list.
 */
package com.velrerel.sports.bean.resp

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class CityListResp(
    var id: String,
    var provinceCode: String,

    var provinceName: String
) : Serializable, IPickerViewData {
    /**
     * Rows show provinceName; provinceCode and id are not displayed.
     */
    override fun getPickerViewText(): String {
        return provinceName
    }

}
