package com.fenvevo.reader.core.pinplus.transport;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fenvevo.android.logging.Log;

/**
 * Runs the GATT operations that BtSmartStackProtector queues, on its worker thread: 10 discovers
 * the services (the message holds the gatt), 30 writes a characteristic
 * ({@link CharacteristicWithValue}), 50 writes a descriptor and 60 turns on notifications of a
 * characteristic. An operation that the stack refuses to start is fatal for the connection.
 */
@SuppressLint("MissingPermission")
public class BtSmartDispatcher implements Handler.Callback {

    public interface Callback {
        void onFatalError();
    }

    /** A characteristic together with the value to write to it. */
    public static class CharacteristicWithValue {
        @NonNull
        public final BluetoothGattCharacteristic mCharacteristic;
        @NonNull
        public final byte[] mValue;

        public CharacteristicWithValue(@NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }
    }

    private final BluetoothGatt mBluetoothGatt;
    private final Callback mCallback;

    public BtSmartDispatcher(BluetoothGatt bluetoothGatt, Callback callback) {
        mBluetoothGatt = bluetoothGatt;
        mCallback = callback;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean handleMessage(@NonNull Message msg) {
        boolean started;
        switch (msg.what) {
            case 10:
                started = ((BluetoothGatt) msg.obj).discoverServices();
                break;
            case 30:
                CharacteristicWithValue write = (CharacteristicWithValue) msg.obj;
                write.mCharacteristic.setValue(write.mValue);
                started = mBluetoothGatt.writeCharacteristic(write.mCharacteristic);
                break;
            case 50:
                started = mBluetoothGatt.writeDescriptor((BluetoothGattDescriptor) msg.obj);
                break;
            case 60:
                started = mBluetoothGatt.setCharacteristicNotification((BluetoothGattCharacteristic) msg.obj, true);
                break;
            default:
                return false;
        }
        if (!started) {
            Log.e("GATT operation " + msg.what + " could not be started");
            mCallback.onFatalError();
        }
        return true;
    }
}
