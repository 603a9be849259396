package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.R
import com.velrerel.sports.manager.RouterManager

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class OtherNavDialogFragment : DialogFragment() {

    private var lat: Double? = null
    private var lng: Double? = null
    private var address: String = ""


    @OnClick(R.id.bdMapView)
    fun toBaiDuMap() {
        // The tap does nothing unless setLatlng and a non-empty setAddress ran first.
        if (lat == null || lng == null) return
        if (StringUtils.isEmpty(address)) return
        // Polar shift of the stored point: radius from the squared coordinates and angle from
        // atan2, each nudged slightly. For lat 0 and lng 0 the result is 0.006 and 0.0065.
        var gaoDeLog = lng!! * lng!!
        var gaoDeLag = lat!! * lat!!
        var gaoDeZ = sqrt(gaoDeLog + gaoDeLag) + 0.00002 * sin(lat!! * PI * 3000 / 180)
        var gaoDeTheat = atan2(lat!!, lng!!) + 0.000003 * cos(lng!! * PI * 3000 / 180)
        RouterManager.openBaiduMap(gaoDeZ * sin(gaoDeTheat) + 0.006, gaoDeZ * cos(gaoDeTheat) + 0.0065, address)
    }

    @OnClick(R.id.tencent)
    fun tengxunMap() {
        if (lat == null || lng == null) return
        if (StringUtils.isEmpty(address)) return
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
     * Both values are required before either map button does anything.
     */
    fun setLatlng(lat: Double, lng: Double) {
        this.lat = lat
        this.lng = lng
    }

    fun setAddress(address: String) {
        this.address = address
    }
}
