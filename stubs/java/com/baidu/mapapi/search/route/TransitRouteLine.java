// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    TransitRouteLine(int distance, int duration, List<TransitStep> steps) {
        super(distance, duration, steps);
    }

    public static class TransitStep {
        private final TransitRouteStepType mStepType;
        private final VehicleInfo mVehicleInfo;
        private final int mDistance;
        private final String mInstructions;

        TransitStep(TransitRouteStepType stepType, VehicleInfo vehicleInfo, int distance, String instructions) {
            mStepType = stepType;
            mVehicleInfo = vehicleInfo;
            mDistance = distance;
            mInstructions = instructions;
        }

        public TransitRouteStepType getStepType() {
            return mStepType;
        }

        /** The bus or subway taken on this step. */
        public VehicleInfo getVehicleInfo() {
            return mVehicleInfo;
        }

        /** Metres. */
        public int getDistance() {
            return mDistance;
        }

        public String getInstructions() {
            return mInstructions;
        }

        public enum TransitRouteStepType {
            BUSLINE,
            SUBWAY,
            WAKLING
        }
    }
}
