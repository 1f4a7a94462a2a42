// Stands in for com.baidu.mapapi.map.Overlay (Baidu map SDK, not served): an overlay on a map.
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
