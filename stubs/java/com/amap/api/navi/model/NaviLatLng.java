// Stand-in for AMap navi's NaviLatLng (type stand-in only: nothing in the app creates a navigator;
// manager/AMapNaviListenerImpl builds these for a route request, which nothing answers here).
package com.amap.api.navi.model;

public class NaviLatLng {

    public NaviLatLng(double latitude, double longitude) {
    }
}
