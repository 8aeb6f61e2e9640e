/*
 * Shows the details of one short-term rental order and drives the actions on it: paying,
 * commenting, opening a red packet, sharing, viewing a package and joining a cut-price campaign.
 * initData takes the order bean from the intent or fetches it by id, then setData fills the rows.
 * Orders in status 2 or 5 get their money from a live server query; other orders are rendered from
 * stored fields and the billing_content JSON snapshot. setStatus and setRedWallet restyle the
 * status button and red-packet rows from orderbean, which dataChang updates when notifications
 * arrive. The comment-info cache, packageId and shortTimeorderId are shared between the loaders
 * and onClick, and a repeating countdown drives the cut-price label until onDestroy cancels it.
 */
package com.xm.sunxingzheapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.dialog.PingJiaDialog3;
import com.xm.sunxingzheapp.dialog.RedWalletDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestGetCutPriceInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderCommentInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderInfoById;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderShareInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.request.bean.RequestIshowCutPrice;
import com.xm.sunxingzheapp.request.bean.RequestOpenRedPacket;
import com.xm.sunxingzheapp.request.bean.RequestStoreDetail;
import com.xm.sunxingzheapp.request.bean.RequestURLCutPrice;
import com.xm.sunxingzheapp.response.bean.CutPriceShareInfoBean;
import com.xm.sunxingzheapp.response.bean.OrderCommentCateBean;
import com.xm.sunxingzheapp.response.bean.OrderShareInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.response.bean.ResponseOpenRedPacket;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.response.bean.ResponseOrderInfoById;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the click listener for several views, so a single onClick
 * dispatches by view id instead of each view carrying its own anonymous listener.
 */
