// Stand-in for the AMap SDK's Polygon (not served by any registry): a filled area the map holds
// and draws until it is removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final OverlayHost host;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    public Polygon(OverlayHost host, PolygonOptions options) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
