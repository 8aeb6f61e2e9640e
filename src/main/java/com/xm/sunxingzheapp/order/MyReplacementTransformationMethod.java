package com.xm.sunxingzheapp.order;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the lower-case letters of a car number as capitals; the typed text itself is unchanged.
 */
public class MyReplacementTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
