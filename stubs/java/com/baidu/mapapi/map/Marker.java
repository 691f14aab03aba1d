// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.map;

/** A marker on the map; only the type of BaiduMap.OnMarkerClickListener's argument. */
public class Marker {
    Marker() {
    }
}
