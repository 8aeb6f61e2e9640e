/*
 * Lists the car locks of the network given in the intent, page by page, and lets the user lower or
 * raise a lock over Bluetooth LE. getData and the refresh and load-more callbacks share the page,
 * requestBean and list state. A lock action sets operateCode and calls getBlueInfo. That shows a
 * non-cancelable progress dialog with a 150-second timeout and fetches the lock's Bluetooth
 * details. UpdateUi decodes them, handle copies them into blueBean, and openBluetooth then calls
 * bleOperate, asking first to turn Bluetooth on if it is off. The helper's result callbacks,
 * unusable Bluetooth and a refused enable request each dismiss the dialog and cancel the pending
 * timeout.
 */
package com.xm.sunxingzheapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelrevex.bluttoothlibrary.BluetoothHelper2;
import com.pelrevex.bluttoothlibrary.CheckPermisssion;
import com.pelrevex.bluttoothlibrary.MyBluetoothCallBack2;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.GetCarLockListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.BlueBean2;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestGetCarLockList;
import com.xm.sunxingzheapp.request.bean.RequestGetLockBlueInfo;
import com.xm.sunxingzheapp.response.bean.LockBlueBean;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarLockList;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CarLockListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.textView5)
    TextView textView5;
    /**
     * One-based page number. Load-more increments it before requesting, and a failed request above
     * page 1 undoes the increment.
     */
    private int page;
    private RequestGetCarLockList requestBean;
    private GetCarLockListAdapter adapter;
    private ArrayList<ResponseGetCarLockList.ResponseGetCarLockBean> list;
    private ResponseGetCarLockList base;
    private int networkId;
    private String carId;
    /**
     * Stays null below API 18. The lock actions test this to refuse Bluetooth operations on older
     * systems.
     */
    private BluetoothHelper2 bluetoothHelper;
    private BlueBean2 blueBean;
    /**
     * 1 raises and 2 lowers. bleOperate reads this field, so the value from the last lock action
     * is what gets sent.
     */
    private int operateCode;
    private String orderId;
    /**
     * Created in initData. It only carries the timeout runnables posted by getBlueInfo.
     */
    private Handler mHandler;
    /**
     * True while a lock operation's dialog is up. The timeout runnable acts only while this is
     * still true.
     */
    boolean isOpenShowDialog;
    private String blueKey;
    private String mac;
    private String deviceId;
    private String serviceWriteUuid;
    private String servideReadUuid;
    private String charReadUuid;
    private String charWriteUuid;
    private String control;
    private String order_Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_lock_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The helper is built only on API 18 and above; everywhere else the code treats a null
        // helper as no Bluetooth support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothHelper = new BluetoothHelper2(this, new MyBluetoothCallBack2() {
                @Override
                public void handleSuccess(String message) {
                    Log.e("message::", message);
                    // Ends the operation: dismisses the dialog, clears the flag and removes the
                    // queued timeout so it cannot show a late timeout message.
                    promptDialog.dismiss();
                    isOpenShowDialog = false;
                    if (mHandler!=null){
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void handleFail(String message) {
                    promptDialog.dismiss();
                    isOpenShowDialog = false;
                    if (mHandler!=null){
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void connectSuccess() {
                    // Only shows a toast; the dialog stays up until handleSuccess, handleFail or
                    // connectFail.
                    Toast.makeText(context, "蓝牙连接成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectFail() {
                    promptDialog.dismiss();
                    isOpenShowDialog = false;
                    if (mHandler!=null){
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
        // A single BlueBean2 is reused for every operation; handle overwrites its fields each
        // time.
        blueBean = new BlueBean2();
    }

    @Override
    public void initData() {
        // Created here, before any lock action can post a timeout to it.
        mHandler = new Handler();
        setMyTitle("选择停车位");
        orderId = getIntent().getStringExtra("orderId");
        networkId = getIntent().getIntExtra("networkId", 0);
        carId = getIntent().getStringExtra("carId");
        page = 1;
        requestBean = new RequestGetCarLockList();
        requestBean.network_id = networkId;
        // Each request asks for 20 rows of the page set in getData.
        requestBean.pagesize = 20;
        list = new ArrayList<>();
        adapter = new GetCarLockListAdapter(list, R.layout.item_car_lock);
        adapter.setmOnDownCarLock(new GetCarLockListAdapter.OnDownCarLock() {
            @Override
            public void ownCarLock(final ResponseGetCarLockList.ResponseGetCarLockBean position) {//落锁
                if (bluetoothHelper != null) {
                    TipDialog mTipDialog = new TipDialog(CarLockListActivity.this, "温馨提示",
                            "您选择了" + position.getSpace_num() + "号车位，请于" + minute + "分钟内停入，否则将会自动上锁。",
                            new MyDialogButton() {
                                @Override
                                public void setTitle(int flag, String contentEditText) {
                                    // Set on the field before getBlueInfo because bleOperate later
                                    // reads operateCode, not the argument passed here.
                                    operateCode = 2;
                                    getBlueInfo(2,position);
                                }
                            }
                    );
                    mTipDialog.show();
                    mTipDialog.setRightText("确定落锁");
                } else {
                    Tools.showMessage("系统版本蓝牙太低，无法支持蓝牙操作");
                }

            }

            @Override
            public void upCarLock(ResponseGetCarLockList.ResponseGetCarLockBean position) {//升锁
                // Raising starts at once, without a confirmation dialog.
                if (bluetoothHelper != null) {
                    operateCode = 1;
                    getBlueInfo(1,position);
                } else {
                    Tools.showMessage("系统版本蓝牙太低，无法支持蓝牙操作");
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无数据").setNoDataImg(R.mipmap.order_img_default);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp5)));
        // Covers the first load; onResponse or putError dismisses it.
        promptDialog.show();
        getData();
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so onResponse clears the list before adding the fresh rows.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // If this page fails, putError steps page back so the next load-more retries the
                // same page.
                page++;
                getData();
            }
        });
    }

    /**
     * Minutes quoted in the lower-lock confirmation; each list response replaces this value with
     * base.minute.
     */
    private int minute = 2;

    private void getData() {
        // Copies the current page into the shared request object on every call, so the callbacks
        // only need to change page.
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                base = JSON.parseObject(response, ResponseGetCarLockList.class);
                minute = base.minute;
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // after three loaded pages leaves only page 1's rows.
                if (page == 1) {
                    list.clear();
                }
                if (base.list != null) {
                    list.addAll(base.list);
                }
                // A missing or empty page turns load-more off. It comes back on only when a
                // refresh returns rows.
                if (base.list == null || base.list.size() == 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                // The tip is shown only when it is non-empty; otherwise the previous text stays.
                if (base.tip != null && !base.tip.equals("")) {
                    textView5.setText(base.tip);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError string) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                // Undoes the load-more increment. Page 1 is never decremented, so page stays at
                // least 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void openBluetooth() {
        // When the device has usable Bluetooth that is turned off, this asks to enable it with
        // request code 10 and resumes in onActivityResult. When Bluetooth is already on, the
        // operation starts right away.
        if (CheckPermisssion.checkBtIsValueble()) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 10);
            } else
                bluetoothHelper.bleOperate(blueBean, operateCode);//连接蓝牙
        } else {
            // Bluetooth is unusable here, so the operation ends as it would on a failure callback.
            Toast.makeText(context, "亲，该设备蓝牙不可用...", Toast.LENGTH_SHORT).show();
            promptDialog.dismiss();
            isOpenShowDialog = false;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 from openBluetooth is handled. On acceptance, bleOperate runs with
        // the blueBean and operateCode already prepared by handle.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(context, "蓝牙开启成功...", Toast.LENGTH_SHORT).show();
                if (bluetoothHelper != null) {
                    bluetoothHelper.bleOperate(blueBean, operateCode);
                }
            } else {
                // A refused enable request ends the operation and cancels the timeout.
                Toast.makeText(context, "蓝牙开启失败...", Toast.LENGTH_SHORT).show();
                promptDialog.dismiss();
                isOpenShowDialog = false;
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects and drops queued timeouts so that no runnable touches the dialog after the
        // activity is gone.
        if (bluetoothHelper != null) {
            bluetoothHelper.disConnectBlueTooth();//断开连接
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    private void getBlueInfo(int operateCode,ResponseGetCarLockList.ResponseGetCarLockBean position) {
        RequestGetLockBlueInfo requestGetLockBlueInfo = new RequestGetLockBlueInfo();
        // Only the lock id is sent; the response supplies the Bluetooth details for that lock.
        requestGetLockBlueInfo.car_lock_id = position.getId();
        promptDialog.show();
        // The two branches differ only in the loading text. Each posts a 150000 ms (150 s) timeout
        // that hides the dialog and shows a timeout message if the dialog is still showing and the
        // flag is still true.
        if (operateCode == 2) {
            isOpenShowDialog = true;
            promptDialog.setLoadingText("正在落锁...");
            promptDialog.setCancelable(false);
            promptDialog.setCanceledOnTouchOutside(false);
            if (isOpenShowDialog) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing() && isOpenShowDialog) {
                            promptDialog.dismiss();
                            Tools.showMessage("控制超时");
                        }
                    }
                }, 150000);
            }
        } else {
            isOpenShowDialog = true;
            promptDialog.setLoadingText("正在升锁...");
            promptDialog.setCancelable(false);
            promptDialog.setCanceledOnTouchOutside(false);
            if (isOpenShowDialog) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing() && isOpenShowDialog) {
                            promptDialog.dismiss();
                            Tools.showMessage("控制超时");
                        }
                    }
                }, 150000);
            }
        }

        MyAppcation.getMyAppcation().getPostData(this, requestGetLockBlueInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // This local LockBlueBean is the server response. It is separate from the
                // BlueBean2 field that handle fills and the helper uses.
                LockBlueBean blueBean = JSONObject.parseObject(response, LockBlueBean.class);

                UpdateUi(blueBean);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On a request failure only the dialog is dismissed. The queued timeout still
                // fires but does nothing while the dialog is hidden.
                promptDialog.dismiss();
            }
        });
    }
    private void UpdateUi(LockBlueBean blueBean) {
        // The key, the device id and the four UUIDs are decoded with Des4; the MAC address and
        // order id are used as received.
        blueKey = Des4.decode(blueBean.getBle_key(), "klasdfas");
        order_Id = blueBean.getOrder_id();
        mac = blueBean.getBle_mac();
        deviceId = Des4.decode(blueBean.getDevice_id(), "klasdfas");
        serviceWriteUuid = Des4.decode(blueBean.getBle_write_uuid(), "klasdfas");
        servideReadUuid = Des4.decode(blueBean.getBle_ready_uuid(), "klasdfas");
        charReadUuid = Des4.decode(blueBean.getBle_characteristic_ready_uuid(), "klasdfas");
        charWriteUuid = Des4.decode(blueBean.getBle_characteristic_write_uuid(), "klasdfas");
        handle();
    }
    /**
     * Copies the decoded values into the shared blueBean. The order id comes from the intent's
     * orderId extra rather than from the response.
     */
    private void handle() {
        blueBean.setBle_key(blueKey);
        blueBean.setOrder_id(orderId);
        blueBean.setDevice_mac(mac);
        blueBean.setDevice_id(deviceId);
        blueBean.setBle_characteristic_ready_uuid(charReadUuid);
        blueBean.setBle_characteristic_write_uuid(charWriteUuid);
        blueBean.setBle_ready_uuid(servideReadUuid);
        blueBean.setBle_write_uuid(serviceWriteUuid);
        blueBean.setControl(control);
        // A null helper means no Bluetooth operation is sent. The lock actions already stop
        // earlier in that case.
        if (bluetoothHelper != null)
            openBluetooth();
    }
}
