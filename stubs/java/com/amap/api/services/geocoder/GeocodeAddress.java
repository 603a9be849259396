// Stand-in for AMap search SDK's GeocodeAddress (com.amap.api:search, not usable here: it needs AMap's servers).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String adcode;
    private final String formatAddress;

    GeocodeAddress(LatLonPoint latLonPoint, String adcode, String formatAddress) {
        this.latLonPoint = latLonPoint;
        this.adcode = adcode;
        this.formatAddress = formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
