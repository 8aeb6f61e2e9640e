// Part of the AMap SDK stand-in (not served by any registry): what an overlay (marker, polygon,
// polyline) asks of the map that holds it. The SDK has internal delegates for this; the stand-in's
// map implements this one.
package com.amap.api.maps.model;

public interface OverlayHost {
    /** The overlay changed and the map is drawn again. */
    void overlayChanged();

    /** The overlay leaves the map. */
    void removeOverlay(Object overlay);

    /** The marker's info window is shown (true) or hidden (false). */
    void setInfoWindowShown(Marker marker, boolean shown);
}
