/*
 * Describes a map point that clusters can group: its position, name, one of three type constants,
 * counts and a state-dependent icon.
 */
package com.xm.sunxingzheapp.map;

import android.graphics.Bitmap;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem extends Parcelable {

	LatLng getLatLng();

	String getName();

	int getType();

	int getNetworkId();

	int getCars(int flag);

	int TYPE_NETWORK = 1;
	int TYPE_CAR = 2;
	int TYPE_ORDER = 3;

	Bitmap getImageBitmap(int state);

}
