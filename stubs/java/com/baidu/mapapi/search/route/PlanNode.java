// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** One end of a route: either a place name within a city, or a location. */
public class PlanNode {
    private String mCity;
    private String mName;
    private LatLng mLocation;

    private PlanNode() {
    }

    public static PlanNode withCityNameAndPlaceName(String city, String placeName) {
        PlanNode node = new PlanNode();
        node.mCity = city;
        node.mName = placeName;
        return node;
    }

    public static PlanNode withLocation(LatLng location) {
        PlanNode node = new PlanNode();
        node.mLocation = location;
        return node;
    }

    /** The place name, or null for a node made from a location. */
    public String getName() {
        return mName;
    }

    /** The city, or null for a node made from a location. */
    public String getCity() {
        return mCity;
    }

    /** The location, or null for a node made from a city and place name. */
    public LatLng getLocation() {
        return mLocation;
    }
}
