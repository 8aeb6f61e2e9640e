/*
 * Holds a car's endurance, charge level and a datetime stamp, and is Parcelable. The Parcel order
 * is dianLiang, endurance, datetime rather than declaration order, and the constructor reads in
 * that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.tools.StringTools;

public class ResponseCarStatus implements Parcelable {

	private double endurance;

	/**
	 * Returns the stored value after StringTools.getDdouble, not the raw field.
	 */
	public double getEndurance(){
		return StringTools.getDdouble(endurance);
	}
	public void setEndurance(double endurance){
		//续航
		this.endurance=endurance;
	}

	private double dianLiang;
	/**
	 * Truncates the charge level before widening it back to double, so 87.9 is returned as 87.0.
	 */
	public double getDianLiang(){
		return (int)dianLiang;
	}
	public void setDianLiang(double dianLiang){
		//电量
		this.dianLiang=dianLiang;
	}



	public long datetime;
	public long getDatetime(){
		return datetime;
	}
	public void setDatetime(long datetime){
		this.datetime=datetime;
	}






	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order differs from field declaration order. It is the constructor below, not the
	 * declarations, that the order must match.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.dianLiang);
		dest.writeDouble(this.endurance);
		dest.writeLong(this.datetime);
	}

	public ResponseCarStatus() {
	}

	protected ResponseCarStatus(Parcel in) {
		this.dianLiang = in.readDouble();
		this.endurance = in.readDouble();
		this.datetime = in.readLong();
	}

	public static final Parcelable.Creator<ResponseCarStatus> CREATOR = new Parcelable.Creator<ResponseCarStatus>() {
		@Override
		public ResponseCarStatus createFromParcel(Parcel source) {
			return new ResponseCarStatus(source);
		}

		@Override
		public ResponseCarStatus[] newArray(int size) {
			return new ResponseCarStatus[size];
		}
	};
}
