package com.xm.sunxingzheapp.exception;

import com.xm.sunxingzheapp.app.CodeConstant;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's handling of caught exceptions: printed only while CodeConstant.Test is on, and turned
 * into text for the error file.
 */
public class MyException {

    public static void printStackTrace(Throwable e) {
        if (CodeConstant.Test && e != null) {
            e.printStackTrace();
        }
    }

    /**
     * The stack trace of the exception and of its causes, as the text that Tools.saveError
     * writes to the error file.
     */
    public static String saveCrashInfo2File(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }
}
