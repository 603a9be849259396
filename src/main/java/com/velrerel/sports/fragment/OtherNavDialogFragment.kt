/*
 * Offers to open a stored place in Baidu or Tencent maps. The caller sets coordinates and an
 * address through the setters before the dialog is shown; each button checks that all three are
 * present and otherwise does nothing.
 */
package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife
import butterknife.OnClick

import com.amap.api.maps2d.model.LatLng
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.R
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.utils.LocationUtils

class OtherNavDialogFragment : DialogFragment() {

    /**
     * Both stay null until setLatlng is called, which keeps the buttons inert.
     */
    private var lat: Double? = null
    private var lng: Double? = null
    private var address: String = ""


    @OnClick(R.id.bdMapView)
    fun toBaiDuMap() {
        if (lat == null || lng == null) return
        if (StringUtils.isEmpty(address)) return
        // The stored AMap point is shifted to Baidu's coordinates. For lat 0 and lng 0 the result
        // is 0.006 and 0.0065.
        val baidu = LocationUtils.GCJ2BD(LatLng(lat!!, lng!!))
        RouterManager.openBaiduMap(baidu.latitude, baidu.longitude, address)
    }

    @OnClick(R.id.tencent)
    fun tengxunMap() {
        if (lat == null || lng == null) return
        if (StringUtils.isEmpty(address)) return
        // Tencent receives the stored coordinates unchanged, unlike the Baidu path.
        RouterManager.openTencent(lat!!, lng!!, address)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_nav, container, false)
        ButterKnife.bind(this, view)

        return view
    }

    /**
     * Values live only in fields, so a recreated instance starts empty again.
     */
    fun setLatlng(lat: Double, lng: Double) {
        this.lat = lat
        this.lng = lng
    }

    fun setAddress(address: String) {
        this.address = address
    }
}
