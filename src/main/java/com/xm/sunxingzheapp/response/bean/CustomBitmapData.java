/*
 * Holds a Bitmap together with a fileroot string, both public fields.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;

public class CustomBitmapData{
	public String fileroot;
	public Bitmap bmp;
}
