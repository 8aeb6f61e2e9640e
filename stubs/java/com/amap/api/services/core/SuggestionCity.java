// Stand-in for the AMap SDK's SuggestionCity (not served by any registry): a city where a keyword
// search that found nothing in the asked city would find places.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
