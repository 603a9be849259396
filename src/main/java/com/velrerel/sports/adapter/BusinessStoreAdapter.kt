/*
 * Binds product rows to name, offer price, market price and picture. A coupon button takes its
 * state from the user's coupons held by UserManager. Because rows are reused, the button's text
 * and enabled state are reset on each bind before the coupon check.
 */
package com.velrerel.sports.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.ProductResp
import com.velrerel.sports.manager.UserManager
import com.squareup.picasso.Picasso

class BusinessStoreAdapter(layoutResId: Int, data: MutableList<ProductResp>?) :
    BaseQuickAdapter<ProductResp, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: ProductResp?) {
        if (helper == null || item == null) return
        helper.setText(R.id.desc, item.name)
        helper.setText(R.id.amount, "¥ ${item.sportPrice}")
        helper.setText(R.id.oldAmount, "门市价: ¥ ${item.marketPrice}")
        Picasso.get().load(item.picture).into(helper.getView<View>(R.id.icon) as ImageView)

        // Clicking sets result code 11 on the top activity and finishes it, so the screen that
        // started it receives 11 in onActivityResult. No product data is passed back.
        helper.getView<TextView>(R.id.getGift).setOnClickListener {
            val activity = ActivityUtils.getTopActivity()
            activity.setResult(11)
            activity.finish()
        }
        // If the user already holds a coupon whose id equals couponId, the button shows "已有优惠" and
        // is disabled; otherwise, and with a null coupon list, it offers the coupon.
        helper.getView<TextView>(R.id.getGift).text = "领取优惠"
        helper.getView<TextView>(R.id.getGift).isEnabled = true
        // The whole list is scanned, and a duplicate match only sets the same state again.
        UserManager.getUserCoupon()?.forEach {
            if (it.id == item.couponId) {
                helper.getView<TextView>(R.id.getGift).text = "已有优惠"
                helper.getView<TextView>(R.id.getGift).isEnabled = false
            }
        }
    }
}
