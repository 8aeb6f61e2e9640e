/*
 * Wraps android.util.Log with one on/off switch per level, all starting false. Each public method
 * routes to printLog with a level, taking the tag either as a string or as the given Context's
 * class simple name. setLogSwitch changes only the Info switch, so the Verbose, Debug, Warn and
 * Error calls made elsewhere, such as the timing logs in ImageDetectThread.processFrame, never
 * print.
 */
package hf.liveness.detect.util;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    private static boolean infoOutPutLog = false;       // info debug 级别信息

    /**
     * These copies take the Info switch's value once, at class initialisation, and no method
     * assigns them afterwards.
     */
    private static boolean verboseOutPutLog = infoOutPutLog;        // verbose级别info
    private static boolean debugOutPutLog = infoOutPutLog;          // debug级别打印log
    private static boolean errorOutPutLog = infoOutPutLog;          // error级别打印log
    private static boolean warningOutPutLog = infoOutPutLog;        // warn级别打印log

    enum LogLevel {Verbose, Debug, Info, Warn, Error }
    private static void printLog(LogLevel level, String tag, String string) {

        // The default branch cannot be reached with a non-null level, because every enum constant
        // has its own case; a null level throws NullPointerException at the switch.
        switch (level) {
            case Verbose:                                           // verbose级别调试信息
                if (verboseOutPutLog)
                    Log.v(tag, string);
                break;
            case Debug:                                             // debug级别
                if (debugOutPutLog)
                    Log.d(tag, string);
                break;
            case Info:                                              // info级别
                if (infoOutPutLog)
                    Log.i(tag, string);
                break;
            case Warn:                                              // warn级别
                if (warningOutPutLog)
                    Log.w(tag, string);
                break;
            case Error:                                             // error级别
                if (errorOutPutLog)
                    Log.e(tag, string);
                break;
            default:                                                // verbose级别
                if (verboseOutPutLog)
                    Log.v(tag, string);
                break;
        }
    }

    /**
     * Turns only Info-level output on or off; the other four switches keep their initial false.
     */
    public static void setLogSwitch(boolean logSwitch) {
        infoOutPutLog = logSwitch;
    }

    /**
     * Reports the Info switch alone, so true does not mean that Debug or Error messages will
     * print.
     */
    public static boolean isLogOpen() {
        return infoOutPutLog;
    }

    public static void v(Context aContext, String string) {
        // Uses the runtime class of the context as the tag; a context of a class named
        // MainActivity logs under "MainActivity".
        printLog(LogLevel.Verbose, aContext.getClass().getSimpleName(), string);
    }

    public static void v(String tag, String msg) {
        printLog(LogLevel.Verbose, tag, msg);
    }

    public static void d(Context aContext, String string) {
        printLog(LogLevel.Debug, aContext.getClass().getSimpleName(), string);
    }

    public static void d(String tag, String msg) {
        printLog(LogLevel.Debug, tag, msg);
    }

    public static void i(Context aContext, String string) {
        printLog(LogLevel.Info, aContext.getClass().getSimpleName(), string);
    }

    public static void i(String tag, String msg) {
        printLog(LogLevel.Info, tag, msg);
    }

    public static void e(Context aContext, String string) {
        printLog(LogLevel.Error, aContext.getClass().getSimpleName(), string);
    }

    public static void e(String tag, String msg) {
        printLog(LogLevel.Error, tag, msg);
    }

    public static void w(Context aContext, String string) {
        printLog(LogLevel.Warn, aContext.getClass().getSimpleName(), string);
    }

    public static void w(String tag, String msg) {
        printLog(LogLevel.Warn, tag, msg);
    }

}
