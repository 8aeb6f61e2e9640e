/*
 * Mutable holder for one isLike flag, false until setLike is called.
 */
package com.xm.sunxingzheapp.eventBus;

//订单评论
public class OrderCommentRefreshBean {
	private boolean isLike;

	public OrderCommentRefreshBean() {

	}

	public boolean isLike() {
		return isLike;
	}

	public void setLike(boolean like) {
		isLike = like;
	}
}
