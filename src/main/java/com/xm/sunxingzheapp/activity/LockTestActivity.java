/*
 * Lets a tester raise or lower a lock over Bluetooth using parameters that can be edited by hand.
 * At startup it fetches one lock record from the server, decodes its encoded fields and fills the
 * form. A raise or lower button sets operateCode and calls handle, which checks the form and
 * copies it into blueBean. openBluetooth then either starts BluetoothHelper2.bleOperate at once or
 * first asks the system to turn Bluetooth on, and onActivityResult finishes the start. The
 * helper's callback dismisses the shared progress dialog when the operation ends.
 */
package com.xm.sunxingzheapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelrevex.bluttoothlibrary.BluetoothHelper2;
import com.pelrevex.bluttoothlibrary.CheckPermisssion;
import com.pelrevex.bluttoothlibrary.MyBluetoothCallBack2;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.BlueBean2;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLockBlueInfo;
import com.xm.sunxingzheapp.request.bean.RequestSetLockNet;
import com.xm.sunxingzheapp.response.bean.LockBlueBean;
import com.xm.sunxingzheapp.tools.Des4;

public class LockTestActivity extends BaseActivity {

    /**
     * Request code passed to the system enable-Bluetooth dialog and matched in onActivityResult,
     * so that only this result resumes the pending lock operation.
     */
    private  final int REQUEST_ENABLE_BT=10001;

    private Button btSetLockNet;
    private Button btUpLock;
    private Button btDownLock;
    private Button btShake;
    private Button btCheckVar;
    private Button btCheckMal;
    private Button btCancel;
    private Button btBlueConnect;

    private EditText editOrderId;
    private EditText editMac;
    private EditText editBlueKey;
    private EditText editControl;
    private EditText editDeviceId;
    private EditText editServiceReadUuid;
    private EditText editServideWriteUuid;
    private EditText editCharReadUuid;
    private EditText editCharWriteUuid;

    private Button btUpLockNet;
    private Button btDownLockNet;

    /**
     * Copied from the edit fields on each lock press; handle is the only method that reads them.
     */
    private String deviceId;
    private String blueKey;
    private String control;
    private String serviceWriteUuid;
    private String servideReadUuid;
    private String charReadUuid;
    private String charWriteUuid;
    private String orderId;
    private String mac;

