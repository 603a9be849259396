/*
 * Shifts coordinates between two datums with a closed-form formula. GCJ2BD perturbs the point's
 * radius and angle and then adds fixed offsets, while BD2GCJ removes those offsets first and
 * applies the opposite perturbation, so the two are approximate inverses. Both return a new LatLng
 * with latitude first.
 */
package com.velrerel.sports.utils;

import com.amap.api.maps2d.model.LatLng;

public class LocationUtils {

    /**
     * Evaluates to about 52.36; it scales the inputs fed to sin and cos for the small
     * perturbations.
     */
    private static final double x_pi = 3.14159265358979323846264338327950288 * 3000.0 / 180.0;

    public static LatLng BD2GCJ(LatLng in_location) {
        double mLat = in_location.latitude;
        double mLon = in_location.longitude;
        double x = mLon - 0.0065;
        double y = mLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat,gg_lng);
    }

    public static LatLng GCJ2BD(LatLng in_location) {
        double lat = in_location.latitude;
        double lon = in_location.longitude;
        double mg_lat, mg_lon;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        mg_lon = z * Math.cos(theta) + 0.0065;
        mg_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(mg_lat,mg_lon);
    }
}
