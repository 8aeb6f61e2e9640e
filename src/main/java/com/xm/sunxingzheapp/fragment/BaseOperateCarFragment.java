/*
 * Runs car door and find-car actions through a server request first, falling back to a Bluetooth
 * link to the car's box. operateCar posts the door request. A server code 9001, or a network error
 * while a Bluetooth helper exists, leads to getBluetoothKey, which fetches and decodes the box
 * parameters and then calls openBluetooth. openBluetooth enables the adapter if needed and
 * connects, and after the handshake callbacks it sends the open or close command held in type. The
 * flags isOperateCar and isSearch block repeated taps; they are reset at once on failure, or five
 * seconds after success.
 */
package com.xm.sunxingzheapp.fragment;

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
import com.xm.sunxingzheapp.app.RequestInterFaceCode;
import com.xm.sunxingzheapp.app.ServerErrorCode;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestGetBluetoothKey;
import com.xm.sunxingzheapp.request.bean.RequestHandleCarDoor;
import com.xm.sunxingzheapp.request.bean.RequestSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseGetBluetoothKey;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * Subclasses decide through nextInit whether Bluetooth is set up at all, and they receive find-car
 * results through searchCar.
 */
public abstract class BaseOperateCarFragment extends BaseFragment {
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches it to continue
     * with the connection.
     */
    public static final int REQUEST_ENABLE_BT = 10;
    /**
     * Shared instance from BluetoothHelper.getInstance, assigned only in initData when nextInit
     * returns true and the API level is at least 18; while it is null, operateCar never takes the
     * Bluetooth path.
     */
    private BluetoothHelper mBluetoothHelper;
    //是否连接蓝牙
    private boolean isConnect;
    //1:开门，0：关门
    private int type = -1;
    //蓝牙设备类型（srdtbox 为 2，其余为 1）
    private int tboxType;
    //操作车，防止多次重复点击（true:可以操作，false；重复操作）
    private boolean isOperateCar = true;
    //寻车，防止多次重复点击（true:可以操作，false；重复操作）
    private boolean isSearch = true;
    /**
     * Decoded key response for the current car; openBluetooth and the Bluetooth callbacks read the
     * box type, ids, keys and UUIDs from it.
     */
    private ResponseGetBluetoothKey mResponseGetBluetoothKey = null;
    /**
     * Car id of the last successful key fetch; when a later key request fails, the cached key is
     * reused only if the car id matches.
     */
    private String keyCarId;
    /**
     * Posts the 10-second dialog timeouts; onDestroyView clears it.
     */
    private Handler mHandler;

    /**
     * Hiding the fragment, for example when a pager swipes away, drops the link and clears
     * isConnect, so the next operation reconnects instead of sending commands over a closed link.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            if (mBluetoothHelper != null) {
                mBluetoothHelper.disConnectBlueTooth();
                isConnect = false;
            }
        }
    }

    @Override
    public void initData() {
        // Bluetooth is wired up only when the subclass agrees and the platform has the BLE APIs
        // (Jelly Bean MR2 and above).
        if (nextInit()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                // Handshake sequence: sendConnectCode fires once the service is found and starts
                // the handshake; responSuccess sends the door command; the handle callbacks end
                // the operation by dismissing the dialog.
                MyBluetoothCallBack mMyBluetoothCallBack = new MyBluetoothCallBack() {
                    @Override
                    public void connectSuccess() {

                    }

                    @Override
                    public void connectFail() {
                        // On a failed connect, the next openBluetooth call tries connectBlueTooth
                        // again rather than sending commands directly.
                        isConnect = false;
                        promptDialog.dismiss();
                    }

                    @Override
                    public void readSuccess(String msg) {

                    }

                    @Override
                    public void sendConnectCode() {
                        Tools.showMessage("获取服务成功");
//进行蓝牙握手连接
                        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox"))
                            mBluetoothHelper.handleSharkConnectToS(mResponseGetBluetoothKey.ble_auth_key);
                        else mBluetoothHelper.handShakeConnect(mResponseGetBluetoothKey.device_id);
                    }

                    @Override
                    public void responSuccess() {
                        // Marking the link as up lets later operations skip connecting and send
                        // the command directly from openBluetooth.
                        isConnect = true;
                        // type 0 (close) sends command 2 and type 1 (open) sends command 1. For
                        // example, operateCar(1, id) followed by the Bluetooth fallback ends in
                        // handleDoor(1, device_id, ble_key, 1). A type of 2 (find car) sends
                        // nothing here.
                        if (type == 0) {
                            if (mResponseGetBluetoothKey.ble_type.equals("srdtbox")) {
                                mBluetoothHelper.handleDoorToS(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                            } else
                                mBluetoothHelper.handleDoor(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);
                        } else if (type == 1) {
                            if (mResponseGetBluetoothKey.ble_type.equals("srdtbox"))
                                mBluetoothHelper.handleDoorToS(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                            else
                                mBluetoothHelper.handleDoor(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);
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
                    public void handleOperateFail() {
                        promptDialog.dismiss();

                    }

                    @Override
                    public void handleOperateSuccess() {
                        promptDialog.dismiss();
                    }

                };
                mBluetoothHelper = BluetoothHelper.getInstance();
                mBluetoothHelper.initBlueTooth(getActivity(), mMyBluetoothCallBack);
                mHandler = new Handler();
            }
        }

    }

    /**
     * Return true to enable the Bluetooth fallback for this fragment.
     */
    public abstract boolean nextInit();

