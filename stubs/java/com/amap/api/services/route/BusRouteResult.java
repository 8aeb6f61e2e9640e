// Stand-in for the AMap SDK's BusRouteResult (not served by any registry): the type of the
// bus-route callback, which the code implements but never triggers (it asks only for walking
// routes), so none is made and nothing is read.
package com.amap.api.services.route;

public class BusRouteResult {
}
