// Stand-in for the AMap SDK's Projection (not served by any registry): converts between LatLng and
// screen points of the map view around the camera target, with the Web Mercator plane the SDK uses
// (256 dp tiles, twice the size at each zoom step; north up, no tilt).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.centerX = mercatorX(camera.target.longitude);
        this.centerY = mercatorY(camera.target.latitude);
        this.worldSize = worldSize(camera.zoom, density);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + (mercatorX(latLng.longitude) - centerX) * worldSize;
        double y = height / 2.0 + (mercatorY(latLng.latitude) - centerY) * worldSize;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double mx = centerX + (point.x - width / 2.0) / worldSize;
        double my = centerY + (point.y - height / 2.0) / worldSize;
        return new LatLng(latitudeOf(my), mx * 360.0 - 180.0);
    }

    /** Size of the whole world in pixels at this zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** 0 at longitude -180, 1 at +180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the north edge of the map, 1 at the south edge. */
    static double mercatorY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
