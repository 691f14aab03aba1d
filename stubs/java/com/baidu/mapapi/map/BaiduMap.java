// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.map;

/** The map behind a MapView. Nothing is drawn, so there is nothing to clear and no marker is ever tapped. */
public class BaiduMap {
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap() {
    }

    public void clear() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }
}
