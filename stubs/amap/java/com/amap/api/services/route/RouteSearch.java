// Stand-in for AMap's com.amap.api.services.route.RouteSearch. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; the app only names
// these types for fields it never fills.
package com.amap.api.services.route;

public class RouteSearch {

    public static class DriveRouteQuery {
    }
}
