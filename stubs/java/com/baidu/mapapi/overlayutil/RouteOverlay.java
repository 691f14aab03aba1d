// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/** Takes the route line it is given; the stand-in map draws nothing, so adding and zooming do nothing. */
public class RouteOverlay<L> implements BaiduMap.OnMarkerClickListener {
    public RouteOverlay(BaiduMap baiduMap) {
    }

    public void setData(L line) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
