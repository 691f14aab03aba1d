// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import java.util.List;

/** What every route plan has: its length, its travel time and its steps. */
public class RouteLine<S> {
    private final int mDistance;
    private final int mDuration;
    private final List<S> mSteps;

    RouteLine(int distance, int duration, List<S> steps) {
        mDistance = distance;
        mDuration = duration;
        mSteps = steps;
    }

    /** Metres. */
    public int getDistance() {
        return mDistance;
    }

    /** Seconds. */
    public int getDuration() {
        return mDuration;
    }

    public List<S> getAllStep() {
        return mSteps;
    }
}
