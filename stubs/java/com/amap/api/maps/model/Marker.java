// Stand-in for the AMap SDK's Marker (not served by any registry): a marker the map holds and
// draws; its options (a copy of those it was added with) follow every change, and it carries an
// object and a snippet for the app.
package com.amap.api.maps.model;

public final class Marker {
    private final OverlayHost host;
    private final MarkerOptions options;
    private boolean visible = true;
    private Object object;
    private String snippet;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.options = options.copy();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        host.overlayChanged();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
        host.overlayChanged();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    /** A hidden marker is not drawn and takes no taps; its info window closes. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            host.setInfoWindowShown(this, false);
        }
        host.overlayChanged();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.setInfoWindowShown(this, true);
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
