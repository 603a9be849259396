/*
 * Lists store items with picture, name and score, and routes a tap by a one-way mode flag. Before
 * setIsGet is called, a tap opens the store detail by item id; after it, a tap shows a QR code
 * dialog for the item's exchange code.
 */
package com.velrerel.sports.adapter

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.fragment.QRCodeDialogFragment
import com.velrerel.sports.manager.RouterManager
import com.squareup.picasso.Picasso

class StoreAdapter(layoutResId: Int, data: List<StoreListResp>) : BaseQuickAdapter<StoreListResp, BaseViewHolder>(layoutResId, data) {
    /**
     * Starts false and only setIsGet changes it, so there is no way back to detail mode.
     */
    private var isGet = false
    fun setIsGet() {
        isGet = true
    }

    init {
        setOnItemClickListener { adapter, view, i ->
            // exchanged items show their exchange code, others open the store detail
            if (isGet) {
                val dialog = QRCodeDialogFragment()
                dialog.setQRCode(this.data[i].exchangeCode)
                // The top activity must be an AppCompatActivity, otherwise this cast throws.
                val activity = ActivityUtils.getTopActivity() as AppCompatActivity

                dialog.show(activity.supportFragmentManager, "")
            } else {
                RouterManager.toStoreDetail(this.data[i].id)
            }

        }
    }

    override fun convert(helper: BaseViewHolder?, item: StoreListResp?) {
        if (helper == null || item == null) {
            return
        }

        Picasso.get().load(item.picture).into(helper.getView<ImageView>(R.id.storeIcon))
        helper.setText(R.id.storeName, item.name)
        helper.setText(R.id.storeScore, item.score + "积分")
    }
}
