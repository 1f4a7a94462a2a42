// Stands in for com.baidu.mapapi.map.MyLocationConfiguration (Baidu map SDK, not served): how the own
// position shows; the plain map view shows none.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
