// Stand-in for the AMap SDK's RegeocodeAddress (not served by any registry): a found address,
// whole (formatted) and its city. With no places at all, both are null.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String formatAddress;
    String city;

    RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
