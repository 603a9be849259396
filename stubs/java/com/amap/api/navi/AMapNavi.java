// Stand-in for AMap navi (the served navi-3dmap jar does not fit the app): type stand-in only.
// Nothing in the app creates a navigator; there is no navigation engine here, so both calls that
// manager/AMapNaviListenerImpl makes do nothing and report false.
package com.amap.api.navi;

import com.amap.api.navi.model.NaviLatLng;

public class AMapNavi {

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return false;
    }

    public boolean startNavi(int naviType) {
        return false;
    }
}
