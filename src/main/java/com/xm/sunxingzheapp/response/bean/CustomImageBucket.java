/*
 * Album bucket: count starts at 0, selected at false and imageList at null; count is its own field
 * and is not derived from imageList.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

/**
 * 封装相册数据
 */
public class CustomImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public ArrayList<CustomImageItem> imageList;
}
