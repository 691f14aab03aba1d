// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {
    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** The start marker image; null means the default one. Subclasses override it. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end marker image; null means the default one. Subclasses override it. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
