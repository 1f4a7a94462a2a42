// Stands in for com.baidu.mapapi.map.InfoWindow (Baidu map SDK, not served): a view shown above a point.
// The plain map view shows it in its middle, so the point and offset are not kept.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
