// Stands in for com.baidu.mapapi.map.MapStatus (Baidu map SDK, not served): the centre and zoom level of a
// map. The plain map view shows neither, so nothing is kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public static final class Builder {

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder target(LatLng target) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
