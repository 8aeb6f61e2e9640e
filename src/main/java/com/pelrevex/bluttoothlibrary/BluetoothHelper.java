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
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

/**
 * 车载盒子蓝牙连接通讯, the car's sibling of BluetoothHelper2 (ground lock): the same link
 * (scan for the MAC, GattAppService, the box's read and write characteristics) and the same frame
 * layout, byte 0 the type 0xF5, byte 1 the number of bytes after the two header bytes, bytes 2-5
 * the device ID (big-endian), byte 6 the control code; the box answers with byte 6 = control
 * code | 0xA0 and the result in byte 7 (0 = success).
 * <ul>
 * <li>handShakeConnect (lxtbox, lltbox, zdtbox): control 0x02, bytes 7-14 Constants.bytes1;</li>
 * <li>handleDoor: control 0x01, bytes 7-10 the key, byte 11 the operation (1 open, 2 close),
 * byte 12 the mode;</li>
 * <li>handleSharkConnectToS (srdtbox): control 0x03, then the auth key's bytes (the key is hex
 * text, at most 13 bytes);</li>
 * <li>handleDoorToS (srdtbox): control 0x04, bytes 7-10 the key, byte 11 the operation.</li>
 * </ul>
 * One instance for the app. The screens call initBlueTooth, then connectBlueTooth; the callback
 * leads them through the handshake and the door command. Without a device in reach the scan ends
 * after 10 s with connectFail.
 */
public class BluetoothHelper {

    private static final String TAG = "BluetoothHelper";

    //蓝牙状态
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_READY = 4;

    private static final byte FRAME_TYPE = (byte) 0xF5;
    private static final byte CONTROL_DOOR = 0x01;
    private static final byte CONTROL_HANDSHAKE = 0x02;
    private static final byte CONTROL_HANDSHAKE_S = 0x03;
    private static final byte CONTROL_DOOR_S = 0x04;

    private static BluetoothHelper sInstance;

    /**
     * The screen that uses the link; the owner sets it back to null when it goes.
     */
    public static Activity activity;

    private Context mContext;
    private MyBluetoothCallBack myBluetoothCallBack;
    private Intent bindIntent;
    private GattAppService mService = null;
    private boolean bound = false;
    private boolean registered = false;

    public String mAddress = "";
    public String blueToothMac = "";
    private String ble_characteristic_ready_uuid;
    private String ble_characteristic_write_uuid;
    private String ble_ready_uuid;
    private String ble_write_uuid;
    private int mState = STATE_DISCONNECTED;
    private BluetoothGattCharacteristic mRCharacteristic = null;
    private BluetoothGattCharacteristic mWCharacteristic = null;
    private boolean mScanning = false;
    private boolean isServiceFound = false;
    /**
     * The control code of the command last written; only its answer is acted on.
     */
    private byte actionCode = 0;
    private GetScanTimeCount time;
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothHelper() {
    }

