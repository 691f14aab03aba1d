// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Never produced by the stand-in; only the type of a listener method. */
public class IndoorRouteResult extends SearchResult {
    private IndoorRouteResult() {
    }
}
