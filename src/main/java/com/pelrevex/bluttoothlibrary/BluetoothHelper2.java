/*
 * Drives one Bluetooth LE exchange with a lock device for an Activity and reports the outcome
 * through MyBluetoothCallBack2. bleOperate stores the target MAC, short UUIDs and order data, then
 * follows one of three paths: a direct command frame, a handshake first, or a scan that binds
 * GattAppService and connects. Broadcasts from the service move mState and the isConnect flag,
 * pick the read and write characteristics, and deliver replies to setValue. setValue checks each
 * reply against the pending actionCode while lock is set and chains a successful handshake into
 * operate. Two CountDownTimers bound the scan (10 s) and each reply wait (15 s), and unRegister
 * undoes the binding, the receiver and the reply timer.
 */
package com.pelrevex.bluttoothlibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙连接通讯
 *
 */

public class BluetoothHelper2 {

    //蓝牙状态
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * mState goes to 1 when the bound service is asked to connect, to 2 or 0 from the
     * connection_state broadcast, and to 4 on the refreshed broadcast; setNotify and setIndicate
     * act only at 4.
     */
    private static final int STATE_READY = 4;
    /**
     * Target MAC as given by the cluster, compared case-insensitively against scanned addresses
     * after their colons are removed, so "aabbccddeeff" matches "AA:BB:CC:DD:EE:FF".
     */
    public String mAddress = "";
    /**
     * Colon-separated address of the device found by the scan; connect calls and the
     * connection_state address filter both use this form rather than mAddress.
     */
    public String blueToothMac = "";
    /**
     * Short UUIDs from the cluster; the refreshed handler compares them with characters 4 to 8 of
     * each full service or characteristic UUID string.
     */
    private String ble_characteristic_ready_uuid;
    private String ble_characteristic_write_uuid;
    private String ble_ready_uuid;
    private String ble_write_uuid;
    private int mState = STATE_DISCONNECTED;
    private boolean mNotify = false;
    private boolean mIndicate = false;
    /**
     * Null until onServiceConnected; calls through it are guarded by flag in the disconnect paths.
     */
    private GattAppService mService = null;
    private BluetoothGattCharacteristic mRCharacteristic = null;
    private BluetoothGattCharacteristic mWCharacteristic = null;
    private UUID readCharuuid;
    /**
     * True while GattAppService is bound; decides whether a found device is connected through the
     * existing service or by binding first.
     */
    private boolean flag = false;
    private boolean receiverRegistered = false;
    /**
     * True while a written frame awaits its reply; setValue discards everything when it is false,
     * and the reply timer or a matching reply clears it.
     */
    private boolean lock = false;
    /**
     * Ensures the delayed handshake after a services refresh is sent once per scan; scanLeDevice
     * and a disconnect reset it.
     */
    private boolean isSendCode = false;
    /**
     * Set only by a handshake reply with result 0 and cleared on disconnect; lets bleOperate skip
     * straight to operate on a live connection.
     */
    private boolean isShankHandle = false;
    /**
     * Mirrors the last connection_state broadcast for blueToothMac and drives the three-way choice
     * in bleOperate.
     */
    private boolean isConnect = false;
    /**
     * Names the reply expected next, "0xa1" after a command frame or "0xa2" after a handshake;
     * setValue ignores frames whose control byte doesn't match it.
     */
    private String actionCode = "";
    private GetScanTimeCount time;
    private String responseData = "";
    /**
     * Overwritten by every bleOperate call before any frame is built from it.
     */
    private String deviceId = "0";
    private int type;
    /**
     * Set once the target shows up in the current scan; the scan callback uses it to request a
     * single connect, and the scan timer fails only while it is still false.
     */
    private boolean mScanning = false;
    /**
     * Static, so every instance shares the Activity passed to the most recently constructed helper
     * for toasts, receiver registration and service binding.
     */
    private static Activity activity;
    private MyBluetoothCallBack2 myBluetoothCallBack;
    private Intent bindIntent;
    private String bleKey;
    private String orderId;
    private String control;
    private  DataResponseTimeCount dataResponseTimeCount;
    private int operateCode;

