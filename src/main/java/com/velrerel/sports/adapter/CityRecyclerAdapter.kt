package com.velrerel.sports.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.sports.R
import com.velrerel.sports.bean.City2
import com.velrerel.sports.holder.CharacterHolder
import com.velrerel.sports.holder.CityHolder
import com.velrerel.sports.holder.LocateViewHolder
import com.velrerel.sports.utils.PinyinUtils

/**
 * The pick-city list: the located-city row first, then for each initial a letter header followed
 * by its cities. cities must already be sorted by initial; the rows are built once, here.
 */
class CityRecyclerAdapter(context: Context, cities: List<City2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnCityClickListener {
        fun onCityClick(name: String?)
        fun onLocateClick()
    }

    /** A row: a letter header (city == null) or a city. */
    private class Row(val section: String, val city: City2?)

    private val inflater = LayoutInflater.from(context)
    private val rows = ArrayList<Row>()
    private var listener: OnCityClickListener? = null
    private var locateState = LOCATING
    private var locatedCity: String? = null

    init {
        var section: String? = null
        for (city in cities) {
            val letter = PinyinUtils.getFirstLetter(city.pinyin)
            if (letter != section) {
                section = letter
                rows.add(Row(letter, null))
            }
            rows.add(Row(letter, city))
        }
    }

    fun setOnCityClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    /**
     * state: LOCATING, FAILED or SUCCESS (city is then the located city's name).
     */
    fun updateLocateState(state: Int, city: String?) {
        locateState = state
        locatedCity = city
        notifyItemChanged(0)
    }

    /**
     * Adapter position of the header of the given section letter, or -1 when no city has it.
     */
    fun getPositionForSection(letter: String): Int {
        val index = rows.indexOfFirst { it.city == null && it.section == letter }
        return if (index == -1) -1 else index + 1
    }

    override fun getItemCount(): Int = rows.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_LOCATE
        rows[position - 1].city == null -> TYPE_CHARACTER
        else -> TYPE_CITY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_LOCATE -> LocateViewHolder(inflater.inflate(R.layout.item_city_locate, parent, false))
        TYPE_CHARACTER -> CharacterHolder(inflater.inflate(R.layout.item_city_character, parent, false))
        else -> CityHolder(inflater.inflate(R.layout.item_city, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LocateViewHolder -> {
                holder.mTvLocatedCity.text = when (locateState) {
                    SUCCESS -> locatedCity
                    FAILED -> "定位失败"
                    else -> "定位中…"
                }
                // A located city is picked like any other; otherwise the row asks to locate again.
                holder.itemView.setOnClickListener {
                    if (locateState == SUCCESS) listener?.onCityClick(locatedCity) else listener?.onLocateClick()
                }
            }
            is CharacterHolder -> holder.mCharater.text = rows[position - 1].section
            is CityHolder -> {
                val name = rows[position - 1].city?.name
                holder.mCityName.text = name
                holder.itemView.setOnClickListener { listener?.onCityClick(name) }
            }
        }
    }

    companion object {
        const val TYPE_LOCATE = 0
        const val TYPE_CHARACTER = 1
        const val TYPE_CITY = 2
        const val LOCATING = 111
        const val FAILED = 666
        const val SUCCESS = 888
    }
}
