/*
 * Lists the charging piles of one network and starts a charge on a chosen connector. The network
 * id from the intent drives a paged pile-list request. Its results build up in two lists,
 * available and disabled, which are flattened into the adapter's list with available piles first.
 * Tapping a pile's start action, or picking a connector through getConnectorId, leads to
 * startGetPileInfoFromScan. That method checks the user by fingerprint or PIN and then calls
 * startCharge. A successful start hands the response to MainPileFragment and closes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ChargingPileListAdapter;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.fragment.MainPileFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestChargingPileList;
import com.xm.sunxingzheapp.request.bean.RequestQetChargingPileNumDetail;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseChargingPileList;
import com.xm.sunxingzheapp.response.bean.ResponseStartCharge;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PileSelectActivity extends BaseActivity {

    private XListView xListView;
    /**
     * Flat list behind the adapter; it is cleared and rebuilt from bean on every successful
     * response, so its order always follows bean's available-then-disabled split.
     */
    private ArrayList<ResponseChargingPileList.ChargingPileItem> list;
    private ChargingPileListAdapter adapter;
    /**
     * Created by the first getData call and reused afterwards, so its page number survives refresh
     * and load-more; the pull listeners in initEvent change its page and rely on getData having
     * built it already.
     */
    RequestChargingPileList requestBean;
    /**
     * Kept as a field so the item callback can dismiss the same dialog that delivered the choice.
     */
    SelectPileNumDialog mSelectPileNumDialog;
    private int id;
    /**
     * Holds every page loaded so far, split into available and disabled piles; both lists are
     * created empty in initData so getData can clear and append without null checks.
     */
    private ResponseChargingPileList.ChargingPileGroup bean;
    /**
     * Set only after a successful biometric check and used up by the next startCharge, which
     * attaches the stored fingerprint value and resets it to false.
     */
    boolean isFingerSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pile);
    }

    @Override
    public void initView() {
        xListView = findViewById(R.id.xListView);

    }

    @Override
    public void initData() {
        // Network id sent in the list request; it falls back to 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        setMyTitle("选桩充电");
        list = new ArrayList<>();
        bean = new ResponseChargingPileList.ChargingPileGroup();
        bean.available = new ArrayList<>();
        bean.disabled = new ArrayList<>();
        adapter = new ChargingPileListAdapter(list, this, R.layout.item_pile);
        adapter.setPileOnclickInterFace(new ChargingPileListAdapter.PileOnclickInterFace() {
            @Override
            public void start(ResponseChargingPileList.ChargingPileItem t) {
                // The start action goes straight to identity checking, using the item's interface
                // id as the connector id.
                startGetPileInfoFromScan(t.charging_equipment_interface_id);
            }

            @Override
            public void item(ResponseChargingPileList.ChargingPileItem t) {
                // The whole item travels as an Intent extra, so its type has to be passable
                // through an Intent.
                intent = new Intent(MyAppcation.getMyAppcation(), PileDetailsActivity.class);
                intent.putExtra("bean", t);
                startActivity(intent);
            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        //从服务器拿数据
        getData();
    }




    /**
     * Looks up the connectors that belong to a pile number. Exactly one result skips the chooser
     * and goes straight to identity checking. Otherwise the user picks one in a
     * SelectPileNumDialog, which is dismissed before checking starts. The busy dialog is dismissed
     * on both success and error.
     */
    private void getConnectorId(final String connectorId) {
        RequestQetChargingPileNumDetail mRequestQetChargingPileNumDetail = new RequestQetChargingPileNumDetail();
        mRequestQetChargingPileNumDetail.charging_pile_number = connectorId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(PileSelectActivity.this, mRequestQetChargingPileNumDetail, new GetDataInterFace<String>() {

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<ReqponsePileNumDetail> list = JSON.parseArray(response, ReqponsePileNumDetail.class);
                if (list.size() == 1) {
                    startGetPileInfoFromScan(list.get(0).getConnectorId());
                } else {
                    mSelectPileNumDialog = new SelectPileNumDialog(
                            PileSelectActivity.this,
                            list,
                            new SelectPileNumAdapter.OnClickItem() {
                                @Override
                                public void putData(ReqponsePileNumDetail reqponsePileNumDetail) {
                                    mSelectPileNumDialog.dismiss();
                                    startGetPileInfoFromScan(reqponsePileNumDetail.getConnectorId());
                                }
                            });
                    mSelectPileNumDialog.show();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * A non-empty stored value under "finger_" plus the user id means fingerprint was set up. If
     * the device also supports the biometric prompt, success charges with an empty PIN and the
     * fingerprint flag set, and choosing the password option opens the PIN dialog. With no stored
     * value, or with no prompt support, the PIN dialog opens directly. Failure, error and cancel
     * do nothing, so the user stays on this screen.
     */
    private void startGetPileInfoFromScan(final String connectorId) {
        boolean isShowFinger = !TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()));

        if (isShowFinger) {    //判断是否设置过指纹
            final BiometricPromptManager mManager = BiometricPromptManager.from(this);
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                            @Override
                            public void getPsw(String pwd) {
                                startCharge(pwd, connectorId);
                            }
                        };
                        PilePasswordDialog passwordDialog = new PilePasswordDialog(PileSelectActivity.this);
                        passwordDialog.setmDissMissable(mDissMissable);
                        passwordDialog.show();
                    }

                    @Override
                    public void onSucceeded() {
                        isFingerSuccess = true;
                        startCharge("", connectorId);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onError(int code, String reason) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                    @Override
                    public void getPsw(String pwd) {
                        startCharge(pwd, connectorId);
                    }
                };
                PilePasswordDialog passwordDialog = new PilePasswordDialog(
                        PileSelectActivity.this);
                passwordDialog.setmDissMissable(mDissMissable);
                passwordDialog.show();
            }
        } else {
            //弹出窗口，，输入密码
            PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                @Override
                public void getPsw(String pwd) {
                    startCharge(pwd, connectorId);
                }
            };
            PilePasswordDialog passwordDialog = new PilePasswordDialog(PileSelectActivity.this);
            passwordDialog.setmDissMissable(mDissMissable);
            passwordDialog.show();
        }
    }

    /**
     * Sends charge type 2 with the entered PIN, or with an empty PIN after fingerprint success.
     * The fingerprint code goes in only while isFingerSuccess is set, and the flag is cleared at
     * once so a later PIN-based start does not carry it.
     */
    private void startCharge(String pwd, String connectorId) {
        RequestStartCharge requestBean = new RequestStartCharge();
        requestBean.chargeType = 2;
        requestBean.connectorId = connectorId;
        requestBean.userPin = pwd;
        if (isFingerSuccess) {
            requestBean.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseStartCharge start_chargeBean = JSON.parseObject(response, ResponseStartCharge.class);
                //通知MainPileFragment更新......
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainPileFragment.class, -1, start_chargeBean);
                finish();
            }
        };
        MyAppcation.getMyAppcation().getPostData(PileSelectActivity.this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Loads one page of piles, 200 per page. Example: the first load sends page 1; load-more
     * raises page to 2 before the call, and if that call fails the error handler lowers it back to
     * 1, so the next load-more asks for page 2 again.
     */
    private void getData() {
        if (requestBean == null) {
            requestBean = new RequestChargingPileList();
            requestBean.charging_pile_network_id = id;
            requestBean.pagesize = 200;
            requestBean.page = 1;

        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                promptDialog.dismiss();
                ResponseChargingPileList base = JSON.parseObject(response, ResponseChargingPileList.class);
                // A page-1 response replaces everything gathered so far; later pages add to it.
                if (requestBean.page == 1) {
                    bean.available.clear();
                    bean.disabled.clear();
                }
                // Rebuilt from bean instead of appending the raw page, so available piles stay
                // ahead of disabled ones across pages: after page 1 gives available a1 and
                // disabled d1, and page 2 gives a2 and d2, the list reads a1, a2, d1, d2.
                list.clear();
                bean.available.addAll(base.list.available);
                bean.disabled.addAll(base.list.disabled);
                list.addAll(bean.available);
                list.addAll(bean.disabled);
                // The no-data view is only ever hidden here; an empty response leaves both views
                // as they were.
                if (list.size() > 0) {
                    xListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_no_data).setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // Page 1 is never lowered, so the page number stays at least 1.
                if (requestBean.page > 1) {
                    requestBean.page--;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading so the response clears the gathered lists instead of
                // appending to them.
                requestBean.page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                requestBean.page++;
                getData();
            }
        });
    }

}
