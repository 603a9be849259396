/*
 * Once the navigation engine finishes initializing, this listener plans a walking route between
 * two fixed coordinates, and when that plan succeeds it starts navigation on it. Both steps act on
 * the AMapNavi passed to the constructor, and the engine's callbacks set their order: init success
 * triggers the route calculation, and the result-carrying route-success callback triggers
 * startNavi. Every other callback has an empty body, including both failure callbacks and the
 * IntArray route-success overload. So a failed init or a failed calculation leaves navigation
 * unstarted and reports nothing.
 */
package com.velrerel.sports.manager

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.autonavi.tbt.TrafficFacilityInfo

/**
 * The navigator is held in a var, so the instance it drives can be replaced after construction;
 * both active callbacks read it at the moment they run.
 */
class AMapNaviListenerImpl(var mAMapNavi: AMapNavi) : AMapNaviListener {

    override fun onInitNaviFailure() {}

    override fun onInitNaviSuccess() {
        // Runs only after a successful init. The arguments are start then end as
        // latitude/longitude pairs that differ only in longitude, so the route is a fixed leg
        // regardless of where the user is.
        mAMapNavi.calculateWalkRoute(
            NaviLatLng(39.920000, 116.430000),
            NaviLatLng(39.920000, 116.530000)
        )
    }

    override fun onStartNavi(i: Int) {}
    override fun onTrafficStatusUpdate() {}
    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {}
    override fun onGetNavigationText(i: Int, s: String?) {}
    override fun onGetNavigationText(s: String?) {}
    override fun onEndEmulatorNavi() {}
    override fun onArriveDestination() {}
    /**
     * This overload does nothing; only the AMapCalcRouteResult overload further down starts
     * navigation.
     */
    override fun onCalculateRouteSuccess(ints: IntArray?) {}
    override fun onCalculateRouteFailure(calcRouteResult: AMapCalcRouteResult?) {}
    override fun onCalculateRouteFailure(errorInfo: Int) {}
    override fun onReCalculateRouteForYaw() {}
    override fun onReCalculateRouteForTrafficJam() {}
    override fun onArrivedWayPoint(i: Int) {}
    override fun onGpsOpenStatus(isOpen: Boolean) {}
    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {}
    override fun onNaviInfoUpdated(naviInfo: AMapNaviInfo?) {}
    override fun updateCameraInfo(aMapCameraInfos: Array<AMapNaviCameraInfo>?) {}
    override fun updateIntervalCameraInfo(
        aMapNaviCameraInfo: AMapNaviCameraInfo?,
        aMapNaviCameraInfo1: AMapNaviCameraInfo?,
        i: Int
    ) {
    }

    override fun onServiceAreaUpdate(amapServiceAreaInfo: Array<AMapServiceAreaInfo>?) {}
    override fun showCross(aMapNaviCross: AMapNaviCross?) {}
    override fun hideCross() {}
    override fun showModeCross(aMapModelCross: AMapModelCross?) {}
    override fun hideModeCross() {}
    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo>?, laneBackgroundInfo: ByteArray?, laneRecommendedInfo: ByteArray?) {}
    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {}

    override fun hideLaneInfo() {}
    /**
     * Reached after the walking calculation requested in onInitNaviSuccess, so navigation is
     * requested only once a route has been calculated.
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {

        // 1: real GPS navigation
        mAMapNavi.startNavi(1)
    }

    override fun notifyParallelRoad(i: Int) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>?) {}
    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat?) { }
    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo?) {}
    override fun onPlayRing(i: Int) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: TrafficFacilityInfo?) {}
    override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData?) {}
}
