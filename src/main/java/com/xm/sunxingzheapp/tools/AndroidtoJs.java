/*
 * Bridges JavaScript in a WebView to native screens: each @JavascriptInterface method takes string
 * arguments from page script and either starts a payment or web activity with them as Intent
 * extras, calls into the hosting activity, or runs page script. payMoney, buyCar, buyVip and
 * rechargePay store their arguments in fields and then call getMoney, which posts a balance
 * request and, when the response arrives, reads those fields back to build the next screen.
 * Several methods cast the host Activity to ShowURLGetActivity or MainActivityCopy, so they need
 * that host type.
 */
package com.xm.sunxingzheapp.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BookCarPayActivity;
import com.xm.sunxingzheapp.activity.BuyBigRedFlowerActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderPayActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MemberVipPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.StorePayActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

/**
 * Description：js与其他交互接口
 */

// 继承自Object类
public class AndroidtoJs extends Object {
	/**
	 * Host activity, used as the Context for Intents and also for runOnUiThread and finish.
	 */
	private Activity context;
	private WebView mWebview;
	/**
	 * Arguments from the last bridge call, read later by the getMoney callback; money is written
	 * by payMoney and buyVip, type and price by rechargePay and others, so the callback sends
	 * whichever values were stored last.
	 */
	private String packageId, numbox, money, cityId, price, type, bookTime, addressId, vidId, number;
	public LoadingDialog promptDialog;
	private ShowURLGetActivity showURLGetActivity;

	public AndroidtoJs(WebView mWebview, Activity context) {
		super();
		this.context = context;
		this.mWebview = mWebview;
		// The dialog is built from the host activity, so the bridge must be constructed with a
		// live activity.
		this.promptDialog = new LoadingDialog(context);
	}

	@JavascriptInterface
	public void payMoney(String packageId, String numbox, String money, String cityId) {
		MobclickAgent.onEvent(context, "bug_packge");
		Log.d("AndroidtoJs", packageId + "," + numbox + "," + money);
		this.packageId = packageId;
		this.numbox = numbox;
		this.money = money;
		this.cityId = cityId;
		// Flag 1 makes the balance callback open StorePayActivity with these four values.
		getMoney(1);
	}

	@JavascriptInterface
	public void buyCar(String price, String addressId, String bookTime) {
		this.price = price;
		this.addressId = addressId;
		this.bookTime = bookTime;
		// Flag 2 makes the balance callback open BookCarPayActivity.
		getMoney(2);
	}

	@JavascriptInterface
	public void buyVip(String vipId, String number, String type, String money) {
		// The vipId argument is kept in vidId and sent under the extra key "vipId".
		this.vidId = vipId;
		this.number = number;
		this.type = type;
		this.money = money;
		getMoney(3);
	}

	/**
	 * 砍一刀界面
	 *
	 */
	@JavascriptInterface
	public void bargainInvite() {
		// Throws ClassCastException if the host is not a ShowURLGetActivity.
		showURLGetActivity = (ShowURLGetActivity) context;
		showURLGetActivity.shareSmallProce();
	}

	/**
	 * 租借界面
	 *
	 */
	@JavascriptInterface
	public void rightAwayCar() {
		// Closes the host activity and the page inside it.
		context.finish();
	}

	/**
	 * 充值
	 *
	 */
	@JavascriptInterface
	public void rechargePay(String type, String price, String cityId) {
		this.type = type;
		this.price = price;
		this.cityId = cityId;
		// Flag 4 hands the balance and these values to ShowURLGetActivity.chargePay on the UI
		// thread.
		getMoney(4);
	}