    private boolean isConnect;
    private BluetoothHelper2 bluetoothHelper;
    /**
     * Set to 1 by the raise button and 2 by the lower button. It is kept in a field so the
     * operation can resume after the enable-Bluetooth round trip.
     */
    private int operateCode;
    private Context context;
    /**
     * Built once in initView and refilled on each press that passes validation, so a press that
     * fails a check leaves the earlier values in place.
     */
    private BlueBean2 blueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lock_test);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Starts the request that pre-fills the form. It runs before the views below are looked
        // up, and UpdateUi writes into those fields only when the response handler runs.
        getBlueInfo();
        context=this;
        btSetLockNet= (Button) findViewById(R.id.bt_lock_net);
        btShake=(Button) findViewById(R.id.bt_connect);
        btUpLock= (Button) findViewById(R.id.bt_up_lock);
        btDownLock=(Button) findViewById(R.id.bt_down_lock);
        btBlueConnect=(Button) findViewById(R.id.bt_connect_blue);
        btCheckMal=(Button) findViewById(R.id.bt_check_mal);
        btCheckVar=(Button) findViewById(R.id.bt_check_var);
        btCancel=(Button)findViewById(R.id.bt_cancel);
        editBlueKey= (EditText) findViewById(R.id.edit_blue_key);
        editOrderId= (EditText) findViewById(R.id.edit_order_id);
        editMac=(EditText) findViewById(R.id.edit_mac_id);
        editControl=(EditText) findViewById(R.id.edit_control);
        editDeviceId=(EditText) findViewById(R.id.edit_device_id);
        editCharReadUuid =(EditText) findViewById(R.id.edit_Characteristic_read_uuid);
        editCharWriteUuid =(EditText) findViewById(R.id.edit_characteristic_write_uuid);
        editServiceReadUuid =(EditText) findViewById(R.id.edit_service_read_uuid);
        editServideWriteUuid =(EditText) findViewById(R.id.edit_service_write_uuid);
        // handleSuccess, handleFail and connectFail dismiss the progress dialog shown before
        // bleOperate. connectSuccess only shows a toast, so the dialog stays up until the
        // operation itself reports success or failure.
        bluetoothHelper=new BluetoothHelper2(this, new MyBluetoothCallBack2(){
            @Override
            public void handleSuccess(String message) {
                Log.e("message::",message);
                promptDialog.dismiss();
            }
            @Override
            public void handleFail(String message) {
                promptDialog.dismiss();
            }
            @Override
            public void connectSuccess() {
                Toast.makeText(context,"蓝牙连接成功",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void connectFail() {
                promptDialog.dismiss();
            }
        });
        blueBean=new BlueBean2();
    }

    @Override
    public void initData() {
        setMyTitle("地锁测试");
    }

    @Override
    public void initEvent() {

        btUpLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateCode=1;
                handle();
            }
        });

        btDownLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateCode=2;
                handle();
            }
        });

        btSetLockNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLockNet();
            }
        });
    }

    /**
     * Reads every field afresh, so edits made after the server pre-fill are honoured. A press with
     * missing input stops before any Bluetooth work starts.
     */
    private void handle(){
        blueKey=editBlueKey.getText().toString().trim();
        orderId=editOrderId.getText().toString().trim();
        mac=editMac.getText().toString().trim();
        deviceId=editDeviceId.getText().toString().trim();
        serviceWriteUuid=editServideWriteUuid.getText().toString().trim();
        servideReadUuid=editServiceReadUuid.getText().toString().trim();
        charReadUuid=editCharReadUuid.getText().toString().trim();
        charWriteUuid=editCharWriteUuid.getText().toString().trim();
        control=editControl.getText().toString().trim();

        // Checks run in order: key, order id, MAC, device id, then the four UUIDs as one group.
        // The first empty value shows its toast and returns; with a key and order id filled but
        // the MAC empty, the MAC check stops the press. The control field is never checked, so an
        // empty control is passed on.
        if(TextUtils.isEmpty(blueKey)){
            Toast.makeText(context, "请输入蓝牙密钥", Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(orderId)){
            Toast.makeText(context,"请输入设备号",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mac)){
            Toast.makeText(context,"请输入Mac地址",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(deviceId)){
            Toast.makeText(context,"请输入设备id",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(serviceWriteUuid)||TextUtils.isEmpty(servideReadUuid)||TextUtils.isEmpty(charReadUuid)||TextUtils.isEmpty(charWriteUuid)){
            Toast.makeText(context,"请输入UUID",Toast.LENGTH_SHORT).show();
            return;
        }
        blueBean.setBle_key(blueKey);
        blueBean.setOrder_id(orderId);
        blueBean.setDevice_mac(mac);
        blueBean.setDevice_id(deviceId);

        // The read UUID fields go to the "ready" setters and the write UUID fields to the "write"
        // setters.
        blueBean.setBle_characteristic_ready_uuid(charReadUuid);
        blueBean.setBle_characteristic_write_uuid(charWriteUuid);
        blueBean.setBle_ready_uuid(servideReadUuid);
        blueBean.setBle_write_uuid(serviceWriteUuid);

        blueBean.setControl(control);
        openBluetooth();
    }

    private void openBluetooth(){
        // There are three outcomes. With no usable adapter, only a toast is shown. With the
        // adapter disabled, the enable dialog opens and the operation waits for onActivityResult.
        // With the adapter enabled, the progress dialog is shown and bleOperate starts at once.
        if(CheckPermisssion.checkBtIsValueble()){
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }else{
                promptDialog.show();
                bluetoothHelper.bleOperate(blueBean,operateCode);
            }
        }else{
            Toast.makeText(context, "亲，该设备蓝牙不可用...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. On RESULT_OK this repeats the enabled branch of
        // openBluetooth, using the blueBean and operateCode saved before the dialog opened; a
        // refusal shows only a toast.
        if(requestCode==REQUEST_ENABLE_BT){
            if(resultCode== Activity.RESULT_OK){
                Toast.makeText(context,"蓝牙开启成功...",Toast.LENGTH_SHORT).show();
                promptDialog.show();
                bluetoothHelper.bleOperate(blueBean,operateCode);
            }else{
                Toast.makeText(context,"蓝牙开启失败...",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the helper release what it registered when the activity goes away.
        bluetoothHelper.unRegister();
    }

    /**
     * Requests the lock record with car_lock_id "3". The progress dialog is dismissed both when a
     * response arrives and when Volley reports an error.
     */
    private void getBlueInfo(){
        RequestGetLockBlueInfo requestGetLockBlueInfo=new RequestGetLockBlueInfo();
        requestGetLockBlueInfo.car_lock_id="3";
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetLockBlueInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // This local LockBlueBean shadows the blueBean field. The field is a BlueBean2,
                // and it is filled later from the edit fields, not from this response.
                LockBlueBean blueBean=JSONObject.parseObject(response,LockBlueBean.class);
                UpdateUi(blueBean);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * The key, device id and four UUIDs go through Des4.decode with the same key string, while the
     * order id and MAC are shown as received.
     */
    private void UpdateUi(LockBlueBean blueBean){
        editBlueKey.setText(Des4.decode(blueBean.getBle_key(),"klasdfas"));
        editOrderId.setText(blueBean.getOrder_id());
        editMac.setText(blueBean.getBle_mac());
        editDeviceId.setText(Des4.decode(blueBean.getDevice_id(), "klasdfas"));

        editCharReadUuid.setText(Des4.decode(blueBean.getBle_characteristic_ready_uuid(), "klasdfas"));
        editCharWriteUuid.setText(Des4.decode(blueBean.getBle_characteristic_write_uuid(), "klasdfas"));
        editServiceReadUuid.setText(Des4.decode(blueBean.getBle_ready_uuid(), "klasdfas"));
        editServideWriteUuid.setText(Des4.decode(blueBean.getBle_write_uuid(), "klasdfas"));
    }

    /**
     * Posts a RequestSetLockNet with no fields set. Both callbacks have empty bodies, so neither a
     * response nor an error changes the screen.
     */
    private void setLockNet(){
        RequestSetLockNet requestGetLockBlueInfo=new RequestSetLockNet();
        MyAppcation.getMyAppcation().getPostData(this, requestGetLockBlueInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

}
