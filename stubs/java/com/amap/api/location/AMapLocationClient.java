// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api:location, not usable here: it
// needs AMap's servers). Fixes come from Android's LocationManager (GPS and network providers);
// with needAddress the address, province, city, district and POI come from the place list
// (/stubs/places.json). Everything runs and reports on the main thread:
// - no location permission, or neither provider enabled: one AMapLocation with error 12;
// - locationCacheEnable: the newest last known fix is reported at once;
// - onceLocation/onceLocationLatest: one fix (that one, else the next update), then it stops;
//   otherwise a fix every `interval` ms;
// - no fix within httpTimeOut (after the interval when continuous): an AMapLocation with error 4
//   (once: then it stops; continuous: it keeps waiting).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** A fix this close to a listed place takes the place's address and name. */
    private static final double PLACE_RADIUS_METRES = 500;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile AMapLocationListener listener;
    private volatile AMapLocationClientOption option = new AMapLocationClientOption();
    /** Main thread only. */
    private boolean running;
    private boolean once;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (running) {
                report(fix(location));
            }
        }
    };

    private final Runnable noFix = () -> {
        if (running) {
            report(error(4, "定位超时，未取得位置"));
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.post(this::begin);
    }

    public void stopLocation() {
        main.post(this::end);
    }

    public void onDestroy() {
        listener = null;
        main.post(this::end);
    }

    private void begin() {
        end();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean enabled = false;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                enabled |= manager.isProviderEnabled(provider);
            }
        }
        if (!permitted || !enabled) {
            report(error(12, "缺少定位权限或定位服务未开启"));
            return;
        }
        running = true;
        once = option.isOnceLocation() || option.isOnceLocationLatest();
        Location last = null;
        if (option.isLocationCacheEnable()) {
            for (String provider : PROVIDERS) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        if (last != null) {
            report(fix(last));
            if (!running) {
                return;
            }
        } else {
            main.postDelayed(noFix, option.getHttpTimeOut());
        }
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, once ? 0 : option.getInterval(), 0f, updates, Looper.getMainLooper());
            }
        }
    }

    private void end() {
        running = false;
        main.removeCallbacks(noFix);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    /** Hands the result to the listener; once mode then stops, continuous mode waits for the next fix. */
    private void report(AMapLocation location) {
        if (once) {
            end();
        } else if (running) {
            main.removeCallbacks(noFix);
            main.postDelayed(noFix, option.getInterval() + option.getHttpTimeOut());
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(location);
        }
    }

    private AMapLocation fix(Location location) {
        AMapLocation result = new AMapLocation(location);
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        result.locationType = gps ? 1 : 5;
        result.gpsAccuracyStatus = gps ? 1 : -1;
        result.locationDetail = "provider: " + location.getProvider();
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        return result;
    }

    private static void fillAddress(AMapLocation result) {
        double lat = result.getLatitude();
        double lng = result.getLongitude();
        PlaceList.Place place = PlaceList.nearestPlace(lat, lng, PLACE_RADIUS_METRES);
        PlaceList.City city = place != null && PlaceList.cityById(place.cityId) != null
                ? PlaceList.cityById(place.cityId) : PlaceList.nearestCity(lat, lng);
        if (city == null) {
            return;
        }
        result.country = "中国";
        result.province = city.provinceName;
        result.city = city.cityName;
        result.cityCode = city.cityCode;
        result.adCode = city.cityId;
        if (place != null) {
            result.district = place.district;
            result.address = place.address;
            result.poiName = place.name;
            result.aoiName = place.name;
        } else {
            result.district = city.district;
            result.address = PlaceList.regionText(city, city.district);
        }
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.errorCode = code;
        result.errorInfo = info;
        return result;
    }
}
