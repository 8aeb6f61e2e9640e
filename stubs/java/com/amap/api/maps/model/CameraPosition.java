// Stand-in for the AMap SDK's CameraPosition (not served by any registry): where the camera looks
// and at which zoom. The stand-in map is flat and north-up, so tilt and bearing stay 0.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
