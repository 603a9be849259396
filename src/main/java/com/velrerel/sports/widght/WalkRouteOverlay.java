/*
 * The constructor converts the route once into points: the start, then every vertex of every step
 * in step order, then the target. addToMap, zoomToSpan and removeFromMap all work from that list
 * and from the objects it produced. addToMap creates the polyline and two markers and keeps their
 * handles in polyline and markers, and removeFromMap takes them off the map through those handles.
 * Each addToMap adds new map objects, so it pairs with one removeFromMap.
 */
package com.velrerel.sports.widght;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the 2D map: the path of all steps as one polyline, from the start
 * point to the target, with a green start marker and a red end marker.
 */
public class WalkRouteOverlay {

    private final AMap aMap;
    private final LatLng start;
    private final LatLng target;
    private final List<LatLng> points = new ArrayList<>();
    private final float lineWidth;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start,
                            LatLonPoint target) {
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
        // This is 6 dp in pixels: with density 3 the line is 18 px wide.
        lineWidth = 6 * context.getResources().getDisplayMetrics().density;
        // The start and target are added as points of their own, so the line joins both markers.
        points.add(this.start);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(this.target);
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(lineWidth)
                .color(Color.parseColor("#3A8CFF")));
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(start)
                .title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(target)
                .title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    public void removeFromMap() {
        // polyline is null before addToMap and after an earlier removeFromMap, so either call
        // order works.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list means a second removeFromMap finds no markers to remove again.
        markers.clear();
    }

    /**
     * Moves the camera so that the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The bounds cover every point of the line, and the 50 is padding in pixels around them.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
