/*
 * Callbacks for a scroll reaching its top or bottom.
 */
package com.xm.sunxingzheapp.myinterface;

public interface ScrollRect {

	void onScrollToTop();

	void onScrollToBottom();
}
