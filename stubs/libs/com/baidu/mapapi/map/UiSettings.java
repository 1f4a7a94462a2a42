// Stands in for com.baidu.mapapi.map.UiSettings (Baidu map SDK, not served): which gestures a map takes.
// The plain map view takes no gestures.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
