/*
 * Shows a 2D AMap MapView and forwards the activity's create, resume, pause, save-state and
 * destroy callbacks to it, which the map view needs to keep its own state in step.
 */
package com.velrerel.sports.ui

import android.os.Bundle

import butterknife.BindView
import butterknife.ButterKnife

import com.amap.api.maps2d.MapView
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity

class MapActivity : BaseActivity() {

    @BindView(R.id.map)
    lateinit var mMapView: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bind fills the lateinit mMapView, so it has to come before mMapView.onCreate.
        ButterKnife.bind(this)
        mMapView.onCreate(savedInstanceState) //必须要写
    }

    override fun getContentView(): Int {
        return R.layout.activity_map
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume();
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }
}
