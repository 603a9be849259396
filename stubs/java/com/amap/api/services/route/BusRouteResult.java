// Stand-in for AMap search SDK's BusRouteResult (com.amap.api:search, not usable here: it needs AMap's
// servers). Only named by RouteSearch.OnRouteSearchListener; the stand-in never searches these routes.
package com.amap.api.services.route;

public class BusRouteResult {
}
