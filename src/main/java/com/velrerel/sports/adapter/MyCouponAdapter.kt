/*
 * Binds coupon rows to icon, name, detail and a validity range. A click opens the coupon detail
 * with the whole CouponResp.
 */
package com.velrerel.sports.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.utils.DateUtils
import com.squareup.picasso.Picasso

class MyCouponAdapter(layoutResId: Int, data: MutableList<CouponResp>?) :
    BaseQuickAdapter<CouponResp, BaseViewHolder>(layoutResId, data) {
    init {
        setOnItemClickListener { adapter, view, position ->
            RouterManager.toCouponDetail(this.data[position])
        }
    }
    override fun convert(helper: BaseViewHolder?, item: CouponResp?) {
        if(helper==null||item==null)return
        Picasso.get().load(item.icon).into(helper.getView<ImageView>(R.id.couponIcon))
        helper.setText(R.id.couponName, item.name)
        helper.setText(R.id.couponDesc,item.detail)
        // Both ends are formatted by DateUtils.fromatYYYMMDDPoint and joined as "有效期: start-end",
        // with no spaces around the dash.
        helper.setText(R.id.couponTime,"有效期: "+ DateUtils.fromatYYYMMDDPoint(item.onlineStartTime) +"-"+ DateUtils.fromatYYYMMDDPoint(item.onlineEndTime))
    }
}
