// Stands in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK, not served): a change of a map's status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