    /**
     * Builds the bind intent and both timers up front; the 1 s tick interval has no effect because
     * both onTick bodies are empty.
     */
    public  BluetoothHelper2 (Activity mContext, MyBluetoothCallBack2 myBluetoothCallBack){
        BluetoothHelper2.activity = mContext;
        bindIntent = new Intent(mContext, GattAppService.class);
        this.myBluetoothCallBack = myBluetoothCallBack;
        time = new GetScanTimeCount(10000, 1000);
        dataResponseTimeCount =new DataResponseTimeCount(15000, 1000);
    }

    /**
     * Reply watchdog: operate and handShakeConnect start it after each write, and setValue cancels
     * it when the matching reply arrives.
     */
    class DataResponseTimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DataResponseTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Runs 15 s after a write with no matching reply: clears the pending state and reports
         * failure with the code "-999", which the device result bytes in setValue don't produce.
         */
        @Override
        public void onFinish() {
            responseData = "";
            lock = false;
            Toast.makeText(activity, "响应超时", Toast.LENGTH_SHORT).show();
            myBluetoothCallBack.handleFail("-999");

        }
    }

    //解析蓝牙数据
    private synchronized void setValue(byte[] value) {
            // Called on the UI thread from the read broadcast; frames arriving while no write is
            // pending are dropped without any callback.
            if (lock) {
                if(value==null||value.length==0){
                    Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show();
                }else{
                    Log.e("receviceMessage", valueToHex(value));
                    // A reply needs at least 8 bytes because the header sits at index 0, the
                    // control code at 6 and the result at 7.
                    if(value.length<8){
                        Toast.makeText(activity, "消息长度不对", Toast.LENGTH_SHORT).show();
                    }else{
                        // Byte 0 must be the same 0xF5 type byte the outgoing frames carry; any
                        // other header reports failure with the whole frame as hex text.
                        if (value[0]==(byte) 0xF5) {//解析类型值  f5
                            if (value[6]==(byte) 0xa1) {//解析控制码1 a1
                                // Only the reply to the frame last sent is handled; its arrival
                                // releases lock and stops the 15 s watchdog before the result is
                                // reported.
                                if(actionCode.equals("0xa1")){
                                    lock = false;
                                    dataResponseTimeCount.cancel();
                                    // The result byte is reported as its signed decimal text: 0
                                    // gives handleSuccess("0"), 3 gives handleFail("3"), and 0xFF
                                    // would give handleFail("-1").
                                    switch (value[7]) {
                                        case 0:
                                            Toast.makeText(activity,"控制成功", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleSuccess(String.valueOf(value[7]).trim());
                                            break;
                                        case 1:
                                            Toast.makeText(activity,"失败，设备ID不一致", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        case 2:
                                            Toast.makeText(activity,"失败，密钥不正确", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        case 3:
                                            Toast.makeText(activity,"升锁失败：有障碍物", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        case 4:
                                            Toast.makeText(activity,"升锁失败：已经升锁状态", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        case 5:
                                            Toast.makeText(activity,"降锁失败：已经降锁状态", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        default:
                                            Toast.makeText(activity,"控制车辆应答错误", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                    }
                                }
                            }else if(value[6]==(byte) 0xa2){//解析控制码2  a2
                                if (actionCode.equals("0xa2")){
                                    lock = false;
                                    dataResponseTimeCount.cancel();
                                    switch (value[7]) {
                                        case 0:
                                            Log.e("handshake::;", "握手成功");
                                            // A successful handshake leads straight to the command
                                            // frame after 100 ms, built from the fields bleOperate
                                            // stored, so the caller gets a single callback for the
                                            // whole exchange.
                                            isShankHandle = true;
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    operate(deviceId, orderId, bleKey);
                                                }
                                            }, 100);
                                            break;
                                        case 1:
                                            Toast.makeText(activity,"鉴权失败", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                        default:
                                            Toast.makeText(activity,"连接确认应答错误", Toast.LENGTH_SHORT).show();
                                            myBluetoothCallBack.handleFail(String.valueOf(value[7]).trim());
                                            break;
                                    }
                                }
                            }
                        }else{
                            Toast.makeText(activity,"标记头发送错误", Toast.LENGTH_SHORT).show();
                            myBluetoothCallBack.handleFail(valueToHex(value));
                        }
                    }
                }
            }
        }

    /**
     * Scan watchdog started by scanLeDevice and cancelled by message 1 once the device has been
     * found and a connection requested.
     */
    class GetScanTimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GetScanTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
           // mScanning is still false only when no advertisement matched mAddress within 10 s, so
           // the scan is stopped and message 2 reports connectFail.
           if(!mScanning){
               mBluetoothAdapter.stopLeScan(mLeScanCallback); //停止扫描
               mHandler.sendEmptyMessage(2);
               lock =false;
           }
        }
    }

    /*获取蓝牙的连接状态*/
    public boolean getBlueToothConnectState() {
        // Reflects the last connection_state broadcast, not whether the handshake has succeeded.
        return isConnect;
    }

    /*
    * 连接蓝牙
    *
    * */
    private void connectBlueTooth() {
        //开启蓝牙扫描
        registerBroadcast();
        // The receiver is registered before scanning starts so the connection_state and refreshed
        // broadcasts caused by the connect are received.
        scanLeDevice(true);
    }
    /**
     *打开蓝牙对应的操作
     */
    public void  bleOperate(MyCluster2 cluster, int operateCode){
        // Every call overwrites the target and order data, so a later call replaces the parameters
        // a pending scan or handshake will use.
        mAddress = cluster.getMac();
        ble_characteristic_ready_uuid = cluster.getBleCru();
        ble_characteristic_write_uuid = cluster.getBleCwu();
        ble_ready_uuid = cluster.getBleRu();
        ble_write_uuid = cluster.getBleWu();
        orderId =cluster.getOrderId();
        bleKey =cluster.getBleKey();
        this.operateCode =operateCode;
        deviceId =cluster.getDeviceId();
        control = cluster.getControl();
        // Connected and handshaken sends the command now; connected only sends the handshake,
        // whose success reply then sends the command; otherwise a scan starts the full sequence.
        if(isConnect){
            if(isShankHandle)
            operate(deviceId, orderId,bleKey);
            else
                handShakeConnect(deviceId);
        }else{
            connectBlueTooth();
        }
    }


    /**
     * 断开蓝牙连接
     */
    public void disConnectBlueTooth() {

        // Only asks the bound service to disconnect; the resulting connection_state broadcast
        // resets the handshake and connection flags.
        if (flag) {
            mService.disconnect();
        }

    }

    /*停止蓝牙扫描*/
    private void stopScan() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }

    public void unRegister() {
        // The flags keep a repeated call from unbinding or unregistering twice; the reply timer is
        // cancelled too so no late timeout fires.
        if (flag) {
            activity.unbindService(mServiceConnection);
            flag = false;
            mService = null;
            mHandler.removeCallbacksAndMessages(null);
        }
        if (receiverRegistered) {
            activity.unregisterReceiver(GattStatusReceiver);
            receiverRegistered = false;
        }
        dataResponseTimeCount.cancel();

    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcom.gatt.connection_state");
        intentFilter.addAction("com.broadcom.gatt.refreshed");
        intentFilter.addAction("com.broadcom.gatt.read");
        // On Android 13 and later the receiver is registered as not exported, so it receives only
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(GattStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(GattStatusReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    private void setNotify(boolean enable) {
        // Notifications are enabled only once services are ready and the read characteristic was
        // found; in any other state the flag is just cleared.
        if (mState == STATE_READY && mService != null && mRCharacteristic != null) {
            mNotify = enable;
            mService.enableNotification1(mNotify, mRCharacteristic, readCharuuid);
        } else {
            mNotify = false;
        }
    }

    private void setIndicate(boolean enable) {
        // Same preconditions as setNotify, used when the read characteristic supports indication
        // but not notification.
        if (mState == STATE_READY && mService != null && mRCharacteristic != null) {
            mIndicate = enable;
            mService.enableIndication(mIndicate, mRCharacteristic);
        } else {
            mIndicate = false;
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            // Scan results report the colon form, so colons are removed before comparing with
            // mAddress regardless of letter case.
            String blueMac = device.getAddress().replaceAll(":", "");
            if (blueMac.equalsIgnoreCase(mAddress)) {
                Log.e("device:::", device.getAddress());

                // The callback can report the same device many times; only the first match stores
                // its address and sends message 1.
                if (!mScanning) {
                    //发现
                    blueToothMac = device.getAddress();
                    //连接蓝牙
                    mHandler.sendEmptyMessage(1);
                }
                mScanning = true;
            }
        }
    };
    private final BroadcastReceiver GattStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Connection changes are handled only for the scanned device; the UI-side update sets
            // isConnect or clears all per-connection flags so the next bleOperate scans again.
            if (intent.getAction().equals("com.broadcom.gatt.connection_state")) {
                String address = intent.getStringExtra("ADDRESS");
                if (address.equals(blueToothMac)) {
                    mState = intent.getBooleanExtra("CONNECTED", false) ? STATE_CONNECTED : STATE_DISCONNECTED;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == STATE_CONNECTED) {//连接成功后
                                isConnect = true;
                                myBluetoothCallBack.connectSuccess();
                            } else if (mState == STATE_DISCONNECTED) {//连接断开后
                                // Clearing mScanning, isSendCode and isShankHandle forces a fresh
                                // scan and handshake next time; doneWithDevice is called only
                                // while the service is bound.
                                mScanning = false;
                                isSendCode = false;
                                isShankHandle = false;
                                isConnect = false;
                                if (flag) {
                                    mService.doneWithDevice();
                                }
                                Toast.makeText(context, "蓝牙连接失败或者已断开连接", Toast.LENGTH_SHORT).show();
                                myBluetoothCallBack.connectFail();

                            }
                        }
                    });


                    Log.e("mstate1::", mState+"");

                }
            } else if (intent.getAction().equals("com.broadcom.gatt.refreshed")) {
                //得到服务
                mState = STATE_READY;

                // Sent once service discovery completes: the read and write characteristics are
                // picked by short UUID, reading is enabled, and the handshake is scheduled.
                List<BluetoothGattService> services = mService.getServices();
                for (BluetoothGattService bluetoothGattService : services) {
                    // Characters 4 to 8 are the short-UUID digits of the standard Bluetooth base
                    // UUID form, so "0000fff0-0000-1000-8000-00805f9b34fb" yields "fff0"; if
                    // several match, the last one wins.
                    if (bluetoothGattService.getUuid().toString().substring(4, 8).equalsIgnoreCase(ble_ready_uuid)) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = bluetoothGattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().toString().substring(4, 8).equalsIgnoreCase(ble_characteristic_ready_uuid)) {
                                mRCharacteristic = mService.getCharacteristic(bluetoothGattService.getUuid(), gattCharacteristic.getUuid());
                                readCharuuid = gattCharacteristic.getUuid();
                            }
                            Log.e("bleR", "Service:" + bluetoothGattService.getUuid().toString() + ";" + gattCharacteristic.getUuid().toString());
                        }
                    }
                    if (bluetoothGattService.getUuid().toString().substring(4, 8).equalsIgnoreCase(ble_write_uuid)) {
                        List<BluetoothGattCharacteristic> gattCharacteristics2 = bluetoothGattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics2) {
                            if (gattCharacteristic.getUuid().toString().substring(4, 8).equalsIgnoreCase(ble_characteristic_write_uuid)) {
                                mWCharacteristic = mService.getCharacteristic(bluetoothGattService.getUuid(), gattCharacteristic.getUuid());
                            }
                            Log.e("bleW", "Service:" + bluetoothGattService.getUuid().toString() + ";" + gattCharacteristic.getUuid().toString());
                        }
                    }

                }
                // Notification is preferred over indication; a readable characteristic is also
                // read once, and that value arrives through the read broadcast.
                if (mRCharacteristic != null) {
                    //读的特征
                    if ((mRCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        setNotify(true);
                        Log.e("characteristic::::", "note1");
                    } else if ((mRCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        setIndicate(true);
                        Log.e("characteristic::::", "note2");
                    }
                    if ((mRCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                        mService.readCharacteristic(mRCharacteristic);
                    }
                }

                // The 500 ms delay gives the notification setup time to complete before the
                // handshake reply is expected; isSendCode keeps it to one handshake per scan.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSendCode) {
                            isSendCode = true;
                            //握手
                            handShakeConnect(deviceId);
                        }
                    }
                }, 500);

            } else if (intent.getAction().equals("com.broadcom.gatt.read")) {
                Log.e("characteristic::::", intent.getStringExtra("UUID"));
                // The value is handed to setValue on the UI thread, where the toasts and callbacks
                // it triggers must run.
                final byte[] value = intent.getByteArrayExtra("VALUE");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setValue(value);
                    }
                });
            }
        }
    };
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            mService = ((GattAppService.LocalBinder) rawBinder).getService();
            // If the service can't initialise, the hosting Activity is finished; otherwise
            // connecting starts immediately using the address found by the scan.
            if (!mService.init()) {
                activity.finish();
            } else {
                mState = STATE_CONNECTING;
                mService.connect(blueToothMac);
                flag = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            // Clears the bound state so the next found device triggers a fresh bindService.
            mService = null;
            mState = STATE_DISCONNECTED;
            flag = false;
        }
    };
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the helper, which
     * must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1: the device was found, so connect through the bound service or bind
                // it, where onServiceConnected connects; the scan and its 10 s timer are then
                // stopped.
                case 1:
                    if (flag) {
                        mService.connect(blueToothMac);
                    } else {
                        activity.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                    }
                    mBluetoothAdapter.stopLeScan(mLeScanCallback); //停止扫描

                    time.cancel();
                    break;
                // Message 2 comes only from the scan timer and reports that the device was not
                // found.
                case 2:
                    Toast.makeText(activity, "未扫描到设备", Toast.LENGTH_SHORT).show();
                    myBluetoothCallBack.connectFail();
                    break;
                case 3:
                    // Message 3 carries a frame in obj; the 4 ms sleep blocks the handler's thread
                    // before each write, spacing consecutive frames.
                    try {
                        Thread.sleep(4);
                        byte[] data = (byte[]) msg.obj;
                        sendSingleMessage(data);
                        Log.e("datalength:::", data.length + "");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

        }
    };
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
/**
 * **************************发送蓝牙数据*************************************
 */


    public void operate(String deviceId, String orderId, String blueKey) {
        //先取deviceid
        if (deviceId == null || deviceId.length() == 0) {
            // deviceId and blueKey must be decimal strings no larger than Integer.MAX_VALUE and
            // orderId must fit a long; empty input returns silently, too-large values only toast,
            // and non-digit text makes parseLong throw.
            return;
        }else if (Long.parseLong(deviceId) > Integer.MAX_VALUE) {
            Toast.makeText(activity, "数值超过范围1", Toast.LENGTH_SHORT).show();
        } else {
            // Encoded big-endian by intToByteArray, which always returns 4 bytes.
            byte[] deviceID = intToByteArray(Integer.parseInt(deviceId));
            if (deviceID.length == 0) {
                return;
            }

            if (orderId == null || orderId.length() == 0) {
                return;
            }else if (Long.parseLong(orderId) > Long.MAX_VALUE) {
                Toast.makeText(activity, "数值超过范围2", Toast.LENGTH_SHORT).show();
            } else {
                // The order number takes 8 big-endian bytes at frame offsets 12 to 19.
                byte[] orderID = longToByteArray(Long.parseLong(orderId));

                if (blueKey == null || blueKey.length() == 0) {
                    return;
                }else if (Long.parseLong(blueKey) > Integer.MAX_VALUE) {
                    Toast.makeText(activity, "数值超过范围3", Toast.LENGTH_SHORT).show();
                } else {
                    byte[] operatePw = intToByteArray(Integer.parseInt(blueKey));

                    // Command frame: type 0xF5, length 0x12 (18, the size after the first two
                    // bytes), device ID at 2–5, control code 1 at 6, key at 7–10, direction at 11,
                    // order ID at 12–19.
                    byte[] data = new byte[20];

                    data[0] = (byte) 0xF5;//类型
                    data[1] = 0x12;//长度
                    data[6] = 0x1;//控制码
                    System.arraycopy(deviceID,0,data,2,4);
                    System.arraycopy(operatePw,0,data,7,4);
                    System.arraycopy(orderID,0,data,12,8);

                    // operateCode 1 writes 0 (raise) and 2 writes 1 (lower); any other code leaves
                    // the zero-filled default, so it also raises.
                    if(operateCode==1){
                        data[11] = 0x00;//是否升锁 0升锁，1降锁
                    }else if(operateCode==2){
                        data[11] = 0x01;//是否降锁，0升锁，1降锁
                    }
                    Log.e("SendMessage", valueToHex(data));
                    // Without a write characteristic nothing is sent and no timer starts, so the
                    // caller gets no callback; otherwise lock and actionCode are set before the
                    // write so the reply is matched.
                    if (mWCharacteristic != null) {
                        lock = true;
                        actionCode = "0xa1";
                        mWCharacteristic.setValue(data);
                        mService.writeCharacteristic(mWCharacteristic);
                        dataResponseTimeCount.start();
                    }
                }
            }
        }

    }


    //握手
    public void handShakeConnect(String deviceId){
        // Trimming lets a padded ID such as " 12 " pass parseLong, which rejects surrounding
        // spaces.
        deviceId = deviceId == null ? null : deviceId.trim();
        if(deviceId==null||deviceId.length()==0){
            return;
        }else if (Long.parseLong(deviceId) > Integer.MAX_VALUE) {
            Toast.makeText(activity, "数值超过范围", Toast.LENGTH_SHORT).show();
        } else {
            byte[] deviceID = intToByteArray(Integer.parseInt(deviceId));
            if(deviceID.length==0)
                return;
            // Handshake frame: type 0xF5, length 0x0D (13, the size after the first two bytes),
            // device ID at 2–5, control code 2 at 6, then 8 bytes at 7–14.
            byte[] data = new byte[15];
            data[0] = (byte) 0xF5;//类型
            data[1] = 0xD;//长度
            data[6] = 0x2;//控制码
            System.arraycopy(deviceID,0,data,2,4);
            // Constants.bytes2 must hold at least 8 bytes or arraycopy throws.
            System.arraycopy(Constants.bytes2,0,data,7,8);
            Log.e("SendMessage", valueToHex(data));
            // Sets actionCode "0xa2" so only a handshake reply is accepted; a success reply then
            // sends the command frame through operate.
            if (mWCharacteristic != null) {
                lock = true;
                actionCode = "0xa2";
                mWCharacteristic.setValue(data);
                mService.writeCharacteristic(mWCharacteristic);
                dataResponseTimeCount.start();
            }
        }
    }

   /*
   转成ASCii
    * */

    private byte[] toAsciiBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        byte[] m = new byte[str.length()];
        char ch[] = str.toCharArray();

        for (int i = 0; i < ch.length; i++) {

            m[i] = (byte) (ch[i] & 0xff);

        }
        return m;
    }





    /**
     * 将int类型的数据转换为byte数组
     * 原理：将int数据中的四个byte取出，分别存储
     *
     * @param n int数据
     * @return 生成的byte数组
     */
    private byte[] intToByteArray(int n) {
        // Big-endian split, e.g. 258 gives 00 00 01 02; negative values keep their
        // two's-complement bytes, so -1 gives ff ff ff ff.
        byte[] b = new byte[4];

        b[0] = (byte)((n >> 24) & 0x000000ff);
        b[1] = (byte)((n >> 16) & 0x000000ff);
        b[2] = (byte)((n >> 8) & 0x000000ff);
        b[3] = (byte)(n & 0x000000ff);
        return b;
    }


    /**
     * 将long类型的数据转换为byte数组
     * 原理：将long数据中的八个byte取出，分别存储
     * @param n  long数据
     * @return 生成的byte数组
     */
    private byte[] longToByteArray(long n) {
        // Big-endian split into 8 bytes, e.g. 258 gives 00 00 00 00 00 00 01 02.
        byte[] b = new byte[8];
        b[0] = (byte)((n >> 56) & 0x00000000000000ff);
        b[1] = (byte)((n >> 48) & 0x00000000000000ff);
        b[2] = (byte)((n >> 40) & 0x00000000000000ff);
        b[3] = (byte)((n >> 32) & 0x00000000000000ff);
        b[4] = (byte)((n >> 24) & 0x0000000000000000ff);
        b[5] = (byte)((n >> 16) & 0x0000000000000000ff);
        b[6] = (byte)((n >> 8) & 0x0000000000000000ff);
        b[7] = (byte)(n & 0x0000000000000000ff);
        return b;
    }

    private byte[] parseHex(String HexString) {
        String hs = HexString.replaceAll("\\s", "").toUpperCase();
        String finalStr = new String();

        for (int m = 0; m != hs.length(); m++) {
            if (hexVal(hs.charAt(m)) != -1) {
                finalStr += hs.charAt(m);
            }
        }

        if ((finalStr.length() % 2) != 0) {
            char lastChar = finalStr.charAt(finalStr.length() - 1);
            finalStr = finalStr.substring(0, finalStr.length() - 1);
            finalStr = finalStr + "0" + lastChar;
        }

        return hexStringToByteArray(finalStr);

    }

    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private int hexVal(char ch) {
        return Character.digit(ch, 16);
    }

    private String valueToHex(byte[] value) {
        // Builds two lowercase hex digits and a space per byte, then drops the final space, so
        // {0xF5, 0x12} gives "f5 12"; the array must be non-empty, since the cut uses length minus
        // one.
        String tmp = "";
        for (byte b : value) {
            tmp += String.format("%02x ", b);
        }

        return tmp.subSequence(0, tmp.length() - 1).toString();
    }


    private byte[] toByteArray(String hexString) {
        if (TextUtils.isEmpty(hexString))
            throw new IllegalArgumentException("this hexString must not be empty");

        hexString = hexString.toLowerCase();
        final byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {//因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            byteArray[i] = (byte) (high << 4 | low);
            k += 2;
        }
        return byteArray;
    }


    //发送单条数据
    private void sendSingleMessage(byte[] currentData) {

        // Writes the frame only when the write characteristic was found, and sets lock so the
        // reply is handled, without setting actionCode or starting the reply timer.
        if (mWCharacteristic != null) {
            lock = true;
            mWCharacteristic.setValue(currentData);
            mService.writeCharacteristic(mWCharacteristic);
            Log.e("sendmessage", new String(currentData));
        }
    }

    private void scanLeDevice(final boolean enable) {
        // Starting a scan clears mScanning and isSendCode so the next match connects and the next
        // refresh sends a handshake; stopping sets both true.
        mScanning = !enable;
        isSendCode = !enable;
        if (enable) {
            //已连接同一设备时直接连接，否则开启扫描并启动超时计时
            if (isConnect && mAddress.equals(blueToothMac.replaceAll(":", ""))) {
                mHandler.sendEmptyMessage(1);

            } else {
                // The 10 s timer starts before the scan so a device that never advertises ends in
                // connectFail.
                time.start();
                mBluetoothAdapter.startLeScan(mLeScanCallback);

            }
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }


    /*加密*/
    private int keyConvert(int key) {
        int salt = 0xeac29f7b;
        int key1 = 0;
        key1 = key << 3 & salt;
        return key1;
    }

}
