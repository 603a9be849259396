// Stand-in for AMap navi's com.autonavi.tbt.TrafficFacilityInfo (type stand-in only: nothing in the
// app creates a navigator; the class exists so manager/AMapNaviListenerImpl compiles).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
