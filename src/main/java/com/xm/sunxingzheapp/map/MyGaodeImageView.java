/*
 * Groups map items into one marker: the first item fixes a square screen-space area, later items
 * are added to it, then setKeyAndOptions picks position and icon, and addNewMarker or setMarker
 * places the marker on the map. A lone item gets its own position, name and icon, and the marker's
 * object is that item. A group sits at the average position and shows a count icon, and the
 * marker's object is this instance. Calls must follow that order, since addNewMarker reads the
 * options built by setKeyAndOptions.
 */
package com.xm.sunxingzheapp.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.ImageTool;

import java.util.ArrayList;

public class MyGaodeImageView {

	private ClusterItem key;
	private LatLngBounds bounds;
	private ArrayList<ClusterItem> includeClusterItems;
	private Marker marker;
	private MarkerOptions options;
	private AMap aMap;
	private int flag;

	public ClusterItem getKey() {
		return key;
	}

	public ArrayList<ClusterItem> getIncludeMarkers() {
		return includeClusterItems;
	}

	public MyGaodeImageView(ClusterItem firstMarkers, int gridSize, Projection projection, AMap AMap, int flag) {
		this.aMap = AMap;
		this.flag = flag;
		Point point = projection.toScreenLocation(firstMarkers.getLatLng());

		// Screen y grows downward, so the southwest corner is left and below: with gridSize 50 and
		// point (200,300) the corners are (150,350) and (250,250), then converted back to map
		// coordinates.
		Point southwestPoint = new Point(point.x - gridSize, point.y + gridSize);

		Point northeastPoint = new Point(point.x + gridSize, point.y - gridSize);

		bounds = new LatLngBounds(projection.fromScreenLocation(southwestPoint), projection.fromScreenLocation(northeastPoint));

		includeClusterItems = new ArrayList<>();

		includeClusterItems.add(firstMarkers);
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public void addClusterItem(ClusterItem item) {
		includeClusterItems.add(item);
	}

	public Marker getMarker() {
		return marker;
	}

	/**
	 * A null marker means none exists yet, so one is built from the current options.
	 */
	public void setMarker(Marker marker) {
		if (marker == null) {
			addNewMarker();
		} else {
			this.marker = marker;
		}
	}

	public void addNewMarker() {
		if (includeClusterItems.size() == 1) {
			marker = aMap.addMarker(options);
			marker.setTitle(includeClusterItems.get(0).getName());
			Object object = includeClusterItems.get(0);
			marker.setObject(object);
		} else {
			marker = aMap.addMarker(options);
			marker.setObject(this);
		}

	}

	/**
	 * key holds the single item, and stays null for a group of two or more.
	 */
	public void setKeyAndOptions() {
		int size = includeClusterItems.size();
		if (size == 1) {
			key = includeClusterItems.get(0);
			LatLng latLng = includeClusterItems.get(0).getLatLng();
			options = new MarkerOptions();
			options.position(latLng).title(includeClusterItems.get(0).getName());
			Bitmap bitmap = getImageBitmap(new ImageTool.NetIconListener() {
				@Override
				public void setMarket(Bitmap bitmap) {

				}
			});
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		} else {
			key = null;
			// The group position is a plain average: items at latitudes 30.0 and 32.0 give 31.0.
			double lat = 0, lng = 0;
			for (ClusterItem op : includeClusterItems) {
				lat += op.getLatLng().latitude;
				lng += op.getLatLng().longitude;
			}
			options = new MarkerOptions();
			options.position(new LatLng(lat / size, lng / size));
			Bitmap bitmap = getImageBitmap(new ImageTool.NetIconListener() {
				@Override
				public void setMarket(Bitmap bitmap) {

				}
			});
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		}
	}

	/**
	 * Needs a marker from addNewMarker or setMarker first.
	 */
	public void reMoveMarker() {
		marker.remove();
	}


	public Bitmap getImageBitmap(ImageTool.NetIconListener netIconListener){
		if (includeClusterItems.size() == 1) {
			ClusterItem clusterItem = includeClusterItems.get(0);
			return clusterItem.getImageBitmap(flag);
		}else {
			// With flag 0 the label is the summed car count of all items, capped as text: 40 and
			// 70 cars sum to 110 and show 99+, while 0 or 1 to 99 show the number itself. The
			// first item must be a ResponseAllNetworkCoords.Point for the cast.
			if (flag == 0) {
				String count = "";
				ResponseAllNetworkCoords.Point point = (ResponseAllNetworkCoords.Point)includeClusterItems.get(0);
				int carCount = 0;
				for (ClusterItem networkType : includeClusterItems) {
					carCount += networkType.getCars(flag);
				}

				if (carCount == 0 ) {
					count = carCount + "";
					return ImageTool.getBitmap(count, MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
							ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color), point, netIconListener);
				} else if ( carCount > 99 ) {
					count = "99+";
					return ImageTool.getBitmap(count, MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
							ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color), point, netIconListener);
				} else {
					count = carCount + "";
					return ImageTool.getBitmap(count, MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
							ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color), point, netIconListener);
				}

			} else {
				// For any other flag the label is the item count followed by a fixed text, and no
				// point is passed.
				return ImageTool.getBitmap(includeClusterItems.size() + "网点", MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
						ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color), null, netIconListener);
			}
		}
	}
}
