/*
 * Holds a similarity score read from JSON and carries it through an Android Parcel.
 */
package com.xm.sunxingzheapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

public class ImageCompareModel extends BaseModel implements Parcelable {

	/**
	 * 相似度得分
	 */
	@SerializedName("score")
	public double score;

	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Creator<ImageCompareModel> CREATOR = new Creator<ImageCompareModel>() {
		@Override
		public ImageCompareModel createFromParcel(Parcel source) {
			return new ImageCompareModel(source);
		}

		@Override
		public ImageCompareModel[] newArray(int size) {
			return new ImageCompareModel[size];
		}
	};

	public ImageCompareModel() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only one double is written, and the Parcel constructor reads it back; any added field
		// must be written and read in the same order.
		dest.writeDouble(this.score);
	}

	protected ImageCompareModel(Parcel in) {
		this.score = in.readDouble();
	}
}
