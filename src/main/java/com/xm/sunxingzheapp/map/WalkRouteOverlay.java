package com.xm.sunxingzheapp.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * 步行路线图层：把一条步行路径画到地图上。
 * The line runs from the start point through every step's points to the target point. The start
 * and target are already marked on the map (my location and the car), so only the step nodes get
 * markers, and only while node icons are visible.
 */
public class WalkRouteOverlay {

	private AMap aMap;
	private WalkPath walkPath;
	private LatLonPoint startPoint;
	private LatLonPoint targetPoint;
	private boolean nodeIconVisible = true;
	private Polyline polyline;
	private ArrayList<Marker> nodeMarkers = new ArrayList<Marker>();

	public WalkRouteOverlay(AMap aMap, WalkPath walkPath, LatLonPoint startPoint, LatLonPoint targetPoint) {
		this.aMap = aMap;
		this.walkPath = walkPath;
		this.startPoint = startPoint;
		this.targetPoint = targetPoint;
	}

	/**
	 * 是否显示每一步的节点图标，在addToMap之前设置
	 */
	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
	}

	/**
	 * 添加路线到地图
	 */
	public void addToMap() {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		points.add(toLatLng(startPoint));
		for (WalkStep step : walkPath.getSteps()) {
			for (LatLonPoint point : step.getPolyline()) {
				points.add(toLatLng(point));
			}
			if (nodeIconVisible && step.getPolyline().size() > 0) {
				MarkerOptions options = new MarkerOptions();
				options.anchor(0.5f, 0.5f).position(toLatLng(step.getPolyline().get(0)))
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
				nodeMarkers.add(aMap.addMarker(options));
			}
		}
		points.add(toLatLng(targetPoint));
		polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(0xff2eaedd).width(Tools.dp2px(4)));
	}

	/**
	 * 从地图上移除路线
	 */
	public void removeFromMap() {
		if (polyline != null) {
			polyline.remove();
			polyline = null;
		}
		for (Marker marker : nodeMarkers) {
			marker.remove();
		}
		nodeMarkers.clear();
	}

	private LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
