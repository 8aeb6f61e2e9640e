/*
 * Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (the ConvenientBanner
 * library, not served by any registry): told the position in the page list of a tapped page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
