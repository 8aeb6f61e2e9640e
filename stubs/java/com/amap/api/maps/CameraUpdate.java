// Stand-in for the AMap SDK's CameraUpdate (not served by any registry): a change of the camera
// that the map applies to its current position and its size on screen.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = null;
        this.paddingLeft = 0;
        this.paddingRight = 0;
        this.paddingTop = 0;
        this.paddingBottom = 0;
    }

    CameraUpdate(LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = null;
        this.zoom = null;
        this.bounds = bounds;
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    /**
     * The new position: a target and/or zoom replace the current ones; bounds give the largest
     * zoom at which the box fits inside the padded view, its middle in the middle of the padded
     * area. Null bounds leave the camera as it is.
     */
    CameraPosition apply(CameraPosition current, int width, int height, float density, float minZoom, float maxZoom) {
        if (bounds == null) {
            LatLng newTarget = target != null ? target : current.target;
            float newZoom = zoom != null ? zoom : current.zoom;
            return new CameraPosition(newTarget, clamp(newZoom, minZoom, maxZoom), 0, 0);
        }
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double availableWidth = Math.max(1, width - paddingLeft - paddingRight);
        double availableHeight = Math.max(1, height - paddingTop - paddingBottom);
        float newZoom;
        if (east - west <= 0 && south - north <= 0) {
            newZoom = maxZoom;
        } else {
            double scale = Math.min(east - west > 0 ? availableWidth / (east - west) : Double.MAX_VALUE,
                    south - north > 0 ? availableHeight / (south - north) : Double.MAX_VALUE);
            newZoom = clamp((float) (Math.log(scale / (256.0 * density)) / Math.log(2)), minZoom, maxZoom);
        }
        double worldSize = Projection.worldSize(newZoom, density);
        // The box's middle goes to the middle of the padded area, so the camera target is moved
        // from the box's middle by that area's offset from the view's middle.
        double middleX = (west + east) / 2 - (paddingLeft + availableWidth / 2 - width / 2.0) / worldSize;
        double middleY = (north + south) / 2 - (paddingTop + availableHeight / 2 - height / 2.0) / worldSize;
        LatLng newTarget = new LatLng(Projection.latitudeOf(middleY), middleX * 360.0 - 180.0);
        return new CameraPosition(newTarget, newZoom, 0, 0);
    }

    private static float clamp(float zoom, float minZoom, float maxZoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }
}
