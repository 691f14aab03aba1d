// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.core;

/** The vehicle of a transit step, known by its title. */
public class VehicleInfo {
    private final String mTitle;

    public VehicleInfo(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
