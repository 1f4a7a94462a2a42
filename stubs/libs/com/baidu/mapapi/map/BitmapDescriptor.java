// Stands in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK, not served): a marker image, by resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
