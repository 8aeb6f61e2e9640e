/*
 * Runs a deposit top-up screen. It offers a grid of amounts and three payment methods, creates a
 * type-13 pay order and hands that order to Alipay, WeChat or a bank route. Taps on the pay button
 * drive the flow: the selected amount goes to addPayOrderRequest, and its reply picks the
 * follow-up request from flag. The bank route first loads the user money info, then opens the
 * bank's app, a web payment page or a card-binding page. The instance fields carry the state
 * between these asynchronous callbacks: flag, paymoney, payOrderNumber and mUserMoneyBean. Once an
 * order exists, onResume checks its status whenever the screen returns and closes the activity
 * when the payment succeeded.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.adapter.CarGridViewAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.CustomGridView;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestCMBinfo;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.request.bean.RequestZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseZhimaAuthorize;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CarPayFragment extends BaseFragment implements View.OnClickListener {

	@BindView(R.id.img1)
	ImageView img1;
	@BindView(R.id.img2)
	ImageView img2;
	@BindView(R.id.img3)
	ImageView img3;
	@BindView(R.id.tv_pay)
	TextView tvPay;
	Unbinder unbinder;
	@BindView(R.id.tv_go)
	TextView tvGo;
	/**
	 * Parsed from the selected grid entry just before the order request; it becomes the order
	 * price.
	 */
	private double paymoney;
	/**
	 * Chosen payment method: 1 and 2 select the first two options, and any other value is treated
	 * as the third by setImg and addPayOrderRequest alike.
	 */
	private int flag;
	boolean  isAuthorize;

	/**
	 * Amount options for the grid; each entry is a two-slot array, and only slot 0 (the amount
	 * text) is read here.
	 */
	private ArrayList<String[]> list = new ArrayList<String[]>();

	@BindView(R.id.gridView)
	CustomGridView gridView;
	@BindView(R.id.rel1)
	RelativeLayout rel1;
	@BindView(R.id.rel2)
	RelativeLayout rel2;
	@BindView(R.id.rel3)
	RelativeLayout rel3;
	@BindView(R.id.img1_1)
	ImageView img11;
	@BindView(R.id.img2_2)
	ImageView img22;
	@BindView(R.id.img3_3)
	ImageView img33;
	@BindView(R.id.ll_yinlian)
	LinearLayout llYinlian;
	@BindView(R.id.tv_discount)
	TextView tvDiscount;
	@BindView(R.id.tv_tip)
	TextView tvTip;
	@BindView(R.id.ll_zhima)
	LinearLayout llZhima;
	/**
	 * Filled by getMoney2 at start-up and again by getMoney before the bank route, which reads its
	 * is_bind_cmb_card flag.
	 */
	private ResponseUserMoney mUserMoneyBean;
	private String money;
	/**
	 * Stays null until an order is created; after that, each onResume uses it to poll the order
	 * status.
	 */
	private String payOrderNumber;
	@BindView(R.id.tv_text)
	TextView tvText;
	private CarGridViewAdapter adapter;

	/**
	 * Stores the amount under the "money" key that initData reads back from the arguments.
	 */
	public static CarPayFragment newInstance(String money) {

		Bundle args = new Bundle();
		args.putString("money", money);
		CarPayFragment fragment = new CarPayFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setAuthorize(boolean authorize) {
		isAuthorize = authorize;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_long_rent_car_frozen_money_pay, null);
		unbinder = ButterKnife.bind(this, view);
		// isSuppertLazyLoad and isVisible come from BaseFragment; with lazy loading on, data is
		// loaded here only if the fragment is already visible.
		if (isSuppertLazyLoad) {
			if (isVisible) {
				initData();
			}
		} else {
			initData();
		}
		return view;
	}


	/**
	 * Becomes the fourth grid entry; it must be set before initData runs, because getData reads it
	 * only then.
	 */
	String initMoney;

	public void setInitMoney(String initMoney) {
		this.initMoney = initMoney;
	}

	@Override
	public void initData() {
		money = getArguments().getString("money");

		flag = 1;
		gridView.setVisibility(View.VISIBLE);
		tvText.setVisibility(View.VISIBLE);
		adapter = new CarGridViewAdapter(list, getActivity(), R.layout.item_privilege);
		gridView.setAdapter(adapter);
		adapter.setContent(getActivity());
		// Fills the grid, prefetches the user money info and loads the bank discount text; all
		// three requests run independently.
		getData();
		getMoney2();
		getCMBDistount();

	}

	/**
	 * After clear() the size checks fire one after another: size 0 adds 1000, then size 1 adds
	 * 2000, then size 2 adds 3000. The initMoney entry is always appended at index 3, even when it
	 * is null. For example, initMoney "500" gives [1000, 2000, 3000, 500] with index 3
	 * preselected, while a null initMoney leaves the adapter's default selection.
	 */
	private void getData() {
		if (list != null) {
			list.clear();
		}
		if (list.size() == 0) {
			String str[] = new String[2];
			str[0] = "1000";
			list.add(str);
		}
		if (list.size() == 1) {
			String str[] = new String[2];
			str[0] = "2000";
			list.add(str);
		}
		if (list.size() == 2) {
			String str[] = new String[2];
			str[0] = "3000";
			list.add(str);
		}
		String str[] = new String[2];
		str[0] = initMoney;
		list.add(str);

		if (initMoney != null && !"".equals(initMoney)) {
			adapter.setSelect((list.size() - 1));
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * 阿里支付
	 */
	private void getAliPaySignRequest(String payOrderNumber) {
		RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
		requestBean.pay_order_number = payOrderNumber;
		MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				// Re-enables the pay button and closes the dialog before the Alipay call, so the
				// screen is usable again whether or not payment completes.
				tvPay.setClickable(true);
				promptDialog.dismiss();
				try {
					ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
					PayUitl.getInstence().zfb(getActivity(), new ZFBInterFace() {
						@Override
						public void success() {
							// Only the success callback is handled; any other outcome is left to
							// the status check in onResume.
							PayUitl.getInstence().afterPayMoney();
						}
					}, base.sign_string);
				} catch (Exception e) {
					// A reply that fails to parse is only logged, so nothing else happens after
					// the button is re-enabled.
					MyException.printStackTrace(e);
				}
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				tvPay.setClickable(true);
				promptDialog.dismiss();
			}
		});
	}

	@Override
	@OnClick({R.id.tv_pay, R.id.rel1, R.id.rel2, R.id.rel3, R.id.tv_go})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_pay:
				// A null amount, such as an unset initMoney slot, fails the null check and shows
				// the prompt.
				if (!"".equals(list.get(adapter.getSelect())[0]) && list.get(adapter.getSelect())[0] != null) {

					try {
						// Non-numeric text throws here and is caught below. In that case the
						// button is never disabled, because the disable call comes after the order
						// request.
						paymoney = Double.parseDouble(list.get(adapter.getSelect())[0]);
						addPayOrderRequest();
						// The button stays disabled until an error callback, a signing reply or
						// onResume turns it back on.
						tvPay.setClickable(false);

					} catch (Exception e) {
						MyException.printStackTrace(e);
						Tools.showMessage("请输入充值金额!");
					}
				} else {
					Tools.showMessage("请输入充值金额!");
				}
				break;
			// The three rows only record the method and refresh the icons; the method is read
			// later when the order is built.
			case R.id.rel1:
				flag = 1;
				setImg();
				break;
			case R.id.rel2:
				flag = 2;
				setImg();
				break;
			case R.id.rel3:
				flag = 3;
				setImg();
				break;
			case R.id.tv_go:
				// Requests an authorization URL, opens it in the web page activity titled by the
				// string below, and then closes the host activity.
				promptDialog.show();
				RequestZhimaAuthorize requestBean = new RequestZhimaAuthorize();
				MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {

					@Override
					public void onResponse(String response) {
						promptDialog.dismiss();
						ResponseZhimaAuthorize bean = JSON.parseObject(response, ResponseZhimaAuthorize.class);
						Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
						intent.putExtra("url", bean.authorize_url);
						intent.putExtra("title", "芝麻信用");
						startActivity(intent);
						getActivity().finish();
					}
				}, new DisssmissInterFace() {
					@Override
					public void putError(VolleyError error) {
						promptDialog.dismiss();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * 选择支付图标
	 */
	private void setImg() {
		// Exactly one icon shows as selected; flag values other than 1 and 2 highlight the third
		// row.
		if (flag == 1) {
			img1.setImageResource(R.mipmap.com_icon_pay_selected);
			img2.setImageResource(R.mipmap.com_icon_pay_default);
			img3.setImageResource(R.mipmap.com_icon_pay_default);

		} else if (flag == 2) {
			img1.setImageResource(R.mipmap.com_icon_pay_default);
			img2.setImageResource(R.mipmap.com_icon_pay_selected);
			img3.setImageResource(R.mipmap.com_icon_pay_default);

		} else {
			img1.setImageResource(R.mipmap.com_icon_pay_default);
			img2.setImageResource(R.mipmap.com_icon_pay_default);
			img3.setImageResource(R.mipmap.com_icon_pay_selected);
		}
	}

	/**
	 * 充值押金
	 */
	private void addPayOrderRequest() {
		RequestAddPayOrder requestBean = new RequestAddPayOrder();
		requestBean.type = 13; // 13. 冻结押金
		requestBean.price = paymoney;
		// The same three-way choice on flag is repeated in the reply handler to pick the follow-up
		// request, so both places must change together.
		if (flag == 1) {
			requestBean.payType = 2; // 支付宝支付
		} else if (flag == 2) {
			requestBean.payType = 6; // 微信支付
		} else {
			requestBean.payType = 11; // 银联支付
		}
		// The dialog shown here is closed by whichever follow-up callback runs next, or by the
		// error handler below.
		promptDialog.show();
		MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				try {
					ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
					payOrderNumber = base.pay_order_number;
					if (flag == 1) {
						getAliPaySignRequest(base.pay_order_number);
					} else if (flag == 2) {
						getWeixinPaySignRequest(base.pay_order_number);
					} else {
						// The bank route needs fresh money info first, because
						// getYinLianPaySignRequest branches on the card-binding flag in that
						// reply.
						getMoney(base.pay_order_number);
					}
				} catch (Exception e) {
					MyException.printStackTrace(e);
					// A parse failure closes the dialog but leaves the pay button disabled until
					// onResume.
					promptDialog.dismiss();
				}
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				if (promptDialog != null) {
					promptDialog.dismiss();
				}
				tvPay.setClickable(true);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the dialog when leaving the screen, for example while an external payment app is
		// in front.
		if (promptDialog != null) {
			promptDialog.dismiss();
		}
	}

	/**
	 * 微信支付
	 */
	protected void getWeixinPaySignRequest(String payOrderNumber) {
		RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
		requestBean.pay_order_number = payOrderNumber;
		MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				promptDialog.dismiss();
				tvPay.setClickable(true);
				ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
				// The dialog is passed on to the WeChat helper, which may use it during the
				// payment step.
				PayUitl.getInstence().genWxPay(getActivity(), base, promptDialog);
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				tvPay.setClickable(true);
				promptDialog.dismiss();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife bindings made in onCreateView.
		unbinder.unbind();
	}

	private void getYinLianPaySignRequest(String pay_order_number) {
		// With the bank app installed, getCharge opens the app (payType 2). Without it, a bound
		// card (flag 1) goes to the web payment page (payType 1), and an unbound card opens the
		// binding page instead.
		if (Tools.isCMBAppInstalled()) {
			getCharge(pay_order_number, true);
		} else {
			if (mUserMoneyBean.is_bind_cmb_card == 1) {
				getCharge(pay_order_number, false);
			} else {
				getBindViewCard();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the pay button on every return. If an order was created earlier, its status
		// is checked, and a successful order closes the activity.
		tvPay.setClickable(true);
		if (!TextUtils.isEmpty(payOrderNumber)) {
			getOrderStatue();
		}

	}

	/***
	 * 绑定银行卡
	 */
	private void getBindViewCard() {
		RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
		MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
				// The web page receives one name=value pair as POST bytes, encoded with the
				// platform default charset by getBytes().
				String str = bindCardBean.getName() + "=" + bindCardBean.getValue();
				byte[] postData = str.getBytes();
				Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
				intent.putExtra("title", "绑定银行卡");
				intent.putExtra("url", bindCardBean.getUrl());
				intent.putExtra("postData", postData);
				startActivity(intent);
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
			}
		});
	}

	/**
	 * 充值接口
	 */
	private void getCharge(String pay_order_number, final boolean isCMBAppInstalled) {
		RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
		requestGetBindViewCard.pay_order_number = pay_order_number;
		// The payType tells the server which reply to build: an app launch string (2) or a URL
		// with form data (1).
		if (isCMBAppInstalled) {
			requestGetBindViewCard.payType = 2;
		} else {
			requestGetBindViewCard.payType = 1;
		}
		MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
				if (isCMBAppInstalled) {
					Tools.callCMBApp(bindCardBean.getAppStr(), getActivity());
				} else {
					String str = bindCardBean.getName() + "=" + bindCardBean.getValue();
					byte[] postData = str.getBytes();
					Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
					intent.putExtra("title", "订单支付");
					intent.putExtra("url", bindCardBean.getUrl());
					intent.putExtra("postData", postData);
					startActivity(intent);
				}
			}
		}, new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
			}
		});
	}

	/**
	 * Sends the same request as getMoney2, but then continues into the bank payment route for the
	 * given order.
	 */
	private void getMoney(final String pay_order_number) {
		RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
		GetDataInterFace<String> listener = new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				promptDialog.dismiss();
				mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
				getYinLianPaySignRequest(pay_order_number);
			}
		};
		DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				promptDialog.dismiss();
			}
		};
		MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, disssmissInterFace);
	}

	private void getMoney2() {
		RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
		GetDataInterFace<String> listener = new GetDataInterFace<String>() {
			@Override
			public void onResponse(String response) {
				// Closes the shared dialog even though this start-up request never showed it.
				promptDialog.dismiss();
				mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
			}
		};
		DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
			@Override
			public void putError(VolleyError error) {
				promptDialog.dismiss();
			}
		};
		MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, disssmissInterFace);
	}


	private void getOrderStatue() {
		RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
		requestGetOrderStatus.pay_order_number = payOrderNumber;


		MyAppcation.getMyAppcation().getPostData(this,
				requestGetOrderStatus, new GetDataInterFace<String>() {
					@Override
					public void onResponse(String response) {
						// Only is_success equal to 1 ends the screen; any other value or a failed
						// request leaves it open for the next resume to check.
						if (JSONObject.parseObject(response).getInteger("is_success") == 1)
							getActivity().finish();
					}
				}, new DisssmissInterFace() {
					@Override
					public void putError(VolleyError error) {

					}
				});
	}

	private void getCMBDistount() {
		RequestCMBinfo requestCMBinfo = new RequestCMBinfo();
		// Uses the same type 13 as the deposit order, so the discount text matches this kind of
		// payment.
		requestCMBinfo.type = 13;
		MyAppcation.getMyAppcation().getPostData(getActivity(),
				requestCMBinfo, new GetDataInterFace<String>() {
					@Override
					public void onResponse(String response) {
						// 招行支付减免,为空时不显示
						String cmb_pay_favourable = JSONObject.parseObject(response).getString("cmb_pay_favourable");
						if (!TextUtils.isEmpty(cmb_pay_favourable)) {
							tvDiscount.setText(cmb_pay_favourable);
						}

					}
				}, new DisssmissInterFace() {
					@Override
					public void putError(VolleyError error) {

					}
				});

	}

}
