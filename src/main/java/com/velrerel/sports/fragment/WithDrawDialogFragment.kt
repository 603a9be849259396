package com.velrerel.sports.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife

import com.velrerel.sports.R
import com.velrerel.sports.manager.RouterManager

/**
 * Withdrawal channel chooser. The clicks are bound by WithDrawDialogFragment_ViewBinding.
 */
class WithDrawDialogFragment : DialogFragment() {

    /**
     * The app has no WeChat withdrawal, so this only closes the dialog.
     */
    fun toWeixin() {
        dismiss()
    }

    fun toZhifubao() {
        RouterManager.toZhifubao()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_withdraw, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Same placement as ShareDialogFragment: full width at the bottom, transparent window.
        val window = dialog?.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
