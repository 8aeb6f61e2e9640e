// Stand-in for the AMap SDK's GeocodeResult (not served by any registry): the type of the
// forward-geocoding callback, which the code implements but never triggers (it asks for no
// forward geocoding), so none is made and nothing is read.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
