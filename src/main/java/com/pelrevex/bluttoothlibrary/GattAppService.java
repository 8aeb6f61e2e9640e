package com.pelrevex.bluttoothlibrary;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GATT连接服务: keeps the one BLE link to a device and tells the bound helper what happens on it
 * through broadcasts, limited to this app's package:
 * <ul>
 * <li>com.broadcom.gatt.connection_state: ADDRESS (the device address, with colons) and
 * CONNECTED (boolean), on every change of the link;</li>
 * <li>com.broadcom.gatt.refreshed: ADDRESS, once the device's services are discovered;</li>
 * <li>com.broadcom.gatt.read: ADDRESS, UUID (the characteristic's UUID as text) and VALUE (the
 * bytes), for every read answer and every notification or indication.</li>
 * </ul>
 * The GATT callbacks arrive on a binder thread; receivers run on the main thread.
 */
public class GattAppService extends Service {

    private static final String TAG = "GattAppService";

    public static final String ACTION_CONNECTION_STATE = "com.broadcom.gatt.connection_state";
    public static final String ACTION_REFRESHED = "com.broadcom.gatt.refreshed";
    public static final String ACTION_READ = "com.broadcom.gatt.read";

    /**
     * Client Characteristic Configuration descriptor, the switch of notifications and
     * indications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mAddress;

    public class LocalBinder extends Binder {
        public GattAppService getService() {
            return GattAppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        doneWithDevice();
        return super.onUnbind(intent);
    }

    /**
     * 初始化: false when the device has no Bluetooth.
     */
    public boolean init() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接设备: address with colons ("AA:BB:CC:DD:EE:FF"). The same device reconnects over its
     * existing link; another device replaces it. The outcome comes as a connection_state
     * broadcast. False when the connection cannot even be started.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        if (mBluetoothGatt != null && address.equals(mAddress)) {
            return mBluetoothGatt.connect();
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mAddress = address;
        return mBluetoothGatt != null;
    }

    /**
     * 断开连接: the link stays open for a later connect; the drop comes as a connection_state
     * broadcast.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * 释放连接: closes the link, after which connect starts a new one.
     */
    public void doneWithDevice() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mAddress = null;
    }

    /**
     * The services found on the device, empty before discovery.
     */
    public List<BluetoothGattService> getServices() {
        if (mBluetoothGatt == null) {
            return new ArrayList<>();
        }
        return mBluetoothGatt.getServices();
    }

    /**
     * null when the device has no such service or characteristic.
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(serviceUuid);
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(characteristicUuid);
    }

    /**
     * 开关通知 of the characteristic whose UUID is uuid: locally, and on the device through its
     * configuration descriptor.
     */
    public boolean enableNotification1(boolean enable, BluetoothGattCharacteristic characteristic, UUID uuid) {
        Log.d(TAG, "enableNotification " + enable + " " + uuid);
        return setConfig(characteristic, enable,
                enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    /**
     * 开关指示, as enableNotification1 for indications.
     */
    public boolean enableIndication(boolean enable, BluetoothGattCharacteristic characteristic) {
        return setConfig(characteristic, enable,
                enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    private boolean setConfig(BluetoothGattCharacteristic characteristic, boolean enable, byte[] value) {
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }
        if (!mBluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 读特征值: the answer comes as a read broadcast.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 写特征值: writes the value already set on the characteristic. False when the write could not
     * be started.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            boolean connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            Log.e(TAG, "connection state " + status + "/" + newState);
            Intent intent = new Intent(ACTION_CONNECTION_STATE);
            intent.putExtra("ADDRESS", gatt.getDevice().getAddress());
            intent.putExtra("CONNECTED", connected);
            send(intent);
            if (connected) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION_REFRESHED);
                intent.putExtra("ADDRESS", gatt.getDevice().getAddress());
                send(intent);
            } else {
                Log.e(TAG, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendValue(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            sendValue(gatt, characteristic);
        }
    };

    private void sendValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_READ);
        intent.putExtra("ADDRESS", gatt.getDevice().getAddress());
        intent.putExtra("UUID", characteristic.getUuid().toString());
        intent.putExtra("VALUE", characteristic.getValue());
        send(intent);
    }

    private void send(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
