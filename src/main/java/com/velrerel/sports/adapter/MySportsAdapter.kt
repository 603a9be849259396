/*
 * Binds one sports record per list row: name, detail, a picture loaded by Picasso, a status icon
 * and the start time formatted by DateUtils. The content text is then rewritten from the record's
 * attribute list, whose ids pick one of three display types: run shows minutes and kilometres,
 * step shows a step count, and location shows a place name parsed from JSON.
 */
package com.velrerel.sports.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.AttrValueLocation
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.utils.DateUtils
import com.squareup.picasso.Picasso

class MySportsAdapter(layoutResId: Int, data: MutableList<SportsListResp>?) : BaseQuickAdapter<SportsListResp, BaseViewHolder>(layoutResId, data) {
    private val TYPE_RUN = 1001
    private val TYPE_LOCATION = 1002
    private val TYPE_STEP = 1003
    override fun convert(helper: BaseViewHolder?, item: SportsListResp?) {
        if (helper == null || item == null) {
            return
        }
        helper.setText(R.id.title, item.name)
        helper.setText(R.id.content, item.detail)
        Picasso.get().load(item.picture).into(helper.getView<ImageView>(R.id.picture))
        // Status "1" gets the not-completed icon, and any other value, including null, gets the
        // completed one; the icon is made visible in both cases.
        if (item.status == "1") {
            helper.setVisible(R.id.status, true)
            helper.setImageResource(R.id.status, R.drawable.notcompleted)
        } else {
            helper.setVisible(R.id.status, true)
            helper.setImageResource(R.id.status, R.drawable.completed)
        }
        helper.setText(R.id.gift, "参与时间: " + DateUtils.fromatYYYMMDD(item.startTime))

        // With no attribute of id 1, 3 or 4 the row keeps the item's detail as its content.
        var type = 0

        val attr = item.attr

        // the last matching attribute decides the display type
        for (attInfo in attr) {
            if (attInfo.attrId == "3") {
                type = TYPE_STEP
            }
            if (attInfo.attrId == "1") {
                type = TYPE_RUN  //跑步
            }
            if (attInfo.attrId == "4") {
                type = TYPE_LOCATION
            }
        }
        if (type == TYPE_RUN) {
            // This reads positions 1 and 0 rather than the matched attribute, so a run record
            // needs at least two attributes, with kilometres at index 0 and minutes at index 1.
            // For example, ["5","30"] gives "30 分钟5 公里".
            helper.setText(R.id.content, item.attr[1].attrValue + " 分钟" + item.attr[0].attrValue + " 公里")
            helper.setGone(R.id.locationIcon, false)
        } else if (type == TYPE_STEP) {
            helper.setText(R.id.content, item.attr[0].attrValue + "步")
            helper.setGone(R.id.locationIcon, false)
        } else if (type == TYPE_LOCATION) {
            var data = ""
            for (item in item.attr) {
                if (item.attrId == "4") {
                    data = item.attrValue
                }
            }
            // The last attribute with id 4 supplies the JSON, and only its name field is shown.
            helper.setText(R.id.content, GsonUtils.fromJson(data, AttrValueLocation::class.java).name)
            helper.setVisible(R.id.locationIcon, true)
        }

    }

}
