/*
 * Holds a TextView and a companion View as two public fields, with no logic.
 */
package com.xm.sunxingzheapp.order;

import android.view.View;
import android.widget.TextView;

public class NavBean {
    public TextView mTextView;
    public View vLine;

}