    public static synchronized BluetoothHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothHelper();
        }
        return sInstance;
    }

    /**
     * 初始化: must run on the main thread. A later call replaces the screen and the callback.
     */
    public void initBlueTooth(Activity mContext, MyBluetoothCallBack myBluetoothCallBack) {
        BluetoothHelper.activity = mContext;
        this.mContext = mContext.getApplicationContext();
        this.myBluetoothCallBack = myBluetoothCallBack;
        bindIntent = new Intent(this.mContext, GattAppService.class);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (time != null) {
            time.cancel();
        }
        time = new GetScanTimeCount(10000, 1000);
        if (mHandler == null) {
            mHandler = new ScanHandler(Looper.getMainLooper());
        }
    }

    /**
     * 连接蓝牙: mac without colons; the UUIDs as 16-bit short forms ("fff0"); tboxType 2 for the
     * srdtbox, 1 for the other boxes (the link is the same for both: the screens pick the
     * matching handshake and commands themselves). When the link to this box is up and its
     * characteristics are known, sendConnectCode follows at once; otherwise the scan starts.
     */
    public void connectBlueTooth(String mac, String characteristicReadyUuid, String characteristicWriteUuid,
                                 String readyUuid, String writeUuid, int tboxType) {
        this.mAddress = mac;
        this.ble_characteristic_ready_uuid = characteristicReadyUuid;
        this.ble_characteristic_write_uuid = characteristicWriteUuid;
        this.ble_ready_uuid = readyUuid;
        this.ble_write_uuid = writeUuid;
        registerBroadcast();
        if (mState == STATE_READY && isServiceFound && mac != null
                && mac.equalsIgnoreCase(blueToothMac.replaceAll(":", ""))) {
            myBluetoothCallBack.sendConnectCode();
        } else {
            scanLeDevice(true);
        }
    }

    /**
     * 断开蓝牙连接: stops the scan, drops the link and lets the service go. No callback follows.
     */
    public void disConnectBlueTooth() {
        if (time != null) {
            time.cancel();
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (registered) {
            mContext.unregisterReceiver(GattStatusReceiver);
            registered = false;
        }
        if (bound) {
            if (mService != null) {
                mService.disconnect();
            }
            mContext.unbindService(mServiceConnection);
            bound = false;
        }
        mService = null;
        mState = STATE_DISCONNECTED;
        mRCharacteristic = null;
        mWCharacteristic = null;
        isServiceFound = false;
        mScanning = false;
        actionCode = 0;
    }

    /**
     * 握手 (lxtbox, lltbox, zdtbox): deviceId a decimal number that fits an int.
     */
    public void handShakeConnect(String deviceId) {
        byte[] deviceID = parseDeviceId(deviceId);
        if (deviceID == null) {
            myBluetoothCallBack.responFail();
            return;
        }
        byte[] data = new byte[15];
        data[0] = FRAME_TYPE;//类型
        data[1] = 0xD;//长度
        System.arraycopy(deviceID, 0, data, 2, 4);
        data[6] = CONTROL_HANDSHAKE;//控制码
        System.arraycopy(Constants.bytes1, 0, data, 7, 8);
        if (!write(CONTROL_HANDSHAKE, data)) {
            myBluetoothCallBack.responFail();
        }
    }

    /**
     * 握手 (srdtbox): authKey the box's auth key as hex text, e.g. "0a1b2c".
     */
    public void handleSharkConnectToS(String authKey) {
        if (authKey == null || authKey.trim().length() == 0) {
            myBluetoothCallBack.responFail();
            return;
        }
        byte[] key = parseHex(authKey);
        if (key.length > 13) {
            Log.e(TAG, "auth key too long: " + key.length);
            myBluetoothCallBack.responFail();
            return;
        }
        byte[] data = new byte[7 + key.length];
        data[0] = FRAME_TYPE;
        data[1] = (byte) (data.length - 2);
        data[6] = CONTROL_HANDSHAKE_S;
        System.arraycopy(key, 0, data, 7, key.length);
        if (!write(CONTROL_HANDSHAKE_S, data)) {
            myBluetoothCallBack.responFail();
        }
    }

    /**
     * 开关门: operate 1 opens, 2 closes; deviceId and bleKey decimal numbers that fit an int; mode
     * goes into byte 12 as it is.
     */
    public void handleDoor(int operate, String deviceId, String bleKey, int mode) {
        byte[] deviceID = parseDeviceId(deviceId);
        byte[] key = parseDeviceId(bleKey);
        if (deviceID == null || key == null) {
            myBluetoothCallBack.handleOperateFail();
            return;
        }
        byte[] data = new byte[13];
        data[0] = FRAME_TYPE;
        data[1] = 0xB;
        System.arraycopy(deviceID, 0, data, 2, 4);
        data[6] = CONTROL_DOOR;
        System.arraycopy(key, 0, data, 7, 4);
        data[11] = (byte) operate;
        data[12] = (byte) mode;
        if (write(CONTROL_DOOR, data)) {
            myBluetoothCallBack.handleOperateSuccess();
        } else {
            myBluetoothCallBack.handleOperateFail();
        }
    }

    /**
     * 开关门 (srdtbox): operate 1 opens, 2 closes.
     */
    public void handleDoorToS(int operate, String deviceId, String bleKey) {
        byte[] deviceID = parseDeviceId(deviceId);
        byte[] key = parseDeviceId(bleKey);
        if (deviceID == null || key == null) {
            myBluetoothCallBack.handleOperateFail();
            return;
        }
        byte[] data = new byte[12];
        data[0] = FRAME_TYPE;
        data[1] = 0xA;
        System.arraycopy(deviceID, 0, data, 2, 4);
        data[6] = CONTROL_DOOR_S;
        System.arraycopy(key, 0, data, 7, 4);
        data[11] = (byte) operate;
        if (write(CONTROL_DOOR_S, data)) {
            myBluetoothCallBack.handleOperateSuccess();
        } else {
            myBluetoothCallBack.handleOperateFail();
        }
    }

    /**
     * False when there is no link or no command characteristic, or the write cannot be started.
     */
    private boolean write(byte controlCode, byte[] data) {
        Log.e("SendMessage", valueToHex(data));
        if (mService == null || mWCharacteristic == null) {
            return false;
        }
        actionCode = controlCode;
        mWCharacteristic.setValue(data);
        if (!mService.writeCharacteristic(mWCharacteristic)) {
            actionCode = 0;
            return false;
        }
        return true;
    }

    //解析蓝牙数据
    private void setValue(byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        Log.e("receviceMessage", valueToHex(value));
        myBluetoothCallBack.readSuccess(valueToHex(value));
        if (value.length < 8 || value[0] != FRAME_TYPE) {
            return;
        }
        // Only the answer to the command last written counts; it is acted on once.
        if (actionCode == 0 || value[6] != (byte) (actionCode | 0xA0)) {
            return;
        }
        byte answered = actionCode;
        actionCode = 0;
        boolean success = value[7] == 0;
        if (answered == CONTROL_HANDSHAKE || answered == CONTROL_HANDSHAKE_S) {
            if (success) {
                myBluetoothCallBack.responSuccess();
            } else {
                myBluetoothCallBack.responFail();
            }
        } else {
            if (success) {
                myBluetoothCallBack.handleSuccess();
            } else {
                myBluetoothCallBack.handleFail();
            }
        }
    }

    class GetScanTimeCount extends CountDownTimer {

        public GetScanTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // mScanning is set once the box was seen; only a scan that found nothing fails.
            if (!mScanning) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback); //停止扫描
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    private void registerBroadcast() {
        if (registered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GattAppService.ACTION_CONNECTION_STATE);
        intentFilter.addAction(GattAppService.ACTION_REFRESHED);
        intentFilter.addAction(GattAppService.ACTION_READ);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(GattStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(GattStatusReceiver, intentFilter);
        }
        registered = true;
    }

    /**
     * enable=true starts a scan with its 10 s time-out; false stops it.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mScanning = false;
            time.cancel();
            time.start();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            // Scan addresses carry colons, mAddress does not.
            String blueMac = device.getAddress().replaceAll(":", "");
            if (blueMac.equalsIgnoreCase(mAddress)) {
                if (!mScanning) {
                    //发现
                    blueToothMac = device.getAddress();
                    mHandler.sendEmptyMessage(1);
                }
                mScanning = true;
            }
        }
    };

    private final BroadcastReceiver GattStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String address = intent.getStringExtra("ADDRESS");
            if (address == null || !address.equals(blueToothMac)) {
                return;
            }
            if (GattAppService.ACTION_CONNECTION_STATE.equals(action)) {
                mState = intent.getBooleanExtra("CONNECTED", false) ? STATE_CONNECTED : STATE_DISCONNECTED;
                Log.e("mstate::", mState + "");
                if (mState == STATE_CONNECTED) {//连接成功后
                    myBluetoothCallBack.connectSuccess();
                } else {//连接断开后
                    mScanning = false;
                    isServiceFound = false;
                    actionCode = 0;
                    mRCharacteristic = null;
                    mWCharacteristic = null;
                    if (mService != null) {
                        mService.doneWithDevice();
                    }
                    Toast.makeText(mContext, "蓝牙连接失败或者已断开连接", Toast.LENGTH_SHORT).show();
                    myBluetoothCallBack.connectFail();
                }
            } else if (GattAppService.ACTION_REFRESHED.equals(action)) {
                //得到服务
                mState = STATE_READY;
                findCharacteristics();
                if (mRCharacteristic != null) {
                    //读的特征
                    if ((mRCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        mService.enableNotification1(true, mRCharacteristic, mRCharacteristic.getUuid());
                    } else if ((mRCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        mService.enableIndication(true, mRCharacteristic);
                    }
                }
                if (mRCharacteristic != null && mWCharacteristic != null) {
                    isServiceFound = true;
                    // The handshake goes out 500 ms later, once the box has taken the
                    // notification switch.
                    mHandler.sendEmptyMessageDelayed(3, 500);
                } else {
                    Toast.makeText(mContext, "未找到蓝牙服务", Toast.LENGTH_SHORT).show();
                    myBluetoothCallBack.connectFail();
                }
            } else if (GattAppService.ACTION_READ.equals(action)) {
                setValue(intent.getByteArrayExtra("VALUE"));
            }
        }
    };

    /**
     * Matches the services and characteristics by their 16-bit short form, substring(4, 8) of the
     * UUID text: "0000fff0-0000-1000-8000-00805f9b34fb" gives "fff0".
     */
    private void findCharacteristics() {
        mRCharacteristic = null;
        mWCharacteristic = null;
        List<BluetoothGattService> services = mService.getServices();
        for (BluetoothGattService service : services) {
            String serviceId = shortUuid(service.getUuid());
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                String characteristicId = shortUuid(characteristic.getUuid());
                if (serviceId.equalsIgnoreCase(ble_ready_uuid)
                        && characteristicId.equalsIgnoreCase(ble_characteristic_ready_uuid)) {
                    mRCharacteristic = characteristic;
                }
                if (serviceId.equalsIgnoreCase(ble_write_uuid)
                        && characteristicId.equalsIgnoreCase(ble_characteristic_write_uuid)) {
                    mWCharacteristic = characteristic;
                }
            }
        }
    }

    private String shortUuid(UUID uuid) {
        return uuid.toString().substring(4, 8);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            mService = ((GattAppService.LocalBinder) rawBinder).getService();
            if (!mService.init()) {
                myBluetoothCallBack.connectFail();
            } else {
                mState = STATE_CONNECTING;
                mService.connect(blueToothMac);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            mService = null;
            mState = STATE_DISCONNECTED;
        }
    };

    /**
     * 1: the box was found, connect (binding the service first); 2: the scan found nothing;
     * 3: the characteristics are ready, ask the screen for the handshake.
     */
    private class ScanHandler extends Handler {
        ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mBluetoothAdapter.stopLeScan(mLeScanCallback); //停止扫描
                    time.cancel();
                    if (mService != null) {
                        mState = STATE_CONNECTING;
                        mService.connect(blueToothMac);
                    } else if (!bound) {
                        bound = mContext.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                        if (!bound) {
                            myBluetoothCallBack.connectFail();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(mContext, "未扫描到设备", Toast.LENGTH_SHORT).show();
                    myBluetoothCallBack.connectFail();
                    break;
                case 3:
                    myBluetoothCallBack.sendConnectCode();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A decimal number that fits an int, big-endian in 4 bytes; null for anything else.
     */
    private byte[] parseDeviceId(String number) {
        if (number == null || number.trim().length() == 0) {
            return null;
        }
        long n;
        try {
            n = Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (n > Integer.MAX_VALUE || n < Integer.MIN_VALUE) {
            Toast.makeText(mContext, "数值超过范围", Toast.LENGTH_SHORT).show();
            return null;
        }
        int v = (int) n;
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /**
     * Hex text to bytes: whitespace and other characters are dropped, an odd last digit becomes
     * the low half of the last byte ("abc" gives ab 0c).
     */
    private byte[] parseHex(String hexString) {
        StringBuilder digits = new StringBuilder();
        for (char c : hexString.toCharArray()) {
            if (Character.digit(c, 16) != -1) {
                digits.append(c);
            }
        }
        if (digits.length() % 2 != 0) {
            digits.insert(digits.length() - 1, '0');
        }
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((Character.digit(digits.charAt(2 * i), 16) << 4)
                    + Character.digit(digits.charAt(2 * i + 1), 16));
        }
        return data;
    }

    /**
     * Lowercase hex, two digits a byte, separated by spaces: {0xF5, 0x12} gives "f5 12".
     */
    private String valueToHex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (byte b : value) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
