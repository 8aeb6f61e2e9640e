// Stand-in for the AMap SDK's AMap (not served by any registry): the map controller behind a
// TextureMapView. It keeps the camera, the markers, polygons and polylines added to it and the
// listeners set on it, and calls them back as the SDK does, on the main thread after the change:
// every camera move (moveCamera, animateCamera, a drag) reports onCameraChange and, once it
// ends, onCameraChangeFinish; a tap on a marker goes to the OnMarkerClickListener (if it does not
// take the tap, the marker's info window opens), a tap elsewhere closes the info window and goes
// to the OnMapClickListener. The info window is the InfoWindowAdapter's view, shown in the map
// view above the marker. My location is the "lat,lng" of the system property app.location (no
// property: no fix); it is reported to the OnMyLocationChangeListener when the location layer is
// enabled and again when the map resumes after a pause. Custom map styles are kept, not drawn:
// the stand-in draws a plain background under its overlays.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private static final float MIN_ZOOM = 3F;
    private static final float MAX_ZOOM = 19F;
    private static final int BACKGROUND = 0xFFEDEAE2;
    private static final String SAVED_CAMERA = "com.amap.api.maps.camera";

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polygon> polygons = new ArrayList<Polygon>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverlayHost host = new OverlayHost() {
        @Override
        public void overlayChanged() {
            view.invalidate();
            view.requestLayout();
        }

        @Override
        public void removeOverlay(Object overlay) {
            if (overlay == infoWindowMarker) {
                setInfoWindow(null);
            }
            markers.remove(overlay);
            polygons.remove(overlay);
            polylines.remove(overlay);
            view.invalidate();
        }

        @Override
        public void setInfoWindowShown(Marker marker, boolean shown) {
            if (shown) {
                setInfoWindow(marker);
            } else if (marker == infoWindowMarker) {
                setInfoWindow(null);
            }
        }
    };

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10F, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;
    private String customMapStylePath;
    private boolean mapCustomEnable;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private boolean paused;
    private boolean destroyed;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        // The new position always has tilt and bearing 0, since apply builds it that way, whereas
        // the SDK keeps the current tilt and bearing when an update changes only the target or
        // zoom.
        setCamera(update.apply(camera, width(), height(), density(), MIN_ZOOM, MAX_ZOOM), true, null);
    }

    /** The stand-in does not animate: the camera is at its end at once, the callback follows. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is not read and onCancel is never called here; in the SDK a camera move that
        // interrupts a running animation cancels it and reports onCancel.
        setCamera(update.apply(camera, width(), height(), density(), MIN_ZOOM, MAX_ZOOM), true, callback);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(host, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.invalidate();
    }

    /**
     * Each enable gives at most one fix, read once from the property; the SDK keeps reporting
     * fixes at the MyLocationStyle interval, which this stub never reads.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (enabled) {
            locate();
        } else {
            myLocation = null;
            view.invalidate();
        }
    }

    public void setCustomMapStylePath(String path) {
        this.customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enable) {
        this.mapCustomEnable = enable;
    }

    // ---- used by TextureMapView ----

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_CAMERA)) {
            double[] saved = savedInstanceState.getDoubleArray(SAVED_CAMERA);
            camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], 0, 0);
        }
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(SAVED_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    void onResume() {
        boolean wasPaused = paused;
        paused = false;
        if (wasPaused && myLocationEnabled) {
            locate();
        }
    }

    void onPause() {
        paused = true;
    }

    void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        setInfoWindow(null);
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    /** A drag of the map by (dx, dy) pixels; finished says the finger is up. */
    void dragBy(float dx, float dy, boolean finished) {
        Projection projection = getProjection();
        LatLng target = projection.fromScreenLocation(new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy)));
        setCamera(new CameraPosition(target, camera.zoom, 0, 0), finished, null);
    }

    /** A tap at (x, y) in the map view. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null && iconRect(marker, projection).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    setInfoWindow(marker);
                }
                return;
            }
        }
        setInfoWindow(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Places the info window above its marker's icon. */
    void layoutInfoWindow() {
        if (infoWindowView == null || infoWindowMarker == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        RectF icon = iconRect(infoWindowMarker, getProjection());
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        int left = Math.round(icon.centerX() - w / 2f);
        int top = Math.round(icon.top - h);
        infoWindowView.layout(left, top, left + w, top + h);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = getProjection();
        for (Polygon polygon : polygons) {
            Path path = path(polygon.getPoints(), projection);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Polyline polyline : polylines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path(polyline.getPoints(), projection), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                drawIcon(canvas, marker.getOptions().getIcon(), iconRect(marker, projection));
            }
        }
        if (myLocationEnabled && myLocation != null) {
            Point p = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            BitmapDescriptor icon = myLocationStyle != null ? myLocationStyle.getMyLocationIcon() : null;
            Bitmap bitmap = icon != null ? icon.getBitmap() : null;
            float w = bitmap != null ? bitmap.getWidth() : 16 * density();
            float h = bitmap != null ? bitmap.getHeight() : 16 * density();
            drawIcon(canvas, icon, new RectF(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2));
        }
    }

    // ---- inside ----

    private void setCamera(final CameraPosition position, final boolean finished, final CancelableCallback callback) {
        camera = position;
        view.invalidate();
        view.requestLayout();
        // One onCameraChange is posted per change, while the SDK reports it repeatedly as the
        // camera moves through an animation or a drag.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    if (finished) {
                        cameraChangeListener.onCameraChangeFinish(position);
                    }
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private void locate() {
        String setting = System.getProperty("app.location");
        if (setting == null || setting.trim().isEmpty()) {
            return;
        }
        String[] parts = setting.split(",");
        final Location location = new Location("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!myLocationEnabled || destroyed) {
                    return;
                }
                myLocation = location;
                view.invalidate();
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    private void setInfoWindow(Marker marker) {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
            infoWindowView = null;
        }
        infoWindowMarker = null;
        if (marker == null) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(view.getContext());
                    frame.setBackgroundColor(Color.WHITE);
                    frame.addView(contents);
                    window = frame;
                }
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(view.getContext());
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            title.setText(marker.getTitle());
            window = title;
        }
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private RectF iconRect(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getOptions().getIcon();
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        float w = bitmap != null ? bitmap.getWidth() : 16 * density();
        float h = bitmap != null ? bitmap.getHeight() : 16 * density();
        float left = p.x - w * marker.getOptions().getAnchorU();
        float top = p.y - h * marker.getOptions().getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    /** A bitmap in its rectangle, or the default pin: a dot of the descriptor's hue. */
    private void drawIcon(Canvas canvas, BitmapDescriptor icon, RectF rect) {
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        } else {
            float hue = icon != null ? icon.getHue() : 210F;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.HSVToColor(new float[]{hue, 1F, 0.9F}));
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, paint);
        }
    }

    private Path path(List<LatLng> points, Projection projection) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
