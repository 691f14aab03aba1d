// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> mRouteLines;

    TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines) {
        this.error = error;
        mRouteLines = routeLines;
    }

    /** The plans found; null when error is not NO_ERROR. */
    public List<TransitRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
