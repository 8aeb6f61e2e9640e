/*
 * Receives map interactions: marker taps, go and panorama actions, car marker taps and blank-map
 * clicks.
 */
package com.xm.sunxingzheapp.map;

public interface ClusterClickListener {
	void onMarkerClick(ClusterItem clusterItem);
	void onClickGo(ClusterItem clusterItem);
	void onCarMarkerClick(ClusterItem clusterItem, int flag);
	void PanoramaVisible(ClusterItem c);
	void onMapClick();
}
