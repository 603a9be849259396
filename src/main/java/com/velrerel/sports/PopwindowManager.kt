/*
 * Shows a list of cities under an anchor view in a popup. refresh replaces the rows, and
 * showPopupWindow opens the popup only if it is closed. A click on a row hands the adapter, the
 * row view and the row's current position to the listener set by setOnItemClick. data is both the
 * adapter's source and what callers index with that position.
 */
package com.velrerel.sports

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.sports.bean.City2

/**
 * The drop-down of city search results under the search box. The popup does not take focus, so
 * the search box keeps the keyboard while the user types.
 */
class PopwindowManager private constructor(context: Context) {

    /** The cities shown, in row order. */
    val data = ArrayList<City2>()
    /**
     * Null until setOnItemClick is called; rows clicked before then do nothing.
     */
    private var onItemClick: ((RecyclerView.Adapter<*>, View, Int) -> Unit)? = null
    private val adapter = CityAdapter()
    private val popupWindow: PopupWindow

    init {
        // Inflated with no parent, so the layout's root must itself be a RecyclerView, or the cast
        // throws ClassCastException.
        val list = LayoutInflater.from(context).inflate(R.layout.layout_popup_city_search, null) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        popupWindow = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // With a background drawable set, a touch outside the popup dismisses it.
        popupWindow.isOutsideTouchable = true
    }

    fun showPopupWindow(anchor: View) {
        // Repeated calls while the popup shows neither reopen it nor move it.
        if (!popupWindow.isShowing) popupWindow.showAsDropDown(anchor)
    }

    fun refresh(cities: List<City2>) {
        data.clear()
        data.addAll(cities)
        // Every row is rebound, so each one gets a fresh click listener that reads the new data.
        adapter.notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (adapter: RecyclerView.Adapter<*>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    private inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_popup_city, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = data[position].name
            holder.itemView.setOnClickListener { view ->
                onItemClick?.invoke(this, view, holder.adapterPosition)
            }
        }
    }

    companion object {
        /** A new manager for each call, so none outlives the Activity it was made for. */
        @JvmStatic
        fun getInstance(context: Context): PopwindowManager = PopwindowManager(context)
    }
}
