/*
 * Shows a labeled marker for a group of network points: the constructor stores the first point
 * with its city and area ids, and setMarker() renders a name label through ImageTool and adds the
 * marker only when the bitmap callback fires. Until that callback runs, getMarker returns null.
 * The marker's object is this instance, and the handler can also replace the stored marker when it
 * receives message 0 carrying a Marker.
 */
package com.xm.sunxingzheapp.map;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.ImageTool;

import java.util.ArrayList;

public class ShortTimeImageView {

	/**
	 * Bound to the looper of the thread that builds this instance; a message with what 0 must
	 * carry a Marker in obj or the cast fails.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				marker = (Marker) msg.obj;
			}
		}
	};
	private Marker marker;
	private ArrayList<ClusterItem> list = new ArrayList<ClusterItem>();
	private float leveltemp;
	private AMap aMap;
	private int cityId;
	private int areaId;

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public ArrayList<ClusterItem> getList() {
		return list;
	}

	public int getCityId() {
		return cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setMarker() {
		ResponseAllNetworkCoords.Point markerModel = (ResponseAllNetworkCoords.Point) list.get(0);
		// Below 7 the label is the city name, from 7 up the area name: a level of 5 shows
		// city_name, a level of 7 shows area_name.
		if (leveltemp < 7) {
			final MarkerOptions markerOptions = new MarkerOptions();
			ImageTool.getBitmap(markerModel.city_name, MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
					ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color),markerModel,   new ImageTool.NetIconListener() {
						@Override
						public void setMarket(Bitmap bitmap) {
							// Anchor 0.5,0.5 centers the icon on the first point; the marker is
							// added here inside the callback and then stored through
							// setMarker(Marker).
							markerOptions.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(list.get(0).getLatLng());
							Marker marker = aMap.addMarker(markerOptions);
							marker.setObject(ShortTimeImageView.this);
							marker.setSnippet("");
							marker.setVisible(true);
							setMarker(marker);

						}

					});
		} else {
			final MarkerOptions markerOptions = new MarkerOptions();
			ImageTool.getBitmap(markerModel.area_name, MyAppcation.getMyAppcation(), R.mipmap.map_icon_city_blue_70,
					ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color),markerModel, new ImageTool.NetIconListener() {
						@Override
						public void setMarket(Bitmap bitmap) {
							markerOptions.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(list.get(0).getLatLng());
							Marker marker = aMap.addMarker(markerOptions);
							marker.setObject(ShortTimeImageView.this);
							marker.setSnippet("");
							marker.setVisible(true);
							setMarker(marker);
						}
					});
		}
	}

	public ShortTimeImageView(float leveltemp, AMap aMap, ResponseAllNetworkCoords.Point bean) {
		list.add(bean);
		cityId = bean.city_id;
		areaId = bean.area_id;
		this.leveltemp = leveltemp;
		this.aMap = aMap;
	}
}
