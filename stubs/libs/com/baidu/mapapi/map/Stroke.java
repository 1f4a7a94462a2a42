// Stands in for com.baidu.mapapi.map.Stroke (Baidu map SDK, not served): a border's width and colour.
package com.baidu.mapapi.map;

public class Stroke {

    public Stroke(int strokeWidth, int color) {
    }
}
