// Stand-in for AMap search SDK's RouteSearch (com.amap.api:search, not usable here: it needs AMap's
// servers). Only walking routes: one path, the straight line from start to target split into a few
// equal steps, great-circle metres, walking at 1.2 m/s; the result goes to the listener on the main
// thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    private static final double WALKING_SPEED = 1.2;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /** The mode (AMap's walking mode) makes no difference to a straight route. */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        float total = (float) distance(from, to);
        // Unlike AMap, which follows real footpaths, the steps here are equal parts of the
        // straight line, one per 200 m, at least 1 and at most 5: 450 m gives ceil(2.25) = 3 steps
        // of 150 m, and 3 km gives 5 steps of 600 m.
        int count = Math.max(1, Math.min(5, (int) Math.ceil(total / 200)));
        List<WalkStep> steps = new ArrayList<>();
        LatLonPoint previous = from;
        for (int i = 1; i <= count; i++) {
            double f = (double) i / count;
            LatLonPoint next = i == count ? to : new LatLonPoint(
                    from.getLatitude() + (to.getLatitude() - from.getLatitude()) * f,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * f);
            float metres = (float) distance(previous, next);
            steps.add(new WalkStep(Arrays.asList(previous, next), metres,
                    "向" + direction(previous, next) + "步行" + Math.round(metres) + "米"));
            previous = next;
        }
        List<WalkPath> paths = new ArrayList<>();
        // The duration is the straight-line distance at 1.2 m/s, so 450 m gives 375 s; AMap takes
        // the duration from the route its servers find.
        paths.add(new WalkPath(total, Math.round(total / WALKING_SPEED), steps));
        WalkRouteResult result = new WalkRouteResult(paths, from, to);
        OnRouteSearchListener target = listener;
        main.post(() -> {
            if (target != null) {
                target.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return PlaceList.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** Compass direction (one of eight) of the initial bearing from a to b. */
    private static String direction(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return DIRECTIONS[(int) Math.round(((bearing + 360) % 360) / 45) % 8];
    }
}
