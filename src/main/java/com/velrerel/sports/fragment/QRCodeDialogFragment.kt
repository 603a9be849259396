/*
 * Shows a string as a QR code image with the same text beneath it. The content must be set with
 * setQRCode before onCreateView runs, since only that method draws it.
 */
package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.blankj.utilcode.util.StringUtils
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder
import com.velrerel.sports.R

class QRCodeDialogFragment : DialogFragment() {

    @BindView(R.id.qrCode)
    lateinit var qrcodeView: ImageView

    @BindView(R.id.info)
    lateinit var infoView: TextView

    private var qrContent: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_qrcode, container, false)
        ButterKnife.bind(this, view)
        // Empty content leaves both views as the layout defines them.
        if (!StringUtils.isEmpty(qrContent)) {
            // Encodes into a 400 by 400 bitmap with no padding and a margin of 3.
            val createImage =
                QRCodeEncoder.Builder().width(400).height(400).paddingPx(0).marginPt(3).build()
                    .encode(qrContent)
            qrcodeView.setImageBitmap(createImage)
            infoView.text = qrContent

        }
        return view
    }

    /**
     * Only stores the text; a call after the view exists does not redraw.
     */
    fun setQRCode(s: String) {
        this.qrContent = s
    }

}
