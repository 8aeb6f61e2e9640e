/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener (the Android-PickerView library, not
 * served by any registry): handed the view inflated from the layout given to setLayoutRes, so the
 * app can wire its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
