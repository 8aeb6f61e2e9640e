/*
 * Drives a top-up screen where the user picks an amount from a grid and one of three payment
 * channels, then pays. initData fills the grid from getData's privilege response, caches the
 * user's money info and loads a CMB discount label. Tapping pay checks the agreement checkbox,
 * reads the selected amount, creates a pay order and branches on flag: 1 fetches an AliPay sign, 2
 * a Weixin sign, 3 reloads money info and goes through the CMB charge or bind-card flow. The order
 * number is kept in payOrderNumber so onResume can poll its status and close the activity once it
 * reports success.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.xm.sunxingzheapp.adapter.GridViewAdapter;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.CustomGridView;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestCMBinfo;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserPayPrivilege;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserPayPrivilege;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * Holds the selected channel in flag and the amount list in list; both are read by the pay order
 * flow. The inherited promptDialog is shown and dismissed by the request callbacks.
 */
public class BuyBigRedFlowerPayFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = BuyBigRedFlowerPayFragment.class.getSimpleName();
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.img3_3)
    ImageView img33;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_yinlian)
    LinearLayout llYinlian;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;
    Unbinder unbinder;
    /**
     * Selected payment channel: 1, 2 or 3, matching rel1, rel2 and rel3. It picks both the payType
     * sent with the order and the sign request made after it.
     */
    private int flag;
    private GridViewAdapter adapter;
    /**
     * Each entry is a two-slot String array whose slot 0 is the amount text read by startToPay;
     * the grid adapter is built on this same instance, so it must be changed in place and not
     * replaced.
     */
    private ArrayList<String[]> list = new ArrayList<>();
    /**
     * State of the agreement checkbox, toggled by iv_img; pay taps are ignored while it is false.
     */
    boolean isAgree = true;
    boolean isAuthorize;
    private double paymoney;
    /**
     * Last money info loaded by getMoney or getMoney2; getYinLianPaySignRequest reads
     * is_bind_cmb_card from it.
     */
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Set when a pay order is created and never cleared here, so every later onResume checks that
     * order's status.
     */
    private String payOrderNumber;

    public void setAuthorize(boolean authorize) {
        isAuthorize = authorize;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.fragment_buy_big_red_flower_pay, null);
        unbinder = ButterKnife.bind(this, view1);
        // With lazy loading on and the fragment not yet visible, initData is skipped here and the
        // views stay unfilled.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view1;
    }

    @Override
    public void initData() {
        // A server switch of 0 hides the third channel (rel3); any other value shows it.
        int cmbBanIsOpen = MyAppcation.getMyAppcation().getmResponseStartApp().getCmb_ban_is_open();
        if (cmbBanIsOpen == 0) {
            rel3.setVisibility(View.GONE);
        } else {
            rel3.setVisibility(View.VISIBLE);
        }
        // Channel 1 is the default; the checkmark images are not redrawn here, so they come from
        // the layout until setImg runs.
        flag = 1;
        gridView.setVisibility(View.VISIBLE);
        adapter = new GridViewAdapter(list, getActivity(), R.layout.item_privilege);
        gridView.setAdapter(adapter);
        adapter.setContent(getActivity());
        // Both getData and getMoney2 dismiss this dialog in their callbacks, so it closes when the
        // first of them returns.
        promptDialog.show();
        setButtomColor();
        getData();
        getMoney2();
        getCMBDistount();
    }


    /**
     * Loads the user's pay privileges; on success or on a network error the result goes to
     * setData, so the grid is always filled, with defaults if needed.
     */
    private void getData() {
        RequestGetUserPayPrivilege requestBean = new RequestGetUserPayPrivilege();
        MyAppcation.getMyAppcation().getPostData(this, requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseGetUserPayPrivilege base = JSON.parseObject(response, ResponseGetUserPayPrivilege.class);
                        setData(base);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                        setData(null);
                    }
                });
    }

    /**
     * Rebuilds list in place so the adapter sees the change, then appends defaults so at least
     * three amounts show. Example: one privilege entry leaves size 1, so 300 and 500 are added; a
     * null response cascades through all three checks and adds 100, 300 and 500.
     */
    private void setData(ResponseGetUserPayPrivilege base) {
        if (list != null) {
            list.clear();
        }
        // Privilege amounts and the end-date label are used only when is_privilege is 1; otherwise
        // only the defaults remain.
        if (base != null && base.is_privilege == 1) {
            list.addAll(base.privilege);
            if (!TextUtils.isEmpty(base.end_date)) {
                tvText.setVisibility(View.VISIBLE);
                tvText.setText("优惠截止日期:" + base.end_date);
            } else {
                tvText.setVisibility(View.GONE);
            }
        }
        if (list.size() == 0) {
            list.add(new String[]{"100", null});
        }
        if (list.size() == 1) {
            list.add(new String[]{"300", null});
        }
        if (list.size() == 2) {
            list.add(new String[]{"500", null});
        }
        // trailing empty entry for a custom amount
        list.add(new String[2]);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to sign the order for AliPay and hands sign_string to PayUitl.zfb; the pay
     * button is re-enabled whether the request succeeds or fails.
     */
    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                tvPay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(getActivity(), new ZFBInterFace() {
                    @Override
                    public void success() {
                        // Runs only when the AliPay step reports success; the follow-up is left to
                        // PayUitl.
                        PayUitl.getInstence().afterPayMoney();
                    }
                }, base.sign_string);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                tvPay.setClickable(true);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Handles every bound click: the three channel rows set flag and redraw the checkmarks, iv_img
     * toggles agreement, tv_go opens the agreement page and tv_pay starts payment.
     */
    @Override
    @OnClick({R.id.rel1, R.id.rel2, R.id.rel3, R.id.iv_img, R.id.tv_pay, R.id.tv_go})
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.iv_img:
                isAgree = !isAgree;
                setButtomColor();
                break;
            case R.id.tv_go:
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", Constants.USER_RECHARGE_AGREEMENT);
                intent.putExtra("title", "充值协议");
                startActivity(intent);
                break;
            // Two separate checks: the on-screen checkbox field, and a persisted isAgree
            // preference. The tip dialog appears only until the user confirms once; after that the
            // preference is true and pay goes straight to startToPay.
            case R.id.tv_pay:
                if (isAgree) {
                    if (Helper_SharedPreferences.getBoolSp("isAgree")) {
                        startToPay();
                    } else {
                        String tip = "充值之前，请确认已阅读并同意《充值协议》";
                        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
                            @Override
                            public void setTitle(int index, String content) {
                                // The preference is saved before paying, so later taps skip the
                                // dialog even if this payment fails.
                                Helper_SharedPreferences.setBoolSp("isAgree", true);
                                startToPay();
                            }
                        });
                        tipDialog.show();
                        tipDialog.setRightStr("确认");
                    }
                }
                break;
        }
    }

    /**
     * Draws the checkbox and pay button to match isAgree; called at start-up and after each
     * toggle.
     */
    private void setButtomColor() {
        if (isAgree) {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_selected);
            tvPay.setBackgroundResource(R.drawable.onclickbackground1);
            tvPay.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
        } else {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_normal);
            tvPay.setBackgroundResource(R.drawable.unonclikbg);
            tvPay.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
        }
    }


    /**
     * Reads the amount from the grid entry at the adapter's selected index and creates the order.
     * An empty slot 0, as in the trailing custom entry when nothing was typed, or text that
     * Double.parseDouble rejects, shows the enter-amount message and creates no order.
     */
    private void startToPay() {
        // Refetches privileges and shows a reload message when the list is empty, instead of
        // indexing into it.
        if (list == null || list.size() == 0) {
            promptDialog.show();
            promptDialog.setLoadingText("正在重新获取数据...");
            getData();
        } else {
            if (TextUtils.isEmpty(list.get(adapter.getSelect())[0])) {
                Tools.showMessage("请输入充值金额!");
                return;
            } else {
                try {
                    paymoney = Double.parseDouble(list.get(adapter.getSelect())[0]);
                    addPayOrderRequest();
                    // Disables the pay button to block a second order; the order, sign, charge and
                    // money callbacks turn it back on.
                    tvPay.setClickable(false);
                } catch (Exception e) {
                    Tools.showMessage("请输入充值金额!");
                    return;
                }
            }
        }
    }

    /**
     * Runs on return from an external payment app or web page: the button is re-enabled and, if an
     * order was created, its status is polled.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvPay.setClickable(true);
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();
        }
    }

    /**
     * Marks only the row matching flag as selected; any value other than 1 or 2 selects the third
     * row.
     */
    private void setImg() {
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
     * Creates a type 1 pay order for paymoney, mapping flag 1, 2 and 3 to payType 2, 6 and 11,
     * then starts that channel's next step with the returned pay_order_number.
     */
    private void addPayOrderRequest() {
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        requestBean.type = 1;
        requestBean.price = paymoney;
        if (flag == 1) {
            requestBean.payType = 2;
        } else if (flag == 2) {
            requestBean.payType = 6;
        } else {
            requestBean.payType = 11;
        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                // Stored before branching so onResume can check this order's status after the user
                // leaves for payment.
                payOrderNumber = base.pay_order_number;
                if (flag == 1) {
                    promptDialog.dismiss();
                    getAliPaySignRequest(base.pay_order_number);
                } else if (flag == 2) {
                    promptDialog.dismiss();
                    getWeixinPaySignRequest(base.pay_order_number);
                } else {
                    // For channel 3 the dialog stays open; getMoney dismisses it once fresh money
                    // info arrives.
                    getMoney(base.pay_order_number);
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

    /**
     * Closes the loading dialog when another screen, such as a payment app or web page, comes to
     * the front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    /**
     * Requests a Weixin sign for the order and passes the whole response, with promptDialog, to
     * PayUitl.genWxPay.
     */
    protected void getWeixinPaySignRequest(String pay_order_number) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = pay_order_number;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                tvPay.setClickable(true);
                ResponseWXpaysign wxBean = JSON.parseObject(response, ResponseWXpaysign.class);
                PayUitl.getInstence().genWxPay(getActivity(), wxBean, promptDialog);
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
        // Releases the ButterKnife bindings; bound view fields must not be used after this.
        unbinder.unbind();
    }


    /**
     * Picks how channel 3 pays: with the CMB app installed the charge goes through it; otherwise a
     * bound card (is_bind_cmb_card equal to 1) pays in a web page, and with no bound card the user
     * is sent to bind one first.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {
            // Reads the money info that getMoney fetched just before calling this method.
            if (mUserMoneyBean.is_bind_cmb_card == 1) {
                getCharge(pay_order_number, false);
            } else {
                getBindViewCard();
            }
        }
    }

    /**
     * Fetches the bind-card form and opens it in ShowURLGetActivity with a url and a postData
     * body.
     */
    private void getBindViewCard() {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // Builds a single name=value form body; getBytes uses the platform default
                // charset.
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
                tvPay.setClickable(true);
            }
        });
    }


    /**
     * Requests a charge for the order, with payType 2 when the CMB app will handle it and 1 for
     * the web page; the response is handled the same way, by app string or by url and postData.
     */
    private void getCharge(final String pay_order_number, final boolean isCMBAppInstalled) {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled) {//如果有招商银行app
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
                tvPay.setClickable(true);
            }
        });
    }

    /**
     * Refreshes money info right before a channel 3 payment, so the bind check uses current data
     * rather than the copy from getMoney2.
     */
    private void getMoney(final String payOrderNumber) {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                getYinLianPaySignRequest(payOrderNumber);
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                tvPay.setClickable(true);
            }
        });
    }

    /**
     * Caches money info at start-up without starting any payment step.
     */
    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Polls the stored order; an is_success of 1 closes the hosting activity, and any other value
     * or a network error leaves the screen open.
     */
    private void getOrderStatue() {
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                int is_success = JSONObject.parseObject(response).getInteger("is_success");
                if (is_success == 1) {
                    getActivity().finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**
     * Loads the type 1 discount text; an empty value leaves tvDiscount as it is.
     */
    private void getCMBDistount() {
        RequestCMBinfo requestCMBinfo = new RequestCMBinfo();
        requestCMBinfo.type = 1;
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestCMBinfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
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
