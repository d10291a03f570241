// Stand-in for Baidu's WalkingRouteResult: a type only; the route stand-in never answers with it.
package com.baidu.mapapi.search.route;

public class WalkingRouteResult {
}
