// Stand-in for the AMap SDK's GeocodeSearch (not served by any registry): reverse geocoding
// answered from the stand-in's places (see core.Places): the address of a point is the address of
// the place nearest to it, with its province, city and district.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem place = Places.nearest(query.getPoint());
        RegeocodeAddress address = new RegeocodeAddress();
        if (place != null) {
            address.city = place.getCityName();
            StringBuilder formatted = new StringBuilder(place.getProvinceName());
            if (!place.getCityName().equals(place.getProvinceName())) {
                formatted.append(place.getCityName());
            }
            formatted.append(place.getAdName());
            if (place.getSnippet() != null) {
                formatted.append(place.getSnippet());
            }
            address.formatAddress = formatted.toString();
        }
        final RegeocodeResult result = new RegeocodeResult(address);
        final OnGeocodeSearchListener target = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
