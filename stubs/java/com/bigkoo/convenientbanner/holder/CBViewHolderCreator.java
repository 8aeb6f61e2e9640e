/*
 * Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (the ConvenientBanner
 * library, not served by any registry): ConvenientBanner calls createHolder once for every page
 * it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
