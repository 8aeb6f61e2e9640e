/*
 * Mutable float x/y pair, used here for face landmark coordinates.
 */
package com.evvemex.dlib;

public class PointFloat {
    public float mX;
    public float mY;

    public PointFloat(float x, float y) {
        mX = x;
        mY = y;
    }
}
