/*
 * Runs a car door command for a subclass screen, first through a server request and then, when the
 * server returns code 9001 or the request errors, over Bluetooth. operateCar posts the request and
 * locks further taps. The fallback goes to getBluetoothKey, which fetches and Des4-decodes the
 * device parameters and then calls openBluetooth. openBluetooth picks a tbox type, asks the user
 * to turn Bluetooth on if it is off (the flow then resumes in onActivityResult), and connects. The
 * callback built in initData then does the handshake and sends the door command chosen by the
 * shared type field, while promptDialog stays up until a callback or a 10-second timer dismisses
 * it.
 */
package com.xm.sunxingzheapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.pelrevex.bluttoothlibrary.BluetoothHelper;
import com.pelrevex.bluttoothlibrary.CheckPermisssion;
import com.pelrevex.bluttoothlibrary.MyBluetoothCallBack;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestGetBluetoothKey;
import com.xm.sunxingzheapp.request.bean.RequestHandleCarDoor;
import com.xm.sunxingzheapp.response.bean.ResponseGetBluetoothKey;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Tools;

public abstract class BaseOperateCarActivity extends BaseActivity {
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult reacts only to this
     * code.
     */
    public static final int REQUEST_ENABLE_BT = 10;

    /**
     * Last requested operation: 0 closes and 1 opens (per the inline comments), 2 is another
     * operation. -1 means nothing has been requested yet, and getBluetoothKey then skips the
     * Bluetooth step.
     */
    private int type = -1;
    /**
     * Cleared by operateCar while a door request is in flight; while it is false, further calls
     * only show the "too frequent" message.
     */
    private boolean isOperateCar = true;
    private boolean isSearch = true;
    /**
     * Set once the handshake response arrives and cleared when the connection fails; openBluetooth
     * uses it to skip reconnecting and send the command at once.
     */
    private boolean isConnect;
    /**
     * Stays null below API 18 because initData creates it only there; every network fallback
     * checks it to choose between Bluetooth and a plain failure message.
     */
    private BluetoothHelper mBluetoothHelper;
    /**
     * Decoded device parameters from the last key fetch; the callbacks and openBluetooth read it,
     * so it must be set before any connect.
     */
    private ResponseGetBluetoothKey mResponseGetBluetoothKey = null;
    /**
     * Passed to connectBlueTooth: 2 for "srdtbox", 1 for "lxtbox", "lltbox" and "zdtbox".
     */
    private int tboxType;
    /**
     * Created together with the helper and used for the dialog timeouts; its pending posts are
     * removed in onDestroy.
     */
    private Handler mHandler;

