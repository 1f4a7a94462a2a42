// Stands in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK, not served): what an overlay to add looks like.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
