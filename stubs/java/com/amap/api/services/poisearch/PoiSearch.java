// Stand-in for the AMap SDK's PoiSearch (not served by any registry): a keyword search for places
// in a city, answered from the stand-in's places (see core.Places) with one page of the query's
// size. An empty keyword is refused with the SDK's invalid-parameter code 1901, as the server
// refuses it; a keyword that finds nothing in the city gives the other cities where it would.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result;
        final int rCode;
        if (query.queryString == null || query.queryString.trim().isEmpty()) {
            result = null;
            rCode = CODE_INVALID_PARAMETER;
        } else {
            List<PoiItem> found = Places.search(query.queryString, query.city);
            int from = Math.min(found.size(), query.pageNum * query.pageSize);
            int to = Math.min(found.size(), from + query.pageSize);
            List<SuggestionCity> cities = found.isEmpty()
                    ? Places.suggestCities(query.queryString, query.city) : new ArrayList<SuggestionCity>();
            result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)), cities);
            rCode = AMapException.CODE_AMAP_SUCCESS;
        }
        final OnPoiSearchListener target = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, rCode);
                }
            }
        });
    }
}
