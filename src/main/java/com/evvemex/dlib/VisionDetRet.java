package com.evvemex.dlib;

import java.util.ArrayList;

/**
 * One detected face: its box in pixels of the frame it was found in, and its landmark points
 * (FaceDet adds five: the eyes, the nose tip and the mouth corners).
 */
public class VisionDetRet {
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private ArrayList<PointFloat> mLandmarkPoints = new ArrayList<>();

    public VisionDetRet(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }

    /**
     * 添加人脸关键点
     */
    public boolean addLandmark(int x, int y) {
        return mLandmarkPoints.add(new PointFloat(x, y));
    }

    /**
     * The live list: points added later show up in it, and changes to it change this result.
     */
    public ArrayList<PointFloat> getFaceLandmarks() {
        return mLandmarkPoints;
    }

    /**
     * A copy that shares nothing with this result, points included, so a history of frames keeps
     * each frame's values.
     */
    public Object deepClone() {
        VisionDetRet copy = new VisionDetRet(mLeft, mTop, mRight, mBottom);
        for (PointFloat point : mLandmarkPoints) {
            copy.mLandmarkPoints.add(new PointFloat(point.mX, point.mY));
        }
        return copy;
    }
}
