// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * Plans a route from the two places it is given, with no routing service behind it: one straight
 * line from start to end, as long as the great-circle distance between them, taking that distance
 * over a fixed speed per mode. A node made from a city and place name is placed at its city's
 * centre; a city not in CITY_CENTRES, or a missing node, cannot be placed and gives an error result.
 * Each answer reaches the listener on the main thread, after the search call has returned.
 */
public class RoutePlanSearch {
    /** Centres of the cities that can be placed (the app names only 丹阳市, Danyang, Jiangsu). */
    private static final Map<String, LatLng> CITY_CENTRES = new HashMap<>();

    static {
        CITY_CENTRES.put("丹阳市", new LatLng(31.99, 119.58));
    }

    private static final double EARTH_RADIUS = 6371000; // metres
    // metres per second
    private static final double WALKING_SPEED = 1.2;
    private static final double TRANSIT_SPEED = 6;
    private static final double DRIVING_SPEED = 11;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return search(option.mFrom, option.mTo, new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null),
                (distance, instructions) -> new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new WalkingRouteLine(distance, duration(distance, WALKING_SPEED),
                                Collections.singletonList(new WalkingRouteLine.WalkingStep(instructions))))),
                OnGetRoutePlanResultListener::onGetWalkingRouteResult);
    }

    /** The one step is a bus ride titled "公交". */
    public boolean transitSearch(TransitRoutePlanOption option) {
        return search(option.mFrom, option.mTo, new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null),
                (distance, instructions) -> new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new TransitRouteLine(distance, duration(distance, TRANSIT_SPEED), Collections.singletonList(
                                new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE,
                                        new VehicleInfo("公交"), distance, instructions))))),
                OnGetRoutePlanResultListener::onGetTransitRouteResult);
    }

    /** One traffic light per whole kilometre. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return search(option.mFrom, option.mTo, new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null),
                (distance, instructions) -> new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new DrivingRouteLine(distance, duration(distance, DRIVING_SPEED),
                                Collections.singletonList(new DrivingRouteLine.DrivingStep(instructions)), distance / 1000))),
                OnGetRoutePlanResultListener::onGetDrivingRouteResult);
    }

    /**
     * Places both ends: when both can be placed, found makes the mode's answer from their distance
     * and the instructions, else notFound is the answer. deliver hands it to the listener on the main thread.
     */
    private <R extends SearchResult> boolean search(PlanNode from, PlanNode to, R notFound,
            BiFunction<Integer, String, R> found, BiConsumer<OnGetRoutePlanResultListener, R> deliver) {
        LatLng start = place(from);
        LatLng end = place(to);
        final R result = start == null || end == null ? notFound
                : found.apply(distance(start, end), instructions(from, start, to, end));
        mMainHandler.post(() -> {
            if (mListener != null) {
                deliver.accept(mListener, result);
            }
        });
        return true;
    }

    /** The node's own location, else its city's centre; null when it cannot be placed. */
    private static LatLng place(PlanNode node) {
        if (node == null) {
            return null;
        }
        if (node.getLocation() != null) {
            return node.getLocation();
        }
        return node.getCity() == null ? null : CITY_CENTRES.get(node.getCity());
    }

    /** Great-circle (haversine) distance in whole metres. */
    private static int distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    /** Whole seconds to cover the distance at the speed. */
    private static int duration(int distance, double speed) {
        return (int) Math.round(distance / speed);
    }

    /** "从<start>到<end>", each end named by its place name, or by "latitude,longitude" when it has none. */
    private static String instructions(PlanNode from, LatLng start, PlanNode to, LatLng end) {
        return "从" + label(from, start) + "到" + label(to, end);
    }

    private static String label(PlanNode node, LatLng point) {
        if (node.getName() != null && !node.getName().isEmpty()) {
            return node.getName();
        }
        return point.latitude + "," + point.longitude;
    }
}
