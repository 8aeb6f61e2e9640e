// Stand-in for the AMap SDK's search AMapException (not served by any registry): the result codes
// that the search services hand to their listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
