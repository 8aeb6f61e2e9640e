/*
 * Shows the live state of a pile-charging order and polls the server for it until charging ends.
 * setStartChargeBean supplies the order and calls initData, which builds the status request and
 * its callbacks and then starts or restarts a repeating TimeUtil whose ticks post that request.
 * Each response refills the views, and its status decides whether to open the order detail screen,
 * stop polling or just show a message. The finish button sends a stop request for the same order,
 * and finishCharge cancels polling and tells the MainPile listener.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestCharingStating;
import com.xm.sunxingzheapp.request.bean.RequestStopCharge;
import com.xm.sunxingzheapp.response.bean.ResponseCharingStating;
import com.xm.sunxingzheapp.response.bean.ResponseStartCharge;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

public class PileUseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Status request for the current order; it is built once per initData call and re-sent on
     * every tick.
     */
    RequestCharingStating requestBean;
    /**
     * Latest parsed status, null until the first successful response, which is why the finish
     * button refuses to act before then.
     */
    ResponseCharingStating bean;
    GetDataInterFace<String> listener;
    DisssmissInterFace in;
    TimeUtil task;
    /**
     * Optional listener told through stopChange when charging ends; it may stay null.
     */
    MainPileFragment.MainPile mMainPile;
    ResponseStartCharge startChargeBean;

    public void setmMainPile(MainPileFragment.MainPile mMainPile) {
        this.mMainPile = mMainPile;
    }

    @BindView(R.id.tv_finish_using)
    TextView tvFinishUsing;
    @BindView(R.id.iv_electric)
    ImageView ivElectric;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_charging_number)
    TextView tvChargingNumber;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling so that ticks no longer post requests after the views are gone.
        if (task != null) {
            task.cancel();
        }
        unbinder.unbind();
    }

    public void setStartChargeBean(ResponseStartCharge startChargeBean) {
        this.startChargeBean = startChargeBean;
        // Calling initData here lets a new order replace the old one, or a null order stop
        // polling, even after the view already exists.
        initData();
    }

    public PileUseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pile_use, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, polling starts here only if the fragment is already visible;
        // otherwise it starts at once.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        // Without an order there is nothing to poll, so any running timer is stopped and nothing
        // else is set up.
        if (startChargeBean == null) {
            if (task != null) {
                task.cancel();
            }
            return;
        }
        if (promptDialog != null) {
            promptDialog.setBackKeyDownIsDismiss(false);
        }
        requestBean = new RequestCharingStating();
        requestBean.orderNo = startChargeBean.orderNo;
        listener = new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                // A result code from the server ends polling, and the timer is not restarted until
                // initData runs again.
                promptDialog.dismiss();
                task.cancel();
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Responses can arrive after the fragment is detached or its views are unbound, so
                // the method leaves before touching them.
                if (getActivity() == null || tvAddress == null) {
                    return;
                }
                bean = JSON.parseObject(response, ResponseCharingStating.class);
                Glide.with(MyAppcation.getMyAppcation()).
                        load(R.drawable.charge).asGif().placeholder(R.drawable.charge)
                        .error(R.drawable.charge).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivElectric);
                tvAddress.setText(bean.address);
                tvNetworkName.setText(bean.charging_pile_network_name);
                tvPower.setText(bean.Soc);//已充电量
                tvTime.setText(StringTools.showTimeHourMin(bean.CharginTime));
                // The pay line is the plain label followed by the formatted total plus 元, drawn in
                // the orange text colour.
                String source_remark = StringTools.getPriceFormat(bean.TotalMoney) + "元";
                String str_text = "| 消费";
                ManyFontTextView mManyFontTextView = new ManyFontTextView();
                mManyFontTextView.addText(str_text);
                mManyFontTextView.drawForegroundColor(source_remark, ContextCompat.getColor(getActivity(), R.color.orange_text_color));
                mManyFontTextView.initTextView(tvPay);//累计消费
                tvChargingNumber.setText(bean.charging_pile_number);
                // Status 2 opens the order detail screen for this order and ends charging; 3 stops
                // polling and shows the server's text; 4 only shows the text while polling goes
                // on; any other value just refreshes the views.
                switch (bean.status) {
                    case 2:
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), PileOrderDetailActivity.class);
                        intent.putExtra("orderId", bean.orderNo);
                        intent.putExtra("status", true);
                        startActivity(intent);
                        finishCharge();
                        break;
                    case 3:
                        task.cancel();
                        Tools.showMessage(bean.statusDesc);
                        break;
                    case 4:
                        Tools.showMessage(bean.statusDesc);
                        break;
                }
            }
        };
        in = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        // A timer kept from an earlier call is restarted rather than replaced; its tick reads the
        // requestBean, listener and in fields at call time, so it picks up the objects just
        // rebuilt above.
        if (task != null) {
            task.start();
        } else {
            // Both arguments come from the app's getGetMoneySecond value, the first being ten
            // times the second.
            task = new TimeUtil(MyAppcation.getMyAppcation().getGetMoneySecond() * 10, MyAppcation.getMyAppcation().getGetMoneySecond());
            task.setTimeListener(new TimeUtil.TimeListener() {
                @Override
                public void timeOnTick(long millisUntilFinished) {
                    MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, in);
                }

                @Override
                public void timeFinish() {
                    // Cancelling and restarting on finish turns the countdown into an endless
                    // polling loop, ended only by the cancel calls elsewhere.
                    task.cancel();
                    task.start();
                }
            });
            task.start();
        }
    }

    @OnClick({R.id.tv_finish_using})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish_using:
                // bean is only set by a status response, so its presence also means initData has
                // already created the in error callback used below.
                if (bean != null) {
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "立即结束充电吗?", new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            // The stop request names the order and uses the pile number from the
                            // latest status as the connector id.
                            RequestStopCharge requestBean = new RequestStopCharge();
                            requestBean.orderNo = bean.orderNo;
                            requestBean.connectorId = bean.charging_pile_number;
                            promptDialog.show();
                            // On success this takes the same path as status 2; on a network error
                            // the shared in callback only hides the progress dialog.
                            MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(), PileOrderDetailActivity.class);
                                    intent.putExtra("orderId", bean.orderNo);
                                    intent.putExtra("status", true);
                                    startActivity(intent);
                                    finishCharge();
                                }
                            }, in);
                        }
                    });
                    tipDialog.show();
                } else {
                    Tools.showMessage("获取金额失败，请稍后再试！");
                }
                break;
        }
    }

    public void finishCharge() {
        // Both callers run only after initData has created task, so it is not null here.
        task.cancel();
        if (mMainPile != null) {
            mMainPile.stopChange();
        }
    }
}