@SuppressLint("SimpleDateFormat")
public class ShortTimeOrderDetailsActivity extends BaseActivity implements OnClickListener {
	@BindView(R.id.v_tao_can)
	View vTaoCan;
	@BindView(R.id.miaoshu)
	TextView miaoshu;
	@BindView(R.id.order_star)
	XLHRatingBar orderStar;
	@BindView(R.id.mycomment)
	TextView mycomment;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.iv_package_img3)
	ImageView ivPackageImg3;
	@BindView(R.id.rl_package3)
	RelativeLayout rlPackage3;
	@BindView(R.id.rl_package)
	RelativeLayout rlPackage;
	@BindView(R.id.tv_package_name)
	TextView tvPackageName;
	@BindView(R.id.tv_package_money)
	TextView tvPackageMoney;
	@BindView(R.id.tv_money3)
	TextView tvMoney3;
	@BindView(R.id.ll_package)
	LinearLayout llPackage;
	@BindView(R.id.ll_3)
	LinearLayout ll3;
	@BindView(R.id.tv_name3)
	TextView tvName3;
	@BindView(R.id.tv_tip3)
	TextView tvTip3;
	/**
	 * Red-packet icon, shown by setRedWallet only for a paid order that has a red packet not yet
	 * opened.
	 */
	@BindView(R.id.iv_red_wallet)
	ImageView ivRedWallet;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.status)
	TextView status;
	/**
	 * Each CustomLayout row is used as a label/value pair: setText1 changes the label (for example
	 * the billing-type names) and setText2 writes the formatted value.
	 */
	@BindView(R.id.cl_add_time)
	CustomLayout clAddTime;
	@BindView(R.id.cl_stop_return_money_back)
	CustomLayout clStopReturnMoneyBack;
	@BindView(R.id.cl_car_on_money)
	CustomLayout clCarOnMoney;
	@BindView(R.id.cl_car_off_money)
	CustomLayout clCarOffMoney;
	@BindView(R.id.cl_base_price)
	CustomLayout clBasePrice;
	@BindView(R.id.cl_hc)
	CustomLayout clHc;
	@BindView(R.id.cl_day_times)
	CustomLayout clDayTimes;
	@BindView(R.id.cl_day_money)
	CustomLayout clDayMoney;
	@BindView(R.id.cl_sdew_total)
	CustomLayout clSdewTotal;
	@BindView(R.id.cl_standard_money)
	CustomLayout clStandardMoney;
	@BindView(R.id.cl_package_money)
	CustomLayout clPackageMoney;
	@BindView(R.id.cl_stop_return_money)
	CustomLayout clStopReturnMoney;
	@BindView(R.id.cl_discount_amount)
	CustomLayout clDiscountAmount;
	@BindView(R.id.cl_discount_money)
	CustomLayout clDiscountMoney;
	@BindView(R.id.cl_discount_vip)
	CustomLayout clDiscountVip;
	@BindView(R.id.cl_return_async)
	CustomLayout clReturnAsync;
	@BindView(R.id.cl_discount_zhaohang)
	CustomLayout clDiscountZhaohang;
	@BindView(R.id.cl_pay_money)
	CustomLayout clPayMoney;
	@BindView(R.id.cl_order_number)
	CustomLayout clOrderNumber;
	@BindView(R.id.cl_order_paytype)
	CustomLayout clOrderPaytype;
	@BindView(R.id.cl_return_time)
	CustomLayout clReturnTime;
	/**
	 * Lock-time row, written from lock_minute_total in three places: setData, setStatus case 5 and
	 * the live money response. setStatus hides it first on every call.
	 */
	@BindView(R.id.suodan)
	CustomLayout suodan;
	@BindView(R.id.shifumoney)
	TextView shifumoney;
	@BindView(R.id.fuwu)
	CustomLayout fuwu;
	/**
	 * Container for the paid amount; setData hides it for orders in status 2 or 5, where the
	 * running amount goes to clPayMoney instead.
	 */
	@BindView(R.id.shifu)
	RelativeLayout shifu;
	@BindView(R.id.cl_red_money)
	CustomLayout clRedMoney;
	@BindView(R.id.lin)
	LinearLayout lin;
	/**
	 * Tapping this opens the red packet; setRedWallet attaches the listener only while a packet
	 * exists and is still unopened, and clears it otherwise.
	 */
	@BindView(R.id.ll_name)
	LinearLayout llName;
	/**
	 * Entry to the cut-price campaign, shown or hidden from the is_on flag returned by
	 * getIshowCutPrice and hidden again when the countdown reaches zero.
	 */
	@BindView(R.id.ll_task_time)
	LinearLayout llTime;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.right_title)
	TextView rightTitle;
	@BindView(R.id.tv_task_time)
	TextView tvTaskTime;
	/**
	 * Share icon; setData makes it visible only when is_share_order is 1.
	 */
	@BindView(R.id.right)
	ImageView right;
	@BindView(R.id.close)
	ImageView close;
	@BindView(R.id.tv_cut_price)
	TextView tvCutPrice;



	/**
	 * The order being shown. It stays null until the intent supplies it or the fetch-by-id
	 * response arrives, and setData, setStatus, setRedWallet and dataChang all dereference it
	 * without a null check.
	 */
	private ResponseOrderBean orderbean;
	/**
	 * Raw activity_second text from the cut-price query; an empty value means no countdown is
	 * started.
	 */
	private String remainTime;
	/**
	 * Order id used by the cut-price requests; initData sets it in both branches before
	 * getIshowCutPrice runs, so those requests work even while orderbean is still loading.
	 */
	private String shortTimeorderId;
	private TimeUtil mTaskTime;
	/**
	 * Remaining cut-price time, parsed from remainTime and lowered by one on every countdown tick.
	 */
	long cutPriceTime;
	/**
	 * Id of the user package applied to this order, set by setData from either the live response
	 * or billing_content; the rl_package3 click sends it as user_package_id and it stays null when
	 * no package was used.
	 */
	private String packageId;
	
	/**
	 * Receives notifications for this screen and patches orderbean in place instead of reloading.
	 * Flag 0 marks the order paid with the given pay way, flag 1 applies an opened red packet,
	 * flag 2 marks a red order as unopened, and flag 3 marks the order commented with status 3.
	 * Each branch then re-renders only the affected rows through setStatus or setRedWallet.
	 */
	@Override
	public Object dataChang(int flag, Object data) {
		switch (flag) {
		case 0:
			// The paid flag must be set before setStatus, because setStatus picks the button text
			// from order_pay_status.
			orderbean.order_pay_status = 1;
			setStatus();
			orderbean.pay_way_type = (Integer) data;
			clOrderPaytype.setText2(StringTools.getPayWay(orderbean.pay_way_type));
			break;
		case 1:
			ResponseOpenRedPacket mResponseOpenRedPacket = (ResponseOpenRedPacket) data;
			orderbean.is_open_red=1;
			// num 2 means both packets were opened, so both amounts and both flags are stored.
			// Otherwise a positive money marks the ordinary packet and anything else the network
			// packet. Example: num 1 with money 0 sets only network_red_money and
			// is_red_network_order.
			if (mResponseOpenRedPacket.num == 2) {
				//两个红包
				orderbean.red_money=mResponseOpenRedPacket.money;
				orderbean.is_red_order=1;
				orderbean.is_red_network_order=1;
				orderbean.network_red_money = mResponseOpenRedPacket.network_red_money;//联网红包
			}
			else {
				if(mResponseOpenRedPacket.money>0){
					orderbean.red_money=mResponseOpenRedPacket.money;
					orderbean.is_red_order=1;
				}else{
					orderbean.network_red_money = mResponseOpenRedPacket.network_red_money;//联网红包
					orderbean.is_red_network_order=1;
				}
			}
			// setRedWallet calls setStatus and then swaps the icon for the amount row, since
			// is_open_red is now 1.
			setRedWallet();
			break;
		case 2:
			orderbean.is_red_order=1;
			orderbean.is_open_red=0;
			setRedWallet();
			break;
		case 3:
			orderbean.is_comment=1;
			orderbean.order_status=3;
			setStatus();
			// clean_star is set after setStatus, so nothing in this screen displays it.
			orderbean.clean_star=3;
			break;
		default:
			break;
		}
		// The base class result is always returned, whichever flag was handled.
		return super.dataChang(flag, data);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		// Binding here and again in initView leaves the same views bound both times.
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		right.setImageResource(R.mipmap.com_icon_carlist_reawallet_20);
		// dataList is created empty here and is not filled anywhere in this class.
		dataList = new ArrayList<>();
	}

	/**
	 * Cached comment details. When non-null, showOrderCommentInfo shows them directly instead of
	 * requesting them again, and setStatus only prefetches into this field.
	 */
	private ResponseOrderCommentInfo mResponseOrderCommentInfo;

	/**
	 * Sets the title, then fills the screen either at once from an intent bean or after a fetch by
	 * order id; the cut-price check is sent in both cases.
	 */
	@Override
	public void initData() {
		setMyTitle("订单详情");
		orderbean = (ResponseOrderBean) getIntent().getParcelableExtra("orderbean");
		if (orderbean != null) {
			shortTimeorderId=orderbean.order_id;
			setData();
			// The status button only gets this activity as listener once order data is present, so
			// its click is routed through the pay/comment logic in onClick.
			status.setOnClickListener(this);
		}
		else {
			RequestGetOrderInfoById requestBean = new RequestGetOrderInfoById();
			String orderId = getIntent().getStringExtra("orderId");
			shortTimeorderId=orderId;
			// A comment record passed by the caller seeds the cache, so the status button can show
			// the review before the order itself has loaded.
			mResponseOrderCommentInfo=getIntent().getParcelableExtra("mResponseOrderCommentInfo");

			requestBean.order_id = orderId;
			// The progress dialog is dismissed in both the success and error callbacks.
			promptDialog.show();
			MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
				@Override
				public void onResponse(String response) {
					promptDialog.dismiss();
					ResponseOrderInfoById bean = JSON.parseObject(response, ResponseOrderInfoById.class);
					// bean.info replaces the null orderbean; setData is only called after that,
					// because it reads orderbean fields directly.
					orderbean = bean.info;
					setData();
					// This replaces any listener set in the block below, because the response
					// arrives after initData has returned.
					status.setOnClickListener(ShortTimeOrderDetailsActivity.this);
				}
			}, new DisssmissInterFace() {
				@Override
				public void putError(VolleyError error) {
					promptDialog.dismiss();
				}
			});
			// With a passed comment record the review dialog opens at once (isShow true), and the
			// status button is restyled to re-open it. Once the order response arrives, setData
			// and setStatus rewrite this text and listener from the loaded order.
			if(mResponseOrderCommentInfo!=null){
				showOrderCommentInfo(mResponseOrderCommentInfo.order_id, mResponseOrderCommentInfo.car_number,true);

				status.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showOrderCommentInfo(mResponseOrderCommentInfo.order_id, mResponseOrderCommentInfo.car_number,true);
					}
				});
				status.setText("查看评价");
				status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
				status.setBackgroundResource(R.drawable.line_red_bg_while);
			}
		
		
		}
		// Runs for both branches, using shortTimeorderId rather than orderbean, which may still be
		// null at this point.
		getIshowCutPrice();
	}

	/**
	 * Base price minus today's two metered charges, recomputed in each billing branch. It only
	 * decides whether the base-price row is shown: 30 minus 12 minus 5 gives 13, so the row shows;
	 * charges of 20 and 10 give 0, so it is hidden.
	 */
	private double calculatePrice = 0;

	/**
	 * Renders orderbean. Rows common to all statuses come first, then statuses 2 and 5 query the
	 * server for the running money, while other statuses read the stored totals and the
	 * billing_content snapshot.
	 */
	private void setData() {
		if (orderbean.is_share_order==1) {
			right.setVisibility(View.VISIBLE);
		}else{
			right.setVisibility(View.GONE);
		}
		// The pickup name, plus the return name after a dash when one exists: "A" with return "B"
		// gives "A — B", and with an empty return gives just "A".
		String addressStr = orderbean.add_network_name + (TextUtils.isEmpty(orderbean.return_network_name) ? "" : " — " + orderbean.return_network_name);
		address.setText(addressStr);

		if(orderbean!=null&&orderbean.lock_minute_total!=0){
			suodan.setVisibility(View.VISIBLE);
			suodan.setText2(StringTools.getStringTime(orderbean.lock_minute_total));
		}else{
			suodan.setVisibility(View.GONE);
		}
		// This branch only hides the service-fee row; when the fee is positive the row keeps its
		// layout visibility and only its text is set.
		if (orderbean.send_car_service_money<=0) {
			fuwu.setVisibility(View.GONE);
		}else{
			fuwu.setText2(StringTools.formatFloatNumberMoney(orderbean.send_car_service_money)+"元");
		}
		if(orderbean.async_return_car_money<=0){
			clReturnAsync.setVisibility(View.GONE);
		}else{
			clReturnAsync.setVisibility(View.VISIBLE);
			clReturnAsync.setText2(StringTools.getPriceFormat(orderbean.async_return_car_money)+"元");
		}

		// The text is set first and the row hidden afterwards when the total is zero or negative,
		// so a later positive value only needs a visibility change.
		clDayMoney.setText2(StringTools.getPriceFormat(orderbean.day_money_total) + "元");
		if (orderbean.day_money_total <= 0) {
			clDayMoney.setVisibility(View.GONE);
		} else {
			clDayMoney.setVisibility(View.VISIBLE);
		}
		// add_time is in seconds, so it is multiplied by 1000L to give the milliseconds the
		// formatter expects; the long literal keeps the product from overflowing int.
		clAddTime.setText2(StringTools.getTime(orderbean.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
		clOrderNumber.setText2(orderbean.order_sn);
		name.setText(orderbean.car_number);
		if (orderbean.guli_money > 0) {
			clStopReturnMoneyBack.setVisibility(View.VISIBLE);
			clStopReturnMoneyBack.setText2("+"+StringTools.getPriceFormat(orderbean.guli_money)+ "元");
		} else {
			clStopReturnMoneyBack.setVisibility(View.GONE);
		}
		if(orderbean.network_money>0){
			clHc.setText2(StringTools.getPriceFormat(orderbean.network_money)+"元");
			clHc.setVisibility(View.VISIBLE);
		}else{
			clHc.setVisibility(View.GONE);
		}
		if(orderbean.car_lock_discount_money>0){
			 clDiscountMoney.setVisibility(View.VISIBLE);
			 clDiscountMoney.setText2(StringTools.getPriceFormat(orderbean.car_lock_discount_money)+"元");
		}else{
			clDiscountMoney.setVisibility(View.GONE);
		}
		
		// Status 2 and 5 orders have no final bill yet, so the paid block is hidden and the
		// running total goes to clPayMoney from the server answer.
		if (orderbean.order_status == 2||orderbean.order_status == 5) {// 用车中或锁定，向服务端查询当前费用
			setStatus();
			shifu.setVisibility(View.GONE);
			clPayMoney.setVisibility(View.VISIBLE);
			RequestGetUserTimeShareOrderMoney requestBean = new RequestGetUserTimeShareOrderMoney();
			// The last saved coordinates are sent with the query, with "0" used for either value
			// when nothing has been stored.
			String latitude = Helper_SharedPreferences.getStrSp("latitude");
			String longitude = Helper_SharedPreferences.getStrSp("longitude");
			if (!TextUtils.isEmpty(latitude)) {
				requestBean.latitude = latitude;
			} else {
				requestBean.latitude = "0";
			}
			if (!TextUtils.isEmpty(longitude)) {
				requestBean.longitude = longitude;
			} else {
				requestBean.longitude = "0";
			}
			requestBean.order_id = orderbean.order_id;
			requestBean.sim = orderbean.car_tbox_sim;
			// The discount row is hidden because the running total from this query has no
			// discount_amount to show.
			clDiscountAmount.setVisibility(View.GONE);
			promptDialog.show();
			// This listener variant also exposes the server's result code through onResponseCode.
			MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
				@Override
				public void onResponseCode(int code, String msg) {
					promptDialog.dismiss();
					// On code 10004 the order list fragment is told to refresh with flag 0 and
					// this screen closes, so the result is never rendered.
					if (code == 10004) {
						MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
						ShortTimeOrderDetailsActivity.this.finish();
					}
				}

				@Override
				public void onResponse(String response) {
					promptDialog.dismiss();
					ResponseGetUserTimeShareOrderMoney base = JSON.parseObject(response, ResponseGetUserTimeShareOrderMoney.class);
					// Here a zero fee hides the service row, overriding whatever setData decided
					// from the stored fee.
					if (base.getOrderMoneyInfoArr().getSend_car_service_money() == 0) {
						fuwu.setVisibility(View.GONE);
					} else {
						fuwu.setText2(StringTools.formatFloatNumberMoney(base.getOrderMoneyInfoArr().getSend_car_service_money()) + "元");
					}
					if (base.getIsShowVipDiscount()) {
						clDiscountVip.setText2("-" + StringTools.getPriceFormat(base.user_vip_discount_money) + "元");
					} else {
						clDiscountVip.setVisibility(View.GONE);
					}
					clPayMoney.setText2(StringTools.getPriceFormat(base.need_money) + "元");
					// The network charge row is hidden first and shown again only when the
					// response carries a point with network charging open, so the stored
					// network_money from setData does not stay on screen.
					ResponseAllNetworkCoords.Point mPbean = base.getmPbean();
					clHc.setVisibility(View.GONE);
					if (mPbean != null && mPbean.isOpenNetworkCharge()) {
						clHc.setVisibility(View.VISIBLE);
						clHc.setText2(StringTools.getPriceFormat(mPbean.network_money) + "元");
					}
					// The sdew row follows the is_buy_sdew flag: with 1 its total is shown,
					// otherwise the row is hidden.
					if (base.getOrderMoneyInfoArr().getIs_buy_sdew() == 1) {
						clSdewTotal.setVisibility(View.VISIBLE);
						clSdewTotal.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getSdew_total()) + "元");
					} else {
						clSdewTotal.setVisibility(View.GONE);
					}
					// When a user package was applied, its id is kept for the rl_package3 click
					// and its discount is shown as a negative amount.
					if (base.getOrderMoneyInfoArr().getIs_use_user_package() == 1) {
						packageId = String.valueOf(base.getOrderMoneyInfoArr().getUser_package_id());
						ll3.setVisibility(View.VISIBLE);
						tvMoney3.setText("-" + StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getUser_package_discount()) + "元");
						tvName3.setText(base.getOrderMoneyInfoArr().getPackage_name());
					} else {
						ll3.setVisibility(View.GONE);
					}
					// showType 1 reads the standard top_money and metered fields; any other value
					// reads the package_price_ variants of the same fields.
					if (base.getOrderMoneyInfoArr().getShowType() == 1) {
						clDayTimes.setText2(base.getOrderMoneyInfoArr().getTop_money_times() + "天");
						if (base.getOrderMoneyInfoArr().getTop_money_times() == 0) {
							clDayTimes.setVisibility(View.GONE);
						} else {
							clDayTimes.setVisibility(View.VISIBLE);
						}
						clDayMoney.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getTop_money_total()) + "元");
						if (base.getOrderMoneyInfoArr().getTop_money_total() <= 0) {
							clDayMoney.setVisibility(View.GONE);
						} else {
							clDayMoney.setVisibility(View.VISIBLE);
						}
						// Billing type 1 labels the rows as driving and parking time; any other
						// type relabels them as duration and mileage, and mileage is shown in
						// kilometres instead of as a time.
						if (base.getOrderMoneyInfoArr().getBilling_type() == 1) {//行驶计费
							clCarOnMoney.setText1("行驶计费");
							clCarOffMoney.setText1("停车计费");
							// Today's two metered charges are subtracted from the base price; only
							// the sign of the result is used, in the base-price check further
							// down.
							calculatePrice = base.getOrderMoneyInfoArr().getBase_price()
									- base.getOrderMoneyInfoArr().getCar_on_money_today_total()
									- base.getOrderMoneyInfoArr().getCar_off_money_today_total();
							// Minutes are split into hours and minutes, and whole days are dropped
							// from the text. For example, 90 gives "1小时30分钟", 45 gives "45分钟", and
							// 1530 minutes (25 hours) also shows as "1小时30分钟".
							int hour = base.getOrderMoneyInfoArr().getCar_on_minute_today_total() / 60;
							int min = base.getOrderMoneyInfoArr().getCar_on_minute_today_total() % 60;
							clCarOnMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getCar_on_money_today_total()) + "元");
							hour = base.getOrderMoneyInfoArr().getCar_off_minute_today_total() / 60;
							min = base.getOrderMoneyInfoArr().getCar_off_minute_today_total() % 60;
							clCarOffMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getCar_off_money_today_total()) + "元");
						} else {
							clCarOnMoney.setText1("时长计费");
							clCarOffMoney.setText1("里程计费");
							// In mileage billing the first row shows duration and its money, and
							// the second shows kilometres and their money.
							int hour = base.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() / 60;
							int min = base.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() % 60;
							clCarOnMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getCar_mileage_minute_today_money_total()) + "元");
							clCarOffMoney.setText2(base.getOrderMoneyInfoArr().getCar_mileage_today_total() + "公里" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getCar_mileage_today_money_total()) + "元");
							calculatePrice = base.getOrderMoneyInfoArr().getBase_price()
									- base.getOrderMoneyInfoArr().getCar_mileage_minute_today_money_total()
									- base.getOrderMoneyInfoArr().getCar_mileage_today_money_total();
						}
					} else {
						/**
						 * 套餐
						 */
						clDayTimes.setText2(base.getOrderMoneyInfoArr().getPackage_price_top_money_times() + "天");
						// A zero day count hides the row, after its text has already been written.
						if (base.getOrderMoneyInfoArr().getPackage_price_top_money_times() == 0) {
							clDayTimes.setVisibility(View.GONE);
						} else {
							clDayTimes.setVisibility(View.VISIBLE);
						}
						clDayMoney.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackage_price_top_money_total()) + "元");
						if (base.getOrderMoneyInfoArr().getPackage_price_top_money_total() <= 0) {
							clDayMoney.setVisibility(View.GONE);
						} else {
							clDayMoney.setVisibility(View.VISIBLE);
						}
						// The package block is filled here and then rebuilt below; the later pass
						// prefers the billing price over the list price.
						if (base.getOrderMoneyInfoArr().getPackagePriceArr() == null) {
							llPackage.setVisibility(View.GONE);
						} else {
							llPackage.setVisibility(View.VISIBLE);
							tvPackageName.setText(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name());
							tvPackageMoney.setText(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price()) + "元");
						}
						if (base.getOrderMoneyInfoArr().getBilling_type() == 1) {//行驶计费
							clCarOnMoney.setText1("行驶计费");
							clCarOffMoney.setText1("停车计费");
							int hour = base.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() / 60;
							int min = base.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() % 60;
							clCarOnMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackage_price_car_on_money_today_total()) + "元");
							// Same subtraction as the standard branch, using the package-price
							// charges.
							calculatePrice = base.getOrderMoneyInfoArr().getBase_price()
									- base.getOrderMoneyInfoArr().getPackage_price_car_on_money_today_total()
									- base.getOrderMoneyInfoArr().getPackage_price_car_off_money_today_total();
							hour = base.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() / 60;
							min = base.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() % 60;
							clCarOffMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackage_price_car_off_money_today_total()) + "元");
						} else {
							clCarOnMoney.setText1("时长计费");
							clCarOffMoney.setText1("里程计费");
							// Same subtraction, using the package mileage and duration charges.
							calculatePrice = base.getOrderMoneyInfoArr().getBase_price()
									- base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_money_today_total()
									- base.getOrderMoneyInfoArr().getPackage_price_car_usemileage_money_today_total();
							int hour = base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() / 60;
							int min = base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() % 60;
							clCarOnMoney.setText2((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_money_today_total()) + "元");
							clCarOffMoney.setText2(base.getOrderMoneyInfoArr().getPackage_price_car_mileage_today_total() + "公里" + "   " +
									StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackage_price_car_usemileage_money_today_total()) + "元");
						}
					}
					// The base price row shows only when a base price exists and today's charges
					// have not used it up (calculatePrice above zero).
					if (base.getOrderMoneyInfoArr().getBase_price() > 0) {
						if (calculatePrice > 0) {
							clBasePrice.setVisibility(View.VISIBLE);
							clBasePrice.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getBase_price()) + "元");
						} else {
							clBasePrice.setVisibility(View.GONE);
						}
					} else {
						clBasePrice.setVisibility(View.GONE);
					}
					if (base.getOrderMoneyInfoArr().getPackagePriceArr() == null) {
						llPackage.setVisibility(View.GONE);
					} else {
						llPackage.setVisibility(View.VISIBLE);
						tvPackageName.setText(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name());
						// An empty package_billing_price falls back to the list price, for both
						// the row and the detail dialog.
						if (TextUtils.isEmpty(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_billing_price())) {
							tvPackageMoney.setText(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price()) + "元");
						} else {
							tvPackageMoney.setText(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_billing_price()) + "元");
						}
						// The package is captured in a final local so the click listener keeps a
						// reference to it after the response handler returns.
						final ResponseGetCarTimeShareBilling.CarPackagePriceBean t = base.getOrderMoneyInfoArr().getPackagePriceArr();
						rlPackage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Builds the detail text as name, amount, a line break, then the
								// time window. Example: "P" with price 9 gives "P 9元" followed by
								// the time text; the getStyle call below colours the amount that
								// follows the name.
								String str_text = t.getPackage_price_name();
								String color_text;
								if(TextUtils.isEmpty(t.getPackage_billing_price())){
									color_text = " " + t.getPackage_price()+ "元";
								}else{
									color_text = " " + t.getPackage_billing_price()+ "元";
								}
								str_text += color_text + "\n";
								// Type 1 packages show a fixed time with its start-end window in
								// brackets; other types show a dynamic start-end range.
								if(t.getType() == 1){
									str_text += StringTools.getTimeFromInterFace(t.getFixation_time());
									str_text += "("+t.getFixation_start_time() + "~" + t.getFixation_end_time()+")";
								}else{
									str_text += StringTools.getTimeFromInterFace(t.getDynamic_start_time(),t.getDynamic_end_time());
								}
								SpannableStringBuilder packageDetail = StringTools.getStyle(t.getPackage_price_name().length(), color_text, str_text, 0, ContextCompat.getColor(ShortTimeOrderDetailsActivity.this, R.color.orange_text_color));
								final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(ShortTimeOrderDetailsActivity.this, "套餐详情", packageDetail, 2);
								tipLeftRightDialog.show();
								tipLeftRightDialog.setRight_str("确定");
								// Both dialog buttons just dismiss it, so the dialog is
								// informational.
								tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {

									@Override
									public void right(int dataTag, Object data) {
										tipLeftRightDialog.dismiss();
									}

									@Override
									public void left(int dataTag, Object data) {
										tipLeftRightDialog.dismiss();
									}
								});
							}
						});
					}
					// The standard money row is always shown once a live response arrives.
					clStandardMoney.setVisibility(View.VISIBLE);
					clStandardMoney.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getStandardMoneyTotal()) + "元");
					// The package total row is shown only when car_package_price_id is positive.
					if (base.getOrderMoneyInfoArr().getCar_package_price_id() > 0) {
						clPackageMoney.setText2(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceTotal()) + "元");
						clPackageMoney.setVisibility(View.VISIBLE);
					} else {
						clPackageMoney.setVisibility(View.GONE);
					}
					// The lock time from the live response replaces the one setData wrote from the
					// stored order.
					if (base.getOrderMoneyInfoArr().getLock_minute_total() != 0) {
						suodan.setVisibility(View.VISIBLE);
						suodan.setText2(StringTools.getStringTime(base.getOrderMoneyInfoArr().getLock_minute_total()));
					} else {
						suodan.setVisibility(View.GONE);
					}
				}
			}, new DisssmissInterFace() {
				@Override
				public void putError(VolleyError error) {
					promptDialog.dismiss();
				}
			});
		} else {// 正常
			// Non-live orders: every amount comes from the stored order, rows with zero amounts
			// are hidden, and the red-packet rows are rendered at the end.
			if(orderbean.user_vip_discount_money>0){
				 clDiscountVip.setVisibility(View.VISIBLE);
				 clDiscountVip.setText2("-"+StringTools.getPriceFormat(orderbean.user_vip_discount_money)+"元");
			}else{
				clDiscountVip.setVisibility(View.GONE);
			}
			if(orderbean.cmb_discount_money>0){
				clDiscountZhaohang.setVisibility(View.VISIBLE);
				clDiscountZhaohang.setText2("-"+StringTools.getPriceFormat(orderbean.cmb_discount_money)+"元");
			}else{
				clDiscountZhaohang.setVisibility(View.GONE);
			}
			shifu.setVisibility(View.VISIBLE);
			// pay_money is written without getPriceFormat, unlike most amounts here, and the row
			// is hidden a few lines later; the paid amount shows in shifumoney instead.
			clPayMoney.setText2(orderbean.pay_money+"元");
			if (orderbean.discount_amount>0) {
				clDiscountAmount.setVisibility(View.VISIBLE);
				clDiscountAmount.setText2("-"+StringTools.getPriceFormat(orderbean.discount_amount)+"元");
			}else{
				clDiscountAmount.setVisibility(View.GONE);
			}
			clOrderPaytype.setText2(StringTools.getPayWay(orderbean.pay_way_type));
			clReturnTime.setText2(StringTools.getTime(orderbean.return_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
			shifumoney.setText(orderbean.pay_money+"元");
			clPayMoney.setVisibility(View.GONE);

			// 判断是否是套餐用车订单
			if (orderbean.billing_content == null || "[]".equals(orderbean.billing_content)) {
				clBasePrice.setVisibility(View.GONE);
				shifu.setVisibility(View.VISIBLE);
				clPackageMoney.setVisibility(View.GONE);
				clStandardMoney.setVisibility(View.GONE);

				// The minute totals arrive as strings; Integer.parseInt throws
				// NumberFormatException on null or non-numeric text.
				int time = Integer.parseInt(orderbean.car_on_minute_today_total);
				clCarOnMoney.setText2(((time / 60) % 24 == 0 ? "" : (time / 60) % 24 + "小时") + time % 60 + "分钟"
						+ "    " + orderbean.car_on_money_today_total + "元");
				// A zero-minute total replaces the formatted text with "无计费".
				if (time == 0) {
					clCarOnMoney.setText2("无计费");
				}
				time = Integer.parseInt(orderbean.car_off_minute_today_total);
				clCarOffMoney.setText2(((time / 60) % 24 == 0 ? "" : (time / 60) % 24 + "小时") + time % 60 + "分钟"
						+ "    " + orderbean.car_off_money_today_total + "元");
				if (time == 0) {
					clCarOffMoney.setText2("无计费");
				}
				clDayTimes.setText2(orderbean.day_times + "天");
				if (orderbean.day_times == 0) {
					clDayTimes.setVisibility(View.GONE);
				} else {
					clDayTimes.setVisibility(View.VISIBLE);
				}
				clSdewTotal.setVisibility(View.GONE);
				llPackage.setVisibility(View.GONE);

			} else {
				llPackage.setVisibility(View.VISIBLE);
				// The snapshot is parsed twice: once into the money bean for the billing rows, and
				// once as a generic JSONObject so the user-package keys can be read by name.
				ResponseGetUserTimeShareOrderMoney.OrderMoneyInfoArrBean mOrderMoneyInfoArrBean =
						JSON.parseObject(orderbean.billing_content, ResponseGetUserTimeShareOrderMoney.OrderMoneyInfoArrBean.class);
				JSONObject object=	JSONObject.parseObject(orderbean.billing_content);
				// The try block limits a failure in the user-package keys to a printed stack
				// trace, so the rest of the snapshot still renders.
				try {
					// Only the exact string "1" counts as a used package; the discount is passed
					// to getPriceFormat as text.
					if("1".equals(object.getString("is_use_user_package"))){
						String package_name=object.getString("package_name");
						packageId=object.getString("user_package_id");
						String  user_package_discount=object.getString("user_package_discount");
						ll3.setVisibility(View.VISIBLE);
						tvMoney3.setText("-"+StringTools.getPriceFormat(user_package_discount)+"元");
						tvName3.setText(package_name);
					}else{
						ll3.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// From here the snapshot is rendered with the same rules as the live response in
				// the status 2 and 5 branch.
				if (mOrderMoneyInfoArrBean.getIs_buy_sdew() == 1) {
					clSdewTotal.setVisibility(View.VISIBLE);
					clSdewTotal.setText2(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getSdew_total()) + "元");
				} else {
					clSdewTotal.setVisibility(View.GONE);
				}

					// showType 1 uses the standard fields and any other value uses the
					// package_price_ fields, just as in the live branch.
					if(mOrderMoneyInfoArrBean.getShowType()==1){
						clDayTimes.setText2(mOrderMoneyInfoArrBean.getTop_money_times() + "天");
						if (mOrderMoneyInfoArrBean.getTop_money_times() == 0) {
							clDayTimes.setVisibility(View.GONE);
						} else {
							clDayTimes.setVisibility(View.VISIBLE);
						}
						if(mOrderMoneyInfoArrBean.getBilling_type()==1){//行驶计费
							clCarOnMoney.setText1("行驶计费");
							clCarOffMoney.setText1("停车计费");
							calculatePrice=mOrderMoneyInfoArrBean.getBase_price()
									-mOrderMoneyInfoArrBean.getCar_on_money_today_total()
									-mOrderMoneyInfoArrBean.getCar_off_money_today_total();

							int	hour=mOrderMoneyInfoArrBean.getCar_on_minute_today_total()/60;
							int min=mOrderMoneyInfoArrBean.getCar_on_minute_today_total()%60;
							clCarOnMoney.setText2((hour%24==0 ?"":hour%24 + "小时")+min+"分钟"+"   "+
									StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getCar_on_money_today_total())+"元");

							hour=mOrderMoneyInfoArrBean.getCar_off_minute_today_total()/60;
							min=mOrderMoneyInfoArrBean.getCar_off_minute_today_total()%60;
							clCarOffMoney.setText2((hour%24==0 ?"":hour%24 + "小时")+min+"分钟"+"   "+
									StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getCar_off_money_today_total())+"元");
						}else{
							clCarOnMoney.setText1("时长计费");
							clCarOffMoney.setText1("里程计费");
							calculatePrice=mOrderMoneyInfoArrBean.getBase_price()
									-mOrderMoneyInfoArrBean.getCar_mileage_minute_today_money_total()
									-mOrderMoneyInfoArrBean.getCar_mileage_today_money_total();
							int	hour=mOrderMoneyInfoArrBean.getCar_mileage_minute_today_total()/60;
							int min=mOrderMoneyInfoArrBean.getCar_mileage_minute_today_total()%60;
							clCarOnMoney.setText2((hour%24==0 ?"":hour%24 + "小时") +min+"分钟"+"   "+
									StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getCar_mileage_minute_today_money_total())+"元");

							clCarOffMoney.setText2(mOrderMoneyInfoArrBean.getCar_mileage_today_total()+"公里"+"   "+
									StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getCar_mileage_today_money_total())+"元");
						}

					}else{
						/**
						 * 套餐
						 */
						clDayTimes.setText2(mOrderMoneyInfoArrBean.getPackage_price_top_money_times() + "天");
						if (mOrderMoneyInfoArrBean.getPackage_price_top_money_times() == 0) {
							clDayTimes.setVisibility(View.GONE);
						} else {
							clDayTimes.setVisibility(View.VISIBLE);
						}

						if(mOrderMoneyInfoArrBean.getBilling_type()==1){//行驶计费
							clCarOnMoney.setText1("行驶计费");
							clCarOffMoney.setText1("停车计费");
								calculatePrice=mOrderMoneyInfoArrBean.getBase_price()
										-mOrderMoneyInfoArrBean.getPackage_price_car_on_money_today_total()
										-mOrderMoneyInfoArrBean.getPackage_price_car_off_money_today_total();

								int	hour=mOrderMoneyInfoArrBean.getPackage_price_car_on_minute_today_total()/60;
								int min=mOrderMoneyInfoArrBean.getPackage_price_car_on_minute_today_total()%60;
								clCarOnMoney.setText2((hour%24==0 ?"":hour%24 + "小时")+min+"分钟"+"   "+
										StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackage_price_car_on_money_today_total())+"元");

								hour=mOrderMoneyInfoArrBean.getPackage_price_car_off_minute_today_total()/60;
								min=mOrderMoneyInfoArrBean.getPackage_price_car_off_minute_today_total()%60;
								clCarOffMoney.setText2((hour%24==0 ?"":hour%24 + "小时")+min+"分钟"+"   "+
										StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackage_price_car_off_money_today_total())+"元");
						}else{
							clCarOnMoney.setText1("时长计费");
							clCarOffMoney.setText1("里程计费");
							calculatePrice=mOrderMoneyInfoArrBean.getBase_price()
									-mOrderMoneyInfoArrBean.getPackage_price_car_mileage_minute_money_today_total()
									-mOrderMoneyInfoArrBean.getPackage_price_car_usemileage_money_today_total();
								int	hour=mOrderMoneyInfoArrBean.getPackage_price_car_mileage_minute_today_total()/60;
								int min=mOrderMoneyInfoArrBean.getPackage_price_car_mileage_minute_today_total()%60;
								clCarOnMoney.setText2((hour%24==0 ?"":hour%24 + "小时") +min+"分钟"+"   "+
										StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackage_price_car_mileage_minute_money_today_total())+"元");

								clCarOffMoney.setText2(mOrderMoneyInfoArrBean.getPackage_price_car_mileage_today_total()+"公里"+"   "+
										StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackage_price_car_usemileage_money_today_total())+"元");
						}
					}

					// The same base-price rule as the live branch applies, using the snapshot's
					// base price.
					if (mOrderMoneyInfoArrBean.getBase_price() > 0) {
						if(calculatePrice>0){
							clBasePrice.setVisibility(View.VISIBLE);
							clBasePrice.setText2(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getBase_price()) + "元");
						}else{
							clBasePrice.setVisibility(View.GONE);
						}
					} else {
						clBasePrice.setVisibility(View.GONE);
					}

					// Without package pricing the order's discount amount is shown if positive;
					// with package pricing the discount row is hidden and the package row is shown
					// instead.
					if(mOrderMoneyInfoArrBean.getPackagePriceArr()==null){
						llPackage.setVisibility(View.GONE);
						if(orderbean.discount_amount>0){
							clDiscountAmount.setVisibility(View.VISIBLE);
							clDiscountAmount.setText2("-"+StringTools.getPriceFormat(orderbean.discount_amount)+"元");
						}else{
							clDiscountAmount.setVisibility(View.GONE);
						}
					}else{
						llPackage.setVisibility(View.VISIBLE);
						clDiscountAmount.setVisibility(View.GONE);
						tvPackageName.setText(mOrderMoneyInfoArrBean.getPackagePriceArr().getPackage_price_name());
						if(TextUtils.isEmpty(mOrderMoneyInfoArrBean.getPackagePriceArr().getPackage_billing_price())){
							tvPackageMoney.setText(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackagePriceArr().getPackage_price())+ "元");

						}else{
							tvPackageMoney.setText(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackagePriceArr().getPackage_billing_price())+ "元");
						}
					// As in the live branch, the package is captured for the detail dialog shown
					// on click.
					final ResponseGetCarTimeShareBilling.CarPackagePriceBean t=	mOrderMoneyInfoArrBean.getPackagePriceArr();
						rlPackage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String str_text = t.getPackage_price_name();
								String color_text;
								if(TextUtils.isEmpty(t.getPackage_billing_price())){
									color_text = " " + t.getPackage_price()+ "元";
								}else{
									color_text = " " + t.getPackage_billing_price()+ "元";
								}
								str_text += color_text + "\n";
								if(t.getType() == 1){
									str_text += StringTools.getTimeFromInterFace(t.getFixation_time());
									str_text += "("+t.getFixation_start_time() + "~" + t.getFixation_end_time()+")";
								}else{
									str_text += StringTools.getTimeFromInterFace(t.getDynamic_start_time(),t.getDynamic_end_time());
								}
								SpannableStringBuilder packageDetail = StringTools.getStyle(t.getPackage_price_name().length(), color_text, str_text, 0, ContextCompat.getColor(ShortTimeOrderDetailsActivity.this, R.color.orange_text_color));
								final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(ShortTimeOrderDetailsActivity.this, "套餐详情", packageDetail, 2);
								tipLeftRightDialog.show();
								tipLeftRightDialog.setRight_str("确定");
								tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
									
									@Override
									public void right(int dataTag, Object data) {
										tipLeftRightDialog.dismiss();
									}
									
									@Override
									public void left(int dataTag, Object data) {
										tipLeftRightDialog.dismiss();
									}
								});
								
							}
						});



					}

					// Standard money is always shown for snapshot orders, and the package total
					// only when car_package_price_id is positive.
					clStandardMoney.setVisibility(View.VISIBLE);
					clStandardMoney.setText2(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getStandardMoneyTotal()) + "元");
					if (mOrderMoneyInfoArrBean.getCar_package_price_id() > 0) {
						clPackageMoney.setText2(StringTools.getPriceFormat(mOrderMoneyInfoArrBean.getPackagePriceTotal())+ "元");
						clPackageMoney.setVisibility(View.VISIBLE);
					} else {
						clPackageMoney.setVisibility(View.GONE);
					}

			}
			// The red-packet rows are only rendered for non-live orders; orders in status 2 or 5
			// reach setRedWallet only through dataChang.
			setRedWallet();
		}
	}

	/**
	 * Re-renders the status first, then the red-packet rows. An unpaid order (order_pay_status 0)
	 * leaves those rows as they are; a paid order shows either the unopened icon or the opened
	 * amount.
	 */
	private void setRedWallet() {
		setStatus();
		if(orderbean.order_pay_status!=0){
			if (orderbean.isRedOrder()||orderbean.isRedNetworkOrder()) {
				if (!orderbean.isOpenRed()) {
					ivRedWallet.setVisibility(View.VISIBLE);
					llName.setOnClickListener(this);
					clRedMoney.setVisibility(View.GONE);
				} else {
					clRedMoney.setVisibility(View.VISIBLE);
					ivRedWallet.setVisibility(View.GONE);
					llName.setOnClickListener(null);
					// With both packets opened the two amounts are added: a red_money of 3 and a
					// network_red_money of 2 show as 5 formatted by getPriceFormat.
					if (orderbean.isRedOrder()&&orderbean.isRedNetworkOrder()) {
						clRedMoney.setText2(StringTools.getPriceFormat(orderbean.red_money + orderbean.network_red_money) + "元");
					} else {
						if(orderbean.isRedOrder()){
							clRedMoney.setText2(StringTools.getPriceFormat(orderbean.red_money) + "元");
						}else{
							clRedMoney.setText2(StringTools.getPriceFormat(orderbean.network_red_money) + "元");
						}
					}
				}
			} else {
				ivRedWallet.setVisibility(View.GONE);
				llName.setOnClickListener(null);
				clRedMoney.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These three views use this activity as listener from the start; the status button and
	 * ll_name get it later, once data decides whether they act.
	 */
	@Override
	public void initEvent() {
		rlPackage3.setOnClickListener(this);
		right.setOnClickListener(this);
		llTime.setOnClickListener(this);
	}

	/**
	 * Sets the status button from order_status and the payment and comment flags. Only status 3
	 * keeps coloured styling and clickability, and any status other than 3 ends in plain text with
	 * no background.
	 */
	private void setStatus() {
		// Both resets run first, so each call starts from a non-clickable button and a hidden lock
		// row.
		status.setClickable(false);
		suodan.setVisibility(View.GONE);
		switch (orderbean.order_status) {
		case 1:
			status.setText("已下单");
			break;
		case 2:
			status.setText("用车中");
			clDiscountAmount.setVisibility(View.GONE);
			clReturnTime.setVisibility(View.GONE);
			clOrderPaytype.setVisibility(View.GONE);
			break;
		case 3:
			status.setText("已还车");
			status.setClickable(true);
			// For a returned order the button text moves from pay to comment to view-comment as
			// order_pay_status and then is_comment become set; each sub-branch ends with its own
			// break.
			if (orderbean.order_pay_status == 0) {
					status.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
				status.setBackgroundResource(R.drawable.onclickbackground1);
				status.setText("去支付");
				// Unpaid orders show need_pay_money in the paid field, not pay_money.
				shifumoney.setText(orderbean.need_pay_money+"元");
				break;
			} else if (orderbean.is_comment == 0) {
				status.setTextColor(ContextCompat.getColor(this, R.color.orange_text_color));
				status.setBackgroundResource(R.drawable.line_red_bg_while);
				status.setText("去评价");
				break;
			} else {
				status.setText("查看评价");
				status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
				status.setBackgroundResource(R.drawable.line_red_bg_while);
				break;
			}
		case 4:
			status.setText("已取消");
			break;
			// Locked orders hide the discount, return time and pay type rows like in-use orders,
			// and show the lock time when it is non-zero.
			case 5:
				status.setText("锁定");
				clDiscountAmount.setVisibility(View.GONE);
				clReturnTime.setVisibility(View.GONE);
				clOrderPaytype.setVisibility(View.GONE);
				if(orderbean!=null&&orderbean.lock_minute_total!=0){
					suodan.setVisibility(View.VISIBLE);
					suodan.setText2(StringTools.getStringTime(orderbean.lock_minute_total));
				}
				break;
		// Any status not listed falls back to the same lock label as status 5, without hiding any
		// rows.
		default:
			status.setText("锁定");
			break;
		}
		if (orderbean.order_status != 3) {
			status.setTextColor(ContextCompat.getColor(this, R.color.color6));
			status.setBackgroundDrawable(null);
		}

		// A commented order is prefetched with isShow false, so a later view-comment tap can open
		// the dialog from the cache without another request.
		if (orderbean.is_comment == 1) {
			status.setClickable(true);

			showOrderCommentInfo(orderbean.order_id, orderbean.car_number,false);
		}

	}
	/**
	 * Kept as an empty list; no method in this class adds to it.
	 */
	private List<OrderCommentCateBean> dataList;

	/**
	 * Shows the comment dialog when isShow is true. If nothing is cached, the record is requested
	 * first and stored in mResponseOrderCommentInfo for later calls; with isShow false the call
	 * only fills that cache.
	 */
	private void showOrderCommentInfo(String orderId, String carNumber, final boolean isShow) {
		
		if(mResponseOrderCommentInfo!=null){
			if(isShow){
				PingJiaDialog3 mShowCommentDialog=new PingJiaDialog3(this,mResponseOrderCommentInfo);
				mShowCommentDialog.show();
			}
		}else{
			RequestGetOrderCommentInfo requestBean = new RequestGetOrderCommentInfo();
			requestBean.order_id = orderId;
			promptDialog.show();
			MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
				@Override
				public void onResponse(String response) {
					promptDialog.dismiss();
					// The cache is filled even when isShow is false, which is how setStatus
					// prefetches.
					mResponseOrderCommentInfo = JSON.parseObject(response, ResponseOrderCommentInfo.class);
					if (isShow) {
						PingJiaDialog3 mShowCommentDialog = new PingJiaDialog3(ShortTimeOrderDetailsActivity.this, mResponseOrderCommentInfo);
						mShowCommentDialog.show();
					}
				}
			}, new DisssmissInterFace() {
				@Override
				public void putError(VolleyError error) {
					promptDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Fills the star bar, the star description and the comment text from a comment record; it has
	 * no caller in this class.
	 */
	private void setImg(ResponseOrderCommentInfo base) {
		orderStar.setCountSelected(base.order_star);
		miaoshu.setText(StringTools.getCommentText(base.order_star));
		mycomment.setText(base.content);
	}
	
	/**
	 * Routes clicks by view id; status, ll_name and rl_package3 depend on orderbean and packageId
	 * having been set by the loaders.
	 */
	@Override
	public void onClick(View v) {
		final ShortTimeOrderDetailsActivity context = ShortTimeOrderDetailsActivity.this;
		switch (v.getId()) {
		// The share tap is reported to the analytics library as "order_share" before the share
		// data is fetched.
		case R.id.right:
			MobclickAgent.onEvent(context, "order_share");
			getOrderShareInfo();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.status:
			// The status button can be tapped before any order has loaded, so this guard shows a
			// message instead of dereferencing null.
			if (orderbean == null) {
				Tools.showMessage("未获取到数据");
				return;
			}
			// For unpaid orders the user's balance is fetched first and passed to the payment
			// screen, together with the amount due, the order id and a type of 2.
			if (orderbean.order_pay_status == 0) {// 未支付
				RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
				promptDialog.show();
				GetDataInterFace<String> listener = new GetDataInterFace<String>() {
					@Override
					public void onResponse(String response) {
						promptDialog.dismiss();
						ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
						// This static field is set to 3 before the payment screen opens.
						WXPayEntryActivity.currentStatus = 3;
						Intent intent = new Intent(ShortTimeOrderDetailsActivity.this, PileOrderPayActivity.class);
						intent.putExtra("payMoney", orderbean.need_pay_money);
						intent.putExtra("orderId", orderbean.order_id);
						intent.putExtra("type", 2);
						intent.putExtra("mUserMoneyBean", mUserMoneyBean);
						startActivity(intent);						
					}
				};
				MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {

					@Override
					public void putError(VolleyError error) {
						promptDialog.dismiss();

					}
				});
			} else {// 已支付
				// A paid order without a comment opens the comment screen with the whole order
				// bean; otherwise the stored comment is shown, loading it first if needed.
				if (orderbean.is_comment == 0) {
					//评价
					Intent intent = new Intent(context,ShortTimeCommentActivity.class);
					intent.putExtra("bean", orderbean);
					startActivity(intent);
				
					
				} else {// 已评价，展示评价的东西
					showOrderCommentInfo(orderbean.order_id, orderbean.car_number,true);

				}

			}
			break;
		case R.id.ll_name:
			openRedPacket();
			break;
			// Opens the package page in the web activity. The URL is the request's base url plus a
			// query string built from the request bean, which carries packageId as
			// user_package_id.
			case R.id.rl_package3:
				intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
				RequestStoreDetail requestStore3 = new RequestStoreDetail();
				requestStore3.user_package_id  = packageId;
				intent.putExtra("url", requestStore3.getUrl() + "?" + BeanTools.getStr1(requestStore3));
				intent.putExtra("go_back_wab", true);
				intent.putExtra("title", "套餐详情");
				startActivity(intent);
				break;
		// Fetches the bargain id and then opens the cut-price page.
		case R.id.ll_task_time:
			getCutPriceInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the red-packet dialog, and sends the open request only when the user triggers open()
	 * in that dialog.
	 */
	private void openRedPacket() {
		final RedWalletDialog mRedWalletDialog = new RedWalletDialog(this);
		mRedWalletDialog.show();
		mRedWalletDialog.setmOpenRedWalletListrner(new RedWalletDialog.OpenRedWalletListrner() {
			@Override
			public void open() {
				RequestOpenRedPacket mRequestOpenRedPacket = new RequestOpenRedPacket();
				mRequestOpenRedPacket.order_id = orderbean.order_id;
				MyAppcation.getMyAppcation().getPostData(ShortTimeOrderDetailsActivity.this, mRequestOpenRedPacket, new GetDataInterFace<String>() {
					@Override
					public void onResponse(String response) {
						final ResponseOpenRedPacket mResponseOpenRedPacket = JSON.parseObject(response, ResponseOpenRedPacket.class);
						// The result is handed over only after a 2000 ms delay, and then the
						// dialog's animation stops. This screen gets flag 1, which runs dataChang
						// case 1, and the order list fragment is told to refresh with flag 0.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mRedWalletDialog.stopAnimation();
								mRedWalletDialog.setmResponseOpenRedPacket(mResponseOpenRedPacket);
								MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 1, mResponseOpenRedPacket);
								MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
							}
						}, 2000);
					}
				}, new DisssmissInterFace() {
					@Override
					public void putError(VolleyError error) {
						// On failure only the animation stops; orderbean and the rows are left
						// unchanged.
						mRedWalletDialog.stopAnimation();
					}
				});
			}

			// Closing the dialog needs no cleanup here.
			@Override
			public void dissMiss() {

			}
		});
	}

	/**
	 * Fetches the share data for this order and hands url, title, thumbnail and text to
	 * Tools.share.
	 */
	private void getOrderShareInfo() {
		RequestGetOrderShareInfo orderShareInfo = new RequestGetOrderShareInfo();
		orderShareInfo.order_id = orderbean.order_id;
		promptDialog.show();
		MyAppcation.getMyAppcation().getPostData(this, orderShareInfo, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				promptDialog.dismiss();
				OrderShareInfoBean orderShareInfoBean = JSONObject.parseObject(response, OrderShareInfoBean.class);
				UMImage thumb;
				// Without a share image from the server, the app icon resource is used as the
				// thumbnail.
				if (!TextUtils.isEmpty(orderShareInfoBean.getShare_image())) {
					thumb = new UMImage(ShortTimeOrderDetailsActivity.this, orderShareInfoBean.getShare_image());
				} else {
					thumb = new UMImage(ShortTimeOrderDetailsActivity.this, R.mipmap.new_app_icon);
				}
				Tools.share(orderShareInfoBean.getShare_url(), orderShareInfoBean.getShare_title(), thumb, orderShareInfoBean.getShare_content(), ShortTimeOrderDetailsActivity.this);

			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				promptDialog.dismiss();
			}
		});

	}




	/**
	 * Asks whether the cut-price campaign is on for this order and how much time remains. No
	 * progress dialog is shown, and errors are ignored, so the entry keeps its layout visibility
	 * on failure.
	 */
	private void getIshowCutPrice(){
		RequestIshowCutPrice requestIshowCutPrice=new RequestIshowCutPrice();
		requestIshowCutPrice.order_id=shortTimeorderId;
		MyAppcation.getMyAppcation().getPostData(this, requestIshowCutPrice, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject object=JSON.parseObject(response);
				boolean ishow=object.getBoolean("is_on");
				remainTime=object.getString("activity_second");
				// An empty activity_second shows the static campaign text with no timer; otherwise
				// it is parsed as a long and the countdown starts.
				if(TextUtils.isEmpty(remainTime)){
					tvCutPrice.setText("助力免单，0元用车");
					tvTaskTime.setVisibility(View.GONE);
				}else{
					cutPriceTime=Long.parseLong(remainTime);
					cutDownTime();
				}
				// The entry's visibility follows is_on, independently of whether a countdown was
				// started.
				if(ishow){
					llTime.setVisibility(View.VISIBLE);
				}else{
					llTime.setVisibility(View.GONE);
				}
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {

			}
		});
	}
	/**
	 * Starts a repeating timer whose ticks each lower cutPriceTime by one, whatever
	 * millisUntilFinished says, and refresh the remaining-time text.
	 */
	private void cutDownTime(){
		mTaskTime = new TimeUtil(600000, 1000L);
		mTaskTime.setTimeListener(new TimeUtil.TimeListener() {
			@Override
			public void timeOnTick(long millisUntilFinished) {
				cutPriceTime--;
				// While time remains the label switches to the countdown text; once cutPriceTime
				// reaches zero the whole entry is hidden.
				if(cutPriceTime>0){
					tvCutPrice.setText("助力时间还剩");
					tvTaskTime.setVisibility(View.VISIBLE);
					tvTaskTime.setText(TimeTool.second2TimeSecond(cutPriceTime));
				}else{
					llTime.setVisibility(View.GONE);
				}
			}
			@Override
			public void timeFinish() {
				// When one run of the timer ends it is restarted, so ticks continue past the
				// constructor's 600000 total until onDestroy cancels it.
				if (mTaskTime != null) {
					mTaskTime.cancel();
					mTaskTime.start();
				}
			}
		});
		mTaskTime.start();
	}
	@Override
	public void onDestroy() {
		// The timer is cancelled and cleared before the base teardown, so its ticks stop updating
		// the views of a destroyed activity.
		if (mTaskTime != null) {
			mTaskTime.cancel();
			mTaskTime = null;
		}
		super.onDestroy();
	}
	/**
	 * Fetches the bargain info for this order and opens the campaign page with its bargain id in
	 * the URL, passing the info bean along as well.
	 */
	private void getCutPriceInfo(){
		RequestGetCutPriceInfo requestGetCutPriceInfo=new RequestGetCutPriceInfo();
		requestGetCutPriceInfo.order_id=shortTimeorderId;
		promptDialog.show();
		MyAppcation.getMyAppcation().getPostData(this, requestGetCutPriceInfo, new GetDataInterFace<String>() {

			@Override
			public void onResponse(String response) {
				promptDialog.dismiss();
				CutPriceShareInfoBean  cutPriceShareInfoBean=JSONObject.parseObject(response, CutPriceShareInfoBean.class);
				// Uses the intent field inherited from the base class, as the rl_package3 click
				// also does.
				intent=new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
				RequestURLCutPrice requestURLCutPrice=new RequestURLCutPrice();
				requestURLCutPrice.bargain_id=cutPriceShareInfoBean.getBargain_id();
				intent.putExtra("url", requestURLCutPrice.getUrl() + "?" + BeanTools.getStr1(requestURLCutPrice));
				intent.putExtra("go_back_wab", true);
				intent.putExtra("bean", cutPriceShareInfoBean);
				intent.putExtra("title", "砍价助力");
				startActivity(intent);
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				promptDialog.dismiss();
			}
		});
	}
	
}
