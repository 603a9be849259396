/*
 * Shows a two-button dialog: after inflation ButterKnife binds both text views, then confirm runs
 * the lambda passed in and cancel dismisses.
 */
package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.velrerel.sports.R

/**
 * The click lambda is held only by this instance and runs from the confirm view's listener.
 */
class ConfirmDialogFragment(var click: () -> Unit = {}) : DialogFragment() {

    @BindView(R.id.confirm)
    lateinit var confirm: TextView

    @BindView(R.id.cancel)
    lateinit var cancel: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_confirm, container, false)
        ButterKnife.bind(this, view)

        // Confirm does not dismiss the dialog itself, so with the default empty lambda a tap on it
        // changes nothing.
        confirm.setOnClickListener { click() }
        cancel.setOnClickListener { dismiss() }
        return view
    }
}
