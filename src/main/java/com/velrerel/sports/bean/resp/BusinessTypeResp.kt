/*
 * Holds one business type record that is Serializable and can fill a picker list.
 */
package com.velrerel.sports.bean.resp

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class BusinessTypeResp(
    var id: String,
    var description: String,
    var createdAt: String = "",
    var name: String
) : Serializable, IPickerViewData {
    /**
     * The picker shows only name, so id, description and createdAt stay hidden.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