    @Override
    public void initData() {
        // Only on API 18 (JELLY_BEAN_MR2) and above are the callback, helper and handler created;
        // below that they stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Callback order: connect, then sendConnectCode starts the handshake, then
            // responSuccess sends the door command, then the handle* callbacks end the wait by
            // dismissing the dialog.
            MyBluetoothCallBack mMyBluetoothCallBack = new MyBluetoothCallBack() {
                @Override
                public void connectSuccess() {
                    //连接蓝牙成功
                }

                @Override
                public void connectFail() {
                    // Clearing the flag makes the next openBluetooth reconnect instead of writing
                    // to a dead link.
                    isConnect = false;
                    promptDialog.dismiss();
                }

                @Override
                public void readSuccess(String msg) {
                }

                @Override
                public void sendConnectCode() {
                    Tools.showMessage("获取服务成功");
                    if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                        mBluetoothHelper.handleSharkConnectToS(mResponseGetBluetoothKey.ble_auth_key);
                    } else {
                        mBluetoothHelper.handShakeConnect(mResponseGetBluetoothKey.device_id);//握手
                    }
                }

                @Override
                public void responSuccess() {
                    isConnect = true;
                    if (type == 0) {
                        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                            mBluetoothHelper.handleDoorToS(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                        } else {
                            mBluetoothHelper.handleDoor(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);//关门
                        }
                    } else if (type == 1) {
                        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                            mBluetoothHelper.handleDoorToS(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                        } else {
                            mBluetoothHelper.handleDoor(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);//开门
                        }
                    }
                }

                @Override
                public void responFail() {
                    promptDialog.dismiss();
                }

                @Override
                public void handleSuccess() {
                    promptDialog.dismiss();
                    Tools.showMessage("操作成功");
                }

                @Override
                public void handleFail() {
                    promptDialog.dismiss();
                    Tools.showMessage("操作失败");
                }

                @Override
                public void handleOperateSuccess() {
                    promptDialog.dismiss();
                }

                @Override
                public void handleOperateFail() {
                    promptDialog.dismiss();
                }
            };
            // The helper is a shared instance, bound here to this activity and to the callback
            // above.
            mBluetoothHelper = BluetoothHelper.getInstance();
            mBluetoothHelper.initBlueTooth(this, mMyBluetoothCallBack);
            mHandler = new Handler();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting and removing the posted timeouts keeps the callbacks and dialog timers
        // from running against a destroyed activity.
        if (mBluetoothHelper != null) {
            mBluetoothHelper.disConnectBlueTooth();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Caller must have set mResponseGetBluetoothKey. An unknown ble_type shows an "unknown device"
     * message and returns before any Bluetooth work.
     */
    private void openBluetooth() {
        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
            tboxType = 2;
        } else if (mResponseGetBluetoothKey.ble_type.equals("lxtbox")) {
            tboxType = 1;
        } else if (mResponseGetBluetoothKey.ble_type.equals("lltbox")) {
            tboxType = 1;
        } else if (mResponseGetBluetoothKey.ble_type.equals("zdtbox")) {
            tboxType = 1;
        } else {
            Tools.showMessage("蓝牙操作失败，未知设备");
            return;
        }
        // If Bluetooth is off, the connect is deferred: the system dialog is started and
        // onActivityResult continues the flow.
        if (CheckPermisssion.checkBtIsValueble()) {//判断设备蓝牙是否可用
            //弹出选择框
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                if (!promptDialog.isShowing()) {
                    promptDialog.show();
                }
                // Safety timeout: if no callback has dismissed the dialog within 10 seconds, it is
                // closed here.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                    }
                }, 10000);
                // When an earlier handshake is still valid, the connect and handshake are skipped
                // and the door command is sent directly, using the same branching as
                // responSuccess.
                if (!isConnect) {
                    mBluetoothHelper.connectBlueTooth(mResponseGetBluetoothKey.device_mac,
                            mResponseGetBluetoothKey.ble_characteristic_ready_uuid, mResponseGetBluetoothKey.ble_characteristic_write_uuid,
                            mResponseGetBluetoothKey.ble_ready_uuid, mResponseGetBluetoothKey.ble_write_uuid, tboxType);
                } else {
                    if (type == 0) {
                        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                            mBluetoothHelper.handleDoorToS(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                        } else {
                            mBluetoothHelper.handleDoor(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);//关门
                        }
                    } else if (type == 1) {
                        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                            mBluetoothHelper.handleDoorToS(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                        } else {
                            mBluetoothHelper.handleDoor(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);//开门
                        }
                    }
                }
            }
        } else {
            Tools.showMessage("亲，该设备蓝牙不可用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bluetooth was just off, so there is no live link; isConnect is not checked and a full
        // connect always starts. On refusal, only a toast is shown.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(context, "蓝牙开启成功...", Toast.LENGTH_SHORT).show();
                if (!promptDialog.isShowing()) {
                    promptDialog.show();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                    }
                }, 10000);
                mBluetoothHelper.connectBlueTooth(mResponseGetBluetoothKey.device_mac,
                        mResponseGetBluetoothKey.ble_characteristic_ready_uuid, mResponseGetBluetoothKey.ble_characteristic_write_uuid,
                        mResponseGetBluetoothKey.ble_ready_uuid, mResponseGetBluetoothKey.ble_write_uuid, tboxType);
            } else {
                Toast.makeText(context, "蓝牙开启失败...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * opearteType is 0 (close), 1 (open) or 2; carId is sent to the server and reused for the
     * Bluetooth key fetch. Each result path below resets the lock.
     */
    public void operateCar(int opearteType, final String carId) {
        if (isOperateCar) {
            isOperateCar = false;
            type = opearteType;
            RequestHandleCarDoor requestBean = new RequestHandleCarDoor();
            requestBean.car_id = carId;
            requestBean.type = opearteType;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
                @Override
                public void onResponseCode(int code, String msg) {
                    isOperateCar = true;
                    isSearch = true;
                    // With code 9001 and a helper present, the dialog stays up and the key fetch
                    // begins. For example, type 1 with code 9001 leads to getBluetoothKey(carId)
                    // and then an open over Bluetooth. Without a helper, or with any other code, a
                    // failure message is shown.
                    if (code == 9001) {
                        if (mBluetoothHelper != null) {
                            getBluetoothKey(carId);
                        } else {
                            promptDialog.dismiss();
                            switch (type) {
                                case 0:
                                    isOperateCar = true;
                                    Tools.showMessageErrorCenter("关门失败", BaseOperateCarActivity.this);
                                    break;
                                case 1:
                                    isOperateCar = true;
                                    Tools.showMessageErrorCenter("开门失败", BaseOperateCarActivity.this);
                                    break;
                                case 2:
                                    isSearch = true;
                                    Tools.showMessageErrorCenter("操作失败", BaseOperateCarActivity.this);
                                    break;
                            }
                        }
                    } else {
                        promptDialog.dismiss();
                        switch (type) {
                            case 0:
                                isOperateCar = true;
                                Tools.showMessageErrorCenter("关门失败", BaseOperateCarActivity.this);
                                break;
                            case 1:
                                isOperateCar = true;
                                Tools.showMessageErrorCenter("开门失败", BaseOperateCarActivity.this);
                                break;
                            case 2:
                                isSearch = true;
                                Tools.showMessageErrorCenter("操作失败", BaseOperateCarActivity.this);
                                break;
                        }
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Unlocking waits 5 seconds after success. For example, if an open succeeds at
                    // t=0, a tap at t=3s gets the throttle message and a tap at t=6s is accepted.
                    promptDialog.dismiss();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            switch (type) {
                                case 0:
                                case 1:
                                    isOperateCar = true;
                                    break;
                                case 2:
                                    isSearch = true;
                                    break;
                            }
                        }
                    }, 5000);
                    switch (type) {
                        case 0:
                            Tools.showMessageCenter("关门成功", BaseOperateCarActivity.this);
                            break;
                        case 1:
                            Tools.showMessageCenter("开门成功", BaseOperateCarActivity.this);
                            break;
                        case 2:
                            Tools.showMessageCenter("操作成功", BaseOperateCarActivity.this);
                            break;
                    }

                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    // A network error takes the same Bluetooth fallback as code 9001 when the
                    // helper exists; otherwise a short failure toast is shown for the type.
                    if (mBluetoothHelper != null) {
                        isOperateCar = true;
                        isSearch = true;
                        getBluetoothKey(carId);
                    } else {
                        promptDialog.dismiss();
                        switch (type) {
                            case 0:
                                isOperateCar = true;
                                Tools.showMessage("关门失败");
                                break;
                            case 1:
                                isOperateCar = true;
                                Tools.showMessage("开门失败");
                                break;
                            case 2:
                                isSearch = true;
                                Tools.showMessage("操作失败");
                                break;
                        }
                    }
                }
            });
        } else {
            //避免连续操作
            Tools.showMessage("操作频繁，稍后重试");
        }
    }

    /**
     * Both the success path and the error path call openBluetooth when a type is set and a key
     * object exists. After an error, the parameters from an earlier successful fetch are reused.
     */
    private void getBluetoothKey(String carId) {
        RequestGetBluetoothKey requestBean = new RequestGetBluetoothKey();
        requestBean.car_id = carId;
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                mResponseGetBluetoothKey = JSON.parseObject(response, ResponseGetBluetoothKey.class);
                // Each field arrives encoded and is decoded with Des4 using the same key string.
                // ble_auth_key is optional and is decoded only when present, because only the
                // "srdtbox" handshake reads it.
                mResponseGetBluetoothKey.device_id = Des4.decode(mResponseGetBluetoothKey.device_id, "CHANGEME");
                mResponseGetBluetoothKey.ble_key = Des4.decode(mResponseGetBluetoothKey.ble_key, "CHANGEME");
                mResponseGetBluetoothKey.ble_write_uuid = Des4.decode(mResponseGetBluetoothKey.ble_write_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_characteristic_write_uuid = Des4.decode(mResponseGetBluetoothKey.ble_characteristic_write_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_ready_uuid = Des4.decode(mResponseGetBluetoothKey.ble_ready_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_characteristic_ready_uuid = Des4.decode(mResponseGetBluetoothKey.ble_characteristic_ready_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_type = Des4.decode(mResponseGetBluetoothKey.ble_type, "CHANGEME");
                if (mResponseGetBluetoothKey.ble_auth_key != null) {
                    mResponseGetBluetoothKey.ble_auth_key = Des4.decode(mResponseGetBluetoothKey.ble_auth_key, "CHANGEME");
                }
                // The dialog is dismissed before openBluetooth, which shows it again when
                // Bluetooth is already on.
                promptDialog.dismiss();
                if (mBluetoothHelper != null) {
                    if (type != -1 && mResponseGetBluetoothKey != null) {//type表示最后一次操作的是哪个操作，开门或者关门
                        openBluetooth();
                    }
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                if (mBluetoothHelper != null) {
                    if (type != -1 && mResponseGetBluetoothKey != null) {//type表示最后一次操作的是哪个操作，开门或者关门
                        openBluetooth();
                    }
                }
            }
        });
    }
}
