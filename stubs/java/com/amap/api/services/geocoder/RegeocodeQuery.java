// Stand-in for AMap search SDK's RegeocodeQuery (com.amap.api:search, not usable here: it needs AMap's servers).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /** radius in metres; latLonType (GeocodeSearch.AMAP) is not used by the place list. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
