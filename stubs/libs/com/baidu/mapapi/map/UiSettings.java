// Stands in for com.baidu.mapapi.map.UiSettings (Baidu map SDK, not served): which gestures a map takes.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
