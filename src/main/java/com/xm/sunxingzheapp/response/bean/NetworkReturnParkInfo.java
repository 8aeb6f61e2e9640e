/*
 * Declares five getters that implementers must supply in addition to the Parcelable methods.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcelable;

import java.util.ArrayList;

public interface NetworkReturnParkInfo extends Parcelable {

    String getCarNumber();

    String getProvideUser();

    String getNetworkReturnParkRemark();

    ArrayList<String> getImg();

    int getIsAuth();
}