    @Override
    public void onDestroyView() {
        // Disconnecting and removing pending callbacks stops the 10-second dialog timeouts from
        // running after the view is gone.
        super.onDestroyView();
        if (mBluetoothHelper != null)
            mBluetoothHelper.disConnectBlueTooth();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    //主动请求（开启蓝牙）
    private void openBluetooth() {
        // Maps the box type to the helper's device type: srdtbox gives 2; lxtbox, lltbox and
        // zdtbox give 1. Any other value stops here with an unknown-device message, before the
        // adapter is touched.
        if (mResponseGetBluetoothKey.ble_type.equals("srdtbox"))
            tboxType = 2;
        else if (mResponseGetBluetoothKey.ble_type.equals("lxtbox"))
            tboxType = 1;
        else if (mResponseGetBluetoothKey.ble_type.equals("lltbox"))
            tboxType = 1;
        else if (mResponseGetBluetoothKey.ble_type.equals("zdtbox"))
            tboxType = 1;
        else {
            Tools.showMessage("蓝牙操作失败，未知设备");
            return;
        }
        if (CheckPermisssion.checkBtIsValueble()) {
            //如果蓝牙没开启
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // The connection continues in onActivityResult once the user answers the system
                // prompt.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

            } else {
                if (!promptDialog.isShowing())
                    promptDialog.show();
                // This is a safety timeout: if no callback dismisses the dialog within 10 seconds,
                // this does.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing())
                            promptDialog.dismiss();
                    }
                }, 10000);
                // With no link yet, connect and let responSuccess send the command. With an
                // existing link, send it now, using the same type-to-command mapping as
                // responSuccess.
                if (!isConnect) {
                    mBluetoothHelper.connectBlueTooth(mResponseGetBluetoothKey.device_mac,
                            mResponseGetBluetoothKey.ble_characteristic_ready_uuid, mResponseGetBluetoothKey.ble_characteristic_write_uuid,
                            mResponseGetBluetoothKey.ble_ready_uuid, mResponseGetBluetoothKey.ble_write_uuid, tboxType);
                } else if (type == 0) {
                    if (mResponseGetBluetoothKey.ble_type.equals("srdtbox"))
                        mBluetoothHelper.handleDoorToS(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                    else
                        mBluetoothHelper.handleDoor(2, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);
                } else if (type == 1) {
                    if (mResponseGetBluetoothKey.ble_type.equals("srdtbox"))
                        mBluetoothHelper.handleDoorToS(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key);
                    else mBluetoothHelper.handleDoor(1, mResponseGetBluetoothKey.device_id, mResponseGetBluetoothKey.ble_key, 1);
                }
            }
        } else {
            Tools.showMessage("亲，该设备蓝牙不可用");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the enable-Bluetooth result is handled. On success it always connects, without
        // checking isConnect, because the adapter was just switched on.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(context, "蓝牙开启成功...", Toast.LENGTH_SHORT).show();
                if (!promptDialog.isShowing())
                    promptDialog.show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promptDialog.isShowing())
                            promptDialog.dismiss();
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
     * Receives the parsed find-car response after a successful seekCarRequest.
     */
    public abstract void searchCar(ResponseSeekCar bean);

    /**
     * isSearch blocks a second find-car request while one is running. It is reset at once on a
     * server error code or a network error, and 5 seconds after a successful reply.
     */
    protected void seekCarRequest(String carId, @RequestInterFaceCode.SeekCarCode.SeekCar int type) {

        if (!isSearch) {
            Tools.showMessage("操作频繁，稍后重试");
            return;
        }
        isSearch = false;
        RequestSeekCar requestBean = new RequestSeekCar();
        requestBean.car_id = carId;
        requestBean.type = type;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(@ServerErrorCode int code, String msg) {
                promptDialog.dismiss();
                isSearch = true;
                Tools.showMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSearch = true;
                    }
                }, 5000);
                // The parsed bean goes to the subclass; the base class does not read it.
                ResponseSeekCar bean = JSON.parseObject(response, ResponseSeekCar.class);
                searchCar(bean);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                isSearch = true;
                Tools.showMessage("操作失败");
            }
        });

    }

    //opearteType：0关门，1开门，2寻车
    public void operateCar(int opearteType, final String carId) {
        if (!isOperateCar) {
            Tools.showMessage("操作频繁，稍后重试");
            return;
        }
        isOperateCar = false;
        type = opearteType;
        RequestHandleCarDoor requestBean = new RequestHandleCarDoor();
        requestBean.car_id = carId;
        requestBean.type = opearteType;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(final int code, String msg) {
                // Both flags are cleared before branching, so the switch below only repeats the
                // reset.
                isOperateCar = true;
                isSearch = true;
                //9001 时改用蓝牙操作
                if (code == 9001 && mBluetoothHelper != null) {
                    getBluetoothKey(carId);
                } else {
                    promptDialog.dismiss();
                    // Switches on the field type that was set from opearteType above.
                    switch (type) {
                        case 0://关门
                            isOperateCar = true;
                            Tools.showMessageErrorCenter("关门失败", getActivity());
                            break;
                        case 1://开门
                            isOperateCar = true;
                            Tools.showMessageErrorCenter("开门失败", getActivity());
                            break;
                        case 2://寻车
                            isSearch = true;
                            Tools.showMessageErrorCenter("操作失败", getActivity());
                            break;
                    }
                }

            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Cooldown: 5 seconds after success, only the flag for the completed kind of
                // action (door or find) is reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case 0://关门
                            case 1://开门
                                isOperateCar = true;
                                break;
                            case 2://寻车
                                isSearch = true;
                                break;
                        }

                    }
                }, 5000);
                switch (type) {
                    case 0://关门
                        Tools.showMessageCenter("关门成功", getActivity());
                        break;
                    case 1://开门
                        Tools.showMessageCenter("开门成功", getActivity());
                        break;
                    case 2://寻车
                        Tools.showMessageCenter("操作成功", getActivity());
                        break;
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

                // Any network failure tries Bluetooth whenever the helper exists, with no server
                // code involved; without the helper it shows a per-action failure message.
                if (mBluetoothHelper != null) {
                    isOperateCar = true;
                    isSearch = true;
                    getBluetoothKey(carId);
                } else {
                    promptDialog.dismiss();
                    switch (type) {
                        case 0://关门
                            isOperateCar = true;
                            Tools.showMessage("关门失败");
                            break;
                        case 1://开门
                            isOperateCar = true;
                            Tools.showMessage("开门失败");
                            break;
                        case 2://寻车
                            isSearch = true;
                            Tools.showMessage("操作失败");
                            break;
                    }
                }
            }
        });

    }

    /**
     * Fetches the box connection parameters for carId. Success always calls openBluetooth; failure
     * may reuse the previous key.
     */
    private void getBluetoothKey(String carId) {
        final RequestGetBluetoothKey requestBean = new RequestGetBluetoothKey();
        requestBean.car_id = carId;
        if (!promptDialog.isShowing())
            promptDialog.show();

        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The response arrives with its fields encoded. Each one is decoded in place with
                // Des4 and the fixed key string before openBluetooth reads it.
                mResponseGetBluetoothKey = JSON.parseObject(response, ResponseGetBluetoothKey.class);
                keyCarId = carId;
                mResponseGetBluetoothKey.device_id = Des4.decode(mResponseGetBluetoothKey.device_id, "CHANGEME");
                mResponseGetBluetoothKey.ble_key = Des4.decode(mResponseGetBluetoothKey.ble_key, "CHANGEME");
                mResponseGetBluetoothKey.ble_write_uuid = Des4.decode(mResponseGetBluetoothKey.ble_write_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_characteristic_write_uuid = Des4.decode(mResponseGetBluetoothKey.ble_characteristic_write_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_ready_uuid = Des4.decode(mResponseGetBluetoothKey.ble_ready_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_characteristic_ready_uuid = Des4.decode(mResponseGetBluetoothKey.ble_characteristic_ready_uuid, "CHANGEME");
                mResponseGetBluetoothKey.ble_type = Des4.decode(mResponseGetBluetoothKey.ble_type, "CHANGEME");
                // ble_auth_key is optional and is decoded only when the server sent it; only
                // srdtbox handshakes use it.
                if (mResponseGetBluetoothKey.ble_auth_key != null)
                    mResponseGetBluetoothKey.ble_auth_key = Des4.decode(mResponseGetBluetoothKey.ble_auth_key, "CHANGEME");
                promptDialog.dismiss();
                // Bluetooth starts only after a door or find action has set type away from its
                // initial -1.
                if (mBluetoothHelper != null && type != -1 && mResponseGetBluetoothKey != null)
                    openBluetooth();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                // When the key request fails, the cached key is used only if it was fetched for
                // this same car; otherwise the operation ends with a failure message.
                if (mBluetoothHelper != null && type != -1 && mResponseGetBluetoothKey != null && carId.equals(keyCarId))
                    openBluetooth();
                else
                    Tools.showMessage("操作失败");
            }
        });
    }
}
