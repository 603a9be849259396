/*
 * Binds sports list rows: title, detail, an optional coupon label and a picture. The content text
 * is then replaced according to the item's attr entries. A row click opens the run detail screen
 * for the item's id, passing an empty string when the id is null.
 */
package com.velrerel.sports.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.AttrValueLocation
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.utils.NumberUtils
import com.squareup.picasso.Picasso

class HomeAdapter(layoutResId: Int, data: MutableList<SportsListResp>?) :
    BaseQuickAdapter<SportsListResp, BaseViewHolder>(layoutResId, data) {


    init {
        setOnItemClickListener { adapter, view, position ->
            val runItem = this.data[position]
            RouterManager.toRunDetail(runItem?.id?:"")
        }
    }

    /**
     * Local markers for choosing the content format; they are not view types.
     */
    private val TYPE_RUN = 1001
    private val TYPE_LOCATION = 1002
    private val TYPE_STEP = 1003
    override fun convert(helper: BaseViewHolder?, item: SportsListResp?) {
        if (helper == null||item==null) return
        helper.setText(R.id.title, item.name)
        helper.setText(R.id.content, item.detail)
        val coupon = item.coupon
        if (coupon == null) {
            // In this BaseViewHolder the boolean is visibility, so false hides the gift view and
            // true shows it.
            helper.setGone(R.id.gift, false)
        } else {
            val score = item.score
            val amount = item.amount
            // Label example: coupon "A", score "10" and amount "5" give "A 10积分 " followed by 5.0
            // formatted by NumberUtils and 元. An empty score or amount drops its part.
            val sb = StringBuilder()
            sb.append("${coupon.name} ")
            if (!StringUtils.isEmpty(score)) {
                sb.append("${score}积分 ")
            }
            if (!StringUtils.isEmpty(amount)) {
                sb.append("${NumberUtils.getDoubleString(amount.toDouble())}元")
            }

            helper.setGone(R.id.gift, true)
            helper.setText(
                R.id.gift,
                sb.toString()
            )
        }
        Picasso.get().load(item.picture).into(helper.getView(R.id.picture) as ImageView)
        // With none of "1", "3" or "4" the row keeps the item's detail as its content. Because
        // every matching attr overwrites type, the last of them in the list decides.
        var type = 0
        item.attr.forEach { attr ->
            if (attr.attrId == "3") {
                type = TYPE_STEP
            }
            if (attr.attrId == "1") {
                type = TYPE_RUN
            }
            if (attr.attrId == "4") {
                type = TYPE_LOCATION
            }
        }
        // Minutes and distance are taken by position, not by attrId: attr[1] holds minutes and
        // attr[0] kilometers, so at least two entries are needed. Example: values "5" then "30"
        // give "30 分钟5 公里".
        if (type == TYPE_RUN) {
            helper.setText(
                R.id.content,
                "${item.attr[1].attrValue} 分钟" + "${item.attr[0].attrValue} 公里"
            )
            helper.setGone(R.id.locationIcon, false)
        } else if (type == TYPE_STEP) {
            // Uses attr[0] whatever its attrId, e.g. "8000" gives "8000步".
            helper.setText(R.id.content, "${item.attr[0].attrValue}步")
            helper.setGone(R.id.locationIcon, false)
        } else if (type == TYPE_LOCATION) {
            // Holds the value of the last attr with id "4". It must be JSON that GsonUtils can
            // read as AttrValueLocation, whose name becomes the content.
            var locationItemVal = ""
             item.attr.forEach { attr ->
               if (attr.attrId == "4") {
                   locationItemVal = attr.attrValue
               }
               if (attr.attrId == "2") {
               }
            }
            helper.setText(
                R.id.content,
                GsonUtils.fromJson(locationItemVal,AttrValueLocation::class.java).name
            )
            helper.setVisible(R.id.locationIcon, true)
        }
    }
}
