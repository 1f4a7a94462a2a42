// Stands in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK, not served): makes status changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate();
    }
}
