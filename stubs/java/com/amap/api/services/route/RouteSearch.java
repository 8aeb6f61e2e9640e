// Stand-in for the AMap SDK's RouteSearch (not served by any registry): walking routes, computed
// here in place of the SDK's server: the straight line from start to end, cut into steps of at
// most 100 metres along the earth's surface, each step a short line of its own.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private static final double STEP_METRES = 100.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        int count = Math.max(1, (int) Math.ceil(Places.distance(from, to) / STEP_METRES));
        List<WalkStep> steps = new ArrayList<WalkStep>();
        for (int i = 0; i < count; i++) {
            List<LatLonPoint> line = new ArrayList<LatLonPoint>();
            line.add(between(from, to, (double) i / count));
            line.add(between(from, to, (double) (i + 1) / count));
            steps.add(new WalkStep(line));
        }
        List<WalkPath> paths = new ArrayList<WalkPath>();
        paths.add(new WalkPath(steps));
        final WalkRouteResult result = new WalkRouteResult(paths, from, to);
        final OnRouteSearchListener target = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double f) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }
}
