// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    WalkingRouteLine(int distance, int duration, List<WalkingStep> steps) {
        super(distance, duration, steps);
    }

    public static class WalkingStep {
        private final String mInstructions;

        WalkingStep(String instructions) {
            mInstructions = instructions;
        }

        public String getInstructions() {
            return mInstructions;
        }
    }
}
