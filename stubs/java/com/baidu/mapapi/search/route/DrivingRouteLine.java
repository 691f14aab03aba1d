// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    private final int mLightNum;

    DrivingRouteLine(int distance, int duration, List<DrivingStep> steps, int lightNum) {
        super(distance, duration, steps);
        mLightNum = lightNum;
    }

    /** Number of traffic lights on the way. */
    public int getLightNum() {
        return mLightNum;
    }

    public static class DrivingStep {
        private final String mInstructions;

        DrivingStep(String instructions) {
            mInstructions = instructions;
        }

        public String getInstructions() {
            return mInstructions;
        }
    }
}
