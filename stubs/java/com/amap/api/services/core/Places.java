// Part of the stand-in for the AMap search SDK (not served by any registry): the places that the
// search, geocoding and route stand-ins answer from, in place of the SDK's servers. They are read
// from the JSON file that the system property app.places names (stubs/server/places.json when it
// is not set), an array of
//   {"title": "...", "address": "...", "province": "...", "city": "...", "district": "...",
//    "latitude": 24.45, "longitude": 118.08}. Answers reach the listeners on
// the main thread, after the call returns, as the SDK delivers its asynchronous results.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Places {
    private static final double EARTH_RADIUS = 6371008.8;


    private static String loadedFrom;
    private static List<PoiItem> places;

    private Places() {
    }

    /** Runs the answer on the main thread after the current work. */
    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Places whose name or address holds the keyword, in the city (every city for an empty one). */
    public static List<PoiItem> search(String keyword, String city) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem place : all()) {
            if (inCity(place, city) && matches(place, keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    /** The other cities where the keyword finds places. */
    public static List<SuggestionCity> suggestCities(String keyword, String city) {
        Map<String, SuggestionCity> cities = new LinkedHashMap<String, SuggestionCity>();
        for (PoiItem place : all()) {
            if (!inCity(place, city) && matches(place, keyword) && !cities.containsKey(place.getCityName())) {
                cities.put(place.getCityName(), new SuggestionCity(place.getCityName()));
            }
        }
        return new ArrayList<SuggestionCity>(cities.values());
    }

    /** The place nearest to the point, or null when there are none. */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem place : all()) {
            double d = distance(point, place.getLatLonPoint());
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /** Metres between two points along the earth's surface. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean matches(PoiItem place, String keyword) {
        String k = keyword.trim().toLowerCase();
        return place.getTitle().toLowerCase().contains(k)
                || (place.getSnippet() != null && place.getSnippet().toLowerCase().contains(k));
    }

    private static boolean inCity(PoiItem place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return place.getCityName().startsWith(c) || c.startsWith(place.getCityName());
    }

    private static synchronized List<PoiItem> all() {
        String file = System.getProperty("app.places", "stubs/server/places.json");
        if (places == null || !file.equals(loadedFrom)) {
            places = read(file);
            loadedFrom = file;
        }
        return places;
    }


    private static List<PoiItem> read(String file) {
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            List<PoiItem> list = new ArrayList<PoiItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(place(i, o.getString("title"), o.optString("address", null), o.optString("province", ""),
                        o.optString("city", ""), o.optString("district", ""), o.getDouble("latitude"), o.getDouble("longitude")));
            }
            return list;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("app.places: cannot read " + file, e);
        }
    }

    private static PoiItem place(int index, String title, String address, String province, String city,
                                 String district, double latitude, double longitude) {
        PoiItem item = new PoiItem("P" + index, new LatLonPoint(latitude, longitude), title, address);
        item.setProvinceName(province);
        item.setCityName(city);
        item.setAdName(district);
        return item;
    }
}
