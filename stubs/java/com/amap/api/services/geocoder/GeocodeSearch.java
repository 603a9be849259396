// Stand-in for AMap search SDK's GeocodeSearch (com.amap.api:search, not usable here: it needs
// AMap's servers). Geocoding looks the name up in the place list (/stubs/places.json): places whose
// name or address contains it, then cities whose name does, in the query's city when one is given.
// Reverse geocoding answers with the nearest place within the query's radius, else the nearest
// city's region. Results go to the listener on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (!name.isEmpty()) {
            for (PlaceList.Place place : PlaceList.places()) {
                if ((place.name.contains(name) || place.address.contains(name))
                        && PlaceList.inCity(place, query.city)) {
                    found.add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng), place.cityId, place.address));
                }
            }
            for (PlaceList.City city : PlaceList.cities()) {
                if (city.cityName.contains(name)
                        && (query.city == null || query.city.trim().isEmpty() || PlaceList.isCity(city, query.city))) {
                    found.add(new GeocodeAddress(new LatLonPoint(city.lat, city.lng), city.cityId,
                            PlaceList.regionText(city, null)));
                }
            }
        }
        GeocodeResult result = new GeocodeResult(query, found);
        OnGeocodeSearchListener target = listener;
        main.post(() -> {
            if (target != null) {
                target.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        PlaceList.Place place = PlaceList.nearestPlace(lat, lng, query.radius);
        PlaceList.City city = place != null && PlaceList.cityById(place.cityId) != null
                ? PlaceList.cityById(place.cityId) : PlaceList.nearestCity(lat, lng);
        RegeocodeAddress address;
        if (place != null) {
            address = new RegeocodeAddress(place.address, city.provinceName, city.cityName, place.district);
        } else {
            address = new RegeocodeAddress(PlaceList.regionText(city, city.district),
                    city.provinceName, city.cityName, city.district);
        }
        RegeocodeResult result = new RegeocodeResult(address);
        OnGeocodeSearchListener target = listener;
        main.post(() -> {
            if (target != null) {
                target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
