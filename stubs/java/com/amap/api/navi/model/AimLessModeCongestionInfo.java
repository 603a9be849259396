// Stand-in for AMap navi's AimLessModeCongestionInfo (type stand-in only: nothing in the app creates a navigator; the
// class exists so manager/AMapNaviListenerImpl compiles).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
