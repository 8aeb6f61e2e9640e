/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi (the SenseTime
 * liveness SDK, not served by any registry). A plain stand-in with only the members the app calls:
 * it keeps the detection settings; no check runs here (see MotionLivenessActivity).
 */
package com.sensetime.senseid.sdk.liveness.interactive;

public class InteractiveLivenessApi {

    private static long detectTimeout;
    private static boolean browOcclusion;

    public static void setDetectTimeout(long timeout) {
        detectTimeout = timeout;
    }

    public static void setBrowOcclusion(boolean open) {
        browOcclusion = open;
    }
}
