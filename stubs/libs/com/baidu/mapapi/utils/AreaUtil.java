// Stands in for com.baidu.mapapi.utils.AreaUtil (Baidu map SDK, not served): the area, in square metres,
// of the rectangle that two corner points span on the earth.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class AreaUtil {

    private static final double EARTH_RADIUS_M = 6378137.0;

    public static double calculateArea(LatLng northeast, LatLng southwest) {
        if (northeast == null || southwest == null) {
            return 0;
        }
        double height = Math.toRadians(Math.abs(northeast.latitude - southwest.latitude)) * EARTH_RADIUS_M;
        double midLat = Math.toRadians((northeast.latitude + southwest.latitude) / 2);
        double width = Math.toRadians(Math.abs(northeast.longitude - southwest.longitude)) * EARTH_RADIUS_M * Math.cos(midLat);
        return width * height;
    }
}
