/*
 * Parcelable item that gives a display text and an integer id.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcelable;

public interface CustomItemTextBean extends Parcelable {

	public String getText();
	
	public int getId();
}
