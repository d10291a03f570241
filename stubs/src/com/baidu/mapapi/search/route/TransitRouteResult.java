// Stand-in for Baidu's transit search result: holds the route lines the route stand-in found (maybe none).
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult {
    private final List<TransitRouteLine> routeLines;

    TransitRouteResult(List<TransitRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
