// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to set up: the stand-in has no native engine and no key to check. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }

    /** Coordinates are used as given; the stand-in converts nothing. */
    public static void setCoordType(CoordType coordType) {
    }
}
