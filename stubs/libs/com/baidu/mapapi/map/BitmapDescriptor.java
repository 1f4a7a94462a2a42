// Stands in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK, not served): a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
