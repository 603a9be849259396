// Stand-in for AMap search SDK's WalkStep (com.amap.api:search, not usable here: it needs AMap's servers).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String instruction;

    WalkStep(List<LatLonPoint> polyline, float distance, String instruction) {
        this.polyline = polyline;
        this.distance = distance;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    public String getInstruction() {
        return instruction;
    }
}
