/*
 * Lets layouts set app:font on a TextView; the attribute value is an asset path, loaded through
 * the application's assets and applied as the view's typeface.
 */
package com.velrerel.sports.utils

import android.graphics.Typeface
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.velrerel.sports.App

object TextViewBinding {

    @BindingAdapter("app:font")
    fun setFont(textView: TextView,font:String){
        textView.typeface = Typeface.createFromAsset(App.getInstance().assets,font)
    }
}
