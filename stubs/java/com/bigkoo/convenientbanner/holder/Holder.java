/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder (the ConvenientBanner library, not served
 * by any registry): the page holder the app implements; ConvenientBanner asks it for a page's
 * view and then fills it with that page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
