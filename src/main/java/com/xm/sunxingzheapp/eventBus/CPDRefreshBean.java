/*
 * Parcelable holder for one path string, mAlivePath, that can be written to a Parcel and rebuilt
 * from it.
 */
package com.xm.sunxingzheapp.eventBus;

import android.os.Parcel;
import android.os.Parcelable;

public class CPDRefreshBean implements Parcelable {

	public String mAlivePath;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads the single string back, so a null mAlivePath round-trips as
		// null.
		dest.writeString(this.mAlivePath);
	}

	public CPDRefreshBean() {
	}

	protected CPDRefreshBean(Parcel in) {
		this.mAlivePath = in.readString();
	}

	/**
	 * Lets Android rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<CPDRefreshBean> CREATOR = new Creator<CPDRefreshBean>() {
		@Override
		public CPDRefreshBean createFromParcel(Parcel source) {
			return new CPDRefreshBean(source);
		}

		@Override
		public CPDRefreshBean[] newArray(int size) {
			return new CPDRefreshBean[size];
		}
	};
}
