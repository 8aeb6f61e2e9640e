/*
 * Shows the long-rent booking screen by inflating its layout against the container without
 * attaching it. onCreateView returns that view without storing it in the view field, and initData
 * does nothing.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragment;

public class LongRentBookFragment extends BaseFragment {

    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_long_rent_book, container, false);
    }

    @Override
    public void initData() {

    }
}
