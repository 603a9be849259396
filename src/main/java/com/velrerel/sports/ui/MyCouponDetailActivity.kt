/*
 * Shows one coupon that the launching screen passes in. It reads a serialized CouponResp from a
 * nested bundle extra, fills the icon, name, description and validity text, and draws the coupon's
 * link as a QR image. ButterKnife binds the views before any of them is written, so that call
 * comes right after super.onCreate.
 */
package com.velrerel.sports.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.yoojia.qrcode.qrcode.QRCodeEncoder
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.utils.DateUtils
import com.squareup.picasso.Picasso

class MyCouponDetailActivity : BaseActivity() {

    @BindView(R.id.couponIcon) lateinit var couponIcon: ImageView
    @BindView(R.id.couponName) lateinit var couponName: TextView
    @BindView(R.id.couponDesc) lateinit var couponDesc: TextView
    @BindView(R.id.couponTime) lateinit var couponTime: TextView
    @BindView(R.id.qrCode) lateinit var qrCode: ImageView

    override fun getContentView(): Int {
        return R.layout.activity_my_coupon_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The caller must put a Bundle under "couponBundle" that holds a CouponResp under
        // "coupon". The cast throws if the entry is missing or has another type.
        val coupon = intent.getBundleExtra("couponBundle").getSerializable("coupon") as CouponResp
        Picasso.get().load(coupon.icon)
            .into(couponIcon)
        couponName.text = coupon.name
        couponDesc.text = coupon.detail
        val onLineStartTime: String = DateUtils.fromatYYYMMDD(coupon.onlineStartTime)
        val onLineEndTime: String = DateUtils.fromatYYYMMDD(coupon.onlineEndTime)
        // Both dates pass through DateUtils.fromatYYYMMDD and are joined with a hyphen after the
        // label.
        couponTime.text = "有效期: $onLineStartTime-$onLineEndTime"
        // Encodes couponSnLink into a 400 by 400 bitmap with zero padding and a margin of 3, built
        // fresh on each onCreate.
        val bitmap: Bitmap =
            QRCodeEncoder.Builder().width(400).height(400).paddingPx(0).marginPt(3).build()
                .encode(coupon.couponSnLink)
        qrCode.setImageBitmap(bitmap)
    }
}
