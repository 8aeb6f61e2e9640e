// Stand-in for the AMap SDK's DriveRouteResult (not served by any registry): the type of the
// driving-route callback, which the code implements but never triggers (it asks only for walking
// routes), so none is made and nothing is read.
package com.amap.api.services.route;

public class DriveRouteResult {
}
