/*
 * Parcelable holder for a result string, a carId and an isCharge int. It exposes getters and
 * setters and copies all three fields through a Parcel.
 */
package com.xm.sunxingzheapp.eventBus;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptureBean implements Parcelable {
	String result;
	String carId;
	/**
	 * No range is enforced here; it defaults to 0.
	 */
	int isCharge;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public int getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order result, carId, isCharge, and the Parcel constructor must read them
		// in that same order or the fields come back swapped.
		dest.writeString(this.result);
		dest.writeString(this.carId);
		dest.writeInt(this.isCharge);
	}

	public CaptureBean() {
	}

	/**
	 * Mirrors writeToParcel's order exactly.
	 */
	protected CaptureBean(Parcel in) {
		this.result = in.readString();
		this.carId = in.readString();
		this.isCharge = in.readInt();
	}

	public static final Parcelable.Creator<CaptureBean> CREATOR = new Parcelable.Creator<CaptureBean>() {
		@Override
		public CaptureBean createFromParcel(Parcel source) {
			return new CaptureBean(source);
		}

		@Override
		public CaptureBean[] newArray(int size) {
			return new CaptureBean[size];
		}
	};
}
