// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.map;

/** An image for a marker, kept as the drawable resource id it was made from. */
public class BitmapDescriptor {
    private final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
