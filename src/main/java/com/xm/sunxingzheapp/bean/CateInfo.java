/*
 * Declares a Parcelable item that exposes an id string and a name string.
 */
package com.xm.sunxingzheapp.bean;

import android.os.Parcelable;

public interface CateInfo extends Parcelable {

    String getCateId();


    String getCateName();


}
