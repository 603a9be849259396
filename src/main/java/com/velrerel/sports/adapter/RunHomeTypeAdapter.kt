/*
 * Shows sport type rows, marking one row at a time as selected through the view's selected state.
 * A tap stores the row's position, redraws every row and passes the tapped item's id and position
 * to onChange.
 */
package com.velrerel.sports.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.SportsTypeResp

class RunHomeTypeAdapter(layoutResId: Int, data: List<SportsTypeResp>?, var onChange: ((String, Int) -> Unit)? = null) : BaseQuickAdapter<SportsTypeResp, BaseViewHolder>(layoutResId, data) {
    private var selectPosition = 0
    override fun convert(helper: BaseViewHolder?, item: SportsTypeResp?) {
        if (helper == null || item == null) return
        helper.itemView.isSelected = selectPosition == helper.adapterPosition
        helper.itemView.setOnClickListener {
            selectPosition = helper.adapterPosition
            notifyDataSetChanged()
            onChange?.let { it(data[selectPosition].id, selectPosition) }
        }
        helper.setText(R.id.outdoors, item.name)
    }

    /**
     * Selects a row from code; unlike a tap, it does not call onChange.
     */
    fun setSelectPostion(pos: Int) {
        this.selectPosition = pos
        notifyDataSetChanged()
    }
}
