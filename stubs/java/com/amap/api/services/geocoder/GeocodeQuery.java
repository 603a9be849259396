// Stand-in for AMap search SDK's GeocodeQuery (com.amap.api:search, not usable here: it needs AMap's servers).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    final String city;

    /** city: name, adcode, city code or pinyin; null or empty for any city. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }
}