	/**
	 * 下单支付
	 *
	 */
	@JavascriptInterface
	public void placeOrder(final String type, final String car_id, final String car_genre_id, final String time, final String add_network_id,
						   final String return_network_id, final String take_date, final String is_need_charging_gun, final String user_coupons_id, final String app_total_money) {
		showURLGetActivity = (ShowURLGetActivity) context;
		// Bridge methods run on a WebView background thread, so the password dialog is shown on
		// the UI thread.
		showURLGetActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// type and return_network_id are parsed inside the Runnable; non-numeric text
				// throws NumberFormatException on the UI thread.
				showURLGetActivity.showPasswordDialog(Integer.valueOf(type), time, add_network_id, is_need_charging_gun, car_genre_id, user_coupons_id, app_total_money, Integer.valueOf(return_network_id), car_id, take_date);
			}
		});
	}

	/**
	 * 跳转支付
	 *
	 */
	@JavascriptInterface
	public void toPay(String wait_pay_money, String subscribe_id, String type) {
		Intent intent = new Intent(context, LongShortRentPayActivity.class);
		intent.putExtra("money", wait_pay_money);
		intent.putExtra("orderId", subscribe_id);
		String whereFrom = "";
		// Maps type "2" to shortRent, "1" to longRent and "3" to shortRentOnce; any other number
		// leaves whereFrom empty, and non-numeric text throws.
		if (Integer.valueOf(type) == 2) {
			whereFrom = "shortRent";
		} else if (Integer.valueOf(type) == 1) {
			whereFrom = "longRent";
		} else if (Integer.valueOf(type) == 3) {
			whereFrom = "shortRentOnce";
		}
		intent.putExtra("whereFrom", whereFrom);
		// The raw type string is sent as well, next to the derived whereFrom.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 刷新优惠券信息
	 *
	 */
	@JavascriptInterface
	public void changeCoupons() {
		showURLGetActivity = (ShowURLGetActivity) context;
		// WebView calls must run on its own thread, so loadUrl is posted; it invokes the page
		// function getCouponInfos.
		mWebview.post(new Runnable() {
			@Override
			public void run() {
				mWebview.loadUrl("javascript:getCouponInfos()");
			}
		});
	}

	/**
	 * 获取定位并设置
	 *
	 */
	@JavascriptInterface
	public void carLocations(final String carId) {
		// Needs a MainActivityCopy host whose mainLongRentFragment field is set.
		final MainActivityCopy mainActivityCopy = (MainActivityCopy) context;
		mainActivityCopy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivityCopy.mainLongRentFragment.getCarLocation(carId);
			}
		});
	}

	/**
	 * 操作车辆
	 *
	 */
	@JavascriptInterface
	public void lockCars(final String type, final String carId) {
		final MainActivityCopy mainActivityCopy = (MainActivityCopy) context;
		Log.d("Thread_App", Thread.currentThread());
		mainActivityCopy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// type is parsed to an int on the UI thread before the fragment receives it.
				mainActivityCopy.mainLongRentFragment.operateCar(Integer.parseInt(type), carId);
			}
		});
	}

	/**
	 * 分享到外部应用
	 *
	 */
	@JavascriptInterface
	public void inviteShare(String shareTitle, String shareContent, String shareImg, String shareUrl) {
		UMImage thumb;
		// TextUtils.isEmpty is true for null and "", so both fall back to the bundled app icon.
		if (!TextUtils.isEmpty(shareImg)) {
			thumb = new UMImage(context, shareImg);
		} else {
			thumb = new UMImage(context, R.mipmap.new_app_icon);
		}
		Tools.share(shareUrl, shareTitle, thumb, shareContent, context);
	}

	/**
	 * 充电费支付
	 *
	 */
	@JavascriptInterface
	public void payChargeMoneys(final String chargingGunMoney, final String orderId) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The Intent is built from the application context but started from the activity,
				// so no new-task flag is needed.
				Intent intent = new Intent(MyAppcation.getMyAppcation(), LongShortRentPayActivity.class);
				intent.putExtra("money", chargingGunMoney);
				intent.putExtra("orderId", orderId);
				intent.putExtra("whereFrom", "pileOrderPay");
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 充电费支付
	 *
	 */
	@JavascriptInterface
	public void payLongChargeMoneys(final String money) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("initMoney", StringTools.getPriceFormat(money));
				// Sets the shared static status on WXPayEntryActivity to 5 before launching the
				// purchase screen.
				WXPayEntryActivity.currentStatus = 5;
				context.startActivity(intent);
			}
		});
	}
	/**
	 * 充电费支付
	 *
	 */
	@JavascriptInterface
	public void payShortChargeMoneys() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
				intent.putExtra("isShow",false);
				context.startActivity(intent);
				// Finishing after the start removes the web page from the back stack.
				context.finish();
			}
		});
	}
	/**
	 * 长租续租
	 *
	 */
	@JavascriptInterface
	public void relet(final String reletMoney, final String days, final String type, final String orderId) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentOrderPayActivity.class);
				intent.putExtra("order_id", orderId);
				// days is parsed to an int and sent as tenancy_type; this screen reads the order
				// under the key order_id, not orderId.
				intent.putExtra("tenancy_type", Integer.valueOf(days));
				intent.putExtra("longRentMoney", reletMoney);
				intent.putExtra("type", Integer.valueOf(type));
				intent.putExtra("isReRent", true);
				// Sets the shared static WXPayEntryActivity status to 2 for this re-rent flow.
				WXPayEntryActivity.currentStatus = 2;
				context.startActivity(intent);
			}
		});
	}


	/**
	 * 超时费支付
	 *
	 */
	@JavascriptInterface
	public void overTimesPay(final String money, final String orderId, final String type) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyAppcation.getMyAppcation(), LongShortRentPayActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("orderId", orderId);
				// The overTime origin is sent with the raw type under longShortType instead of
				// type.
				intent.putExtra("whereFrom", "overTime");
				intent.putExtra("longShortType", type);
				context.startActivity(intent);
			}
		});
	}


	/**
	 * 短租换车按钮
	 *
	 */
	@JavascriptInterface
	public void shortChangeCarBtn(final String url) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens a new web screen for the given url with an empty title, a close button and
				// the go_back_wab flag.
				Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "");
				intent.putExtra("isShowClose", true);
				intent.putExtra("go_back_wab", true);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * 短租租借按钮
	 *
	 */
	@JavascriptInterface
	public void buyCarBtn(final String url) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same launch as shortChangeCarBtn, used for the rent button.
				Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "");
				intent.putExtra("isShowClose", true);
				intent.putExtra("go_back_wab", true);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Fetches the user's balance and, on response, opens the screen chosen by flag (1 store, 2
	 * booking, 3 VIP, 4 recharge), filling it from the fields that the calling bridge method
	 * stored.
	 */
	private void getMoney(final int flag) {
		RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
		GetDataInterFace<String> getDataInterFace = new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				// fastjson maps the response text onto ResponseUserMoney; user_money is then
				// formatted with StringTools.getPriceFormat as totalMoney.
				final ResponseUserMoney userMoney = JSON.parseObject(response, ResponseUserMoney.class);
				if (flag == 1) {
					Intent intent = new Intent(context, StorePayActivity.class);
					intent.putExtra("totalMoney", StringTools.getPriceFormat(userMoney.user_money));
					intent.putExtra("packageId", packageId);
					intent.putExtra("numbox", numbox);
					intent.putExtra("money", money);
					intent.putExtra("cityId", cityId);
					context.startActivity(intent);
				} else if (flag == 2) {
					Intent intent = new Intent(context, BookCarPayActivity.class);
					intent.putExtra("totalMoney", StringTools.getPriceFormat(userMoney.user_money));
					intent.putExtra("bookTime", bookTime);
					intent.putExtra("addressId", addressId);
					intent.putExtra("price", price);
					context.startActivity(intent);
				} else if (flag == 3) {
					Intent intent = new Intent(context, MemberVipPayActivity.class);
					intent.putExtra("totalMoney", StringTools.getPriceFormat(userMoney.user_money));
					intent.putExtra("type", type);
					intent.putExtra("number", number);
					intent.putExtra("vipId", vidId);
					intent.putExtra("money", money);
					context.startActivity(intent);
				} else if (flag == 4) {
					// The recharge branch needs a ShowURLGetActivity host and switches to the UI
					// thread before calling chargePay.
					showURLGetActivity = (ShowURLGetActivity) context;
					showURLGetActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showURLGetActivity.chargePay(type, price, userMoney, cityId);
						}
					});
				} else if (flag == 5) {

				}
			}
		};
		DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {

			}
		};
		// The bridge itself is passed first, together with the response and error callbacks
		// defined above.
		MyAppcation.getMyAppcation().getPostData(this, requestBean, getDataInterFace, disssmissInterFace);
	}


}
