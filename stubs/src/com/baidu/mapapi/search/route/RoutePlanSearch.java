// Stand-in for Baidu's route search (a map-server service): answers each transitSearch once, on the main thread.
// Between two known points it computes a walking plan (straight-line distance, 1.2 m/s); a node given only by name
// cannot be placed without the server, so the answer is then an empty result.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double WALK_SPEED = 1.2d;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        List<TransitRouteLine> lines = new ArrayList<>();
        if (option.from != null && option.to != null && option.from.location != null && option.to.location != null) {
            int metres = (int) Math.round(DistanceUtil.getDistance(option.from.location, option.to.location));
            String end = option.to.name != null ? option.to.name : "终点";
            TransitRouteLine.TransitStep walk = new TransitRouteLine.TransitStep("步行" + metres + "米,到达" + end,
                    TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING);
            // A 600 m gap gives a 500 s walk; the SDK instead plans real transit lines on its
            // server.
            lines.add(new TransitRouteLine(Collections.singletonList(walk), metres, (int) Math.round(metres / WALK_SPEED)));
        }
        final TransitRouteResult result = new TransitRouteResult(lines);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
