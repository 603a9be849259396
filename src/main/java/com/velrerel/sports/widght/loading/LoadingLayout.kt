package com.velrerel.sports.widght.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.velrerel.sports.R

/**
 * State layout of the list screens. Its children from XML are the content; the loading, empty and
 * error views are added over them when first needed, and exactly one state is visible at a time.
 * The content is shown until another state is asked for.
 */
class LoadingLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val contentViews = ArrayList<View>()
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var state = STATE_CONTENT

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) contentViews.add(getChildAt(i))
    }

    /**
     * Replaces the empty view with the given layout at once, so its views can be looked up right
     * after this call. If the empty state is showing, the new view shows in its place.
     */
    fun setEmpty(@LayoutRes layout: Int) {
        emptyView?.let { removeView(it) }
        emptyView = addStateView(layout)
        applyState()
    }

    fun showContent() = show(STATE_CONTENT)

    fun showLoading() {
        if (loadingView == null) loadingView = addStateView(R.layout.layout_loading_default)
        show(STATE_LOADING)
    }

    fun showEmpty() {
        if (emptyView == null) emptyView = addStateView(R.layout.layout_loading_default_empty)
        show(STATE_EMPTY)
    }

    fun showError() {
        if (errorView == null) errorView = addStateView(R.layout.layout_loading_default_error)
        show(STATE_ERROR)
    }

    private fun addStateView(@LayoutRes layout: Int): View {
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        addView(view)
        return view
    }

    private fun show(newState: Int) {
        state = newState
        applyState()
    }

    private fun applyState() {
        val contentVisibility = if (state == STATE_CONTENT) VISIBLE else GONE
        for (view in contentViews) view.visibility = contentVisibility
        loadingView?.visibility = if (state == STATE_LOADING) VISIBLE else GONE
        emptyView?.visibility = if (state == STATE_EMPTY) VISIBLE else GONE
        errorView?.visibility = if (state == STATE_ERROR) VISIBLE else GONE
    }

    private companion object {
        const val STATE_CONTENT = 0
        const val STATE_LOADING = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3
    }
}
