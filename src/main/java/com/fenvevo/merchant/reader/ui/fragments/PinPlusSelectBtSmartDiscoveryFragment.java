/*
 * Bluetooth discovery screen that lists devices handed over in its arguments instead of scanning
 * itself. The list is stored in arguments by newInstance, restored in onCreate and returned from
 * getScannedDevices. A selection is forwarded to the host setup activity, and the left button
 * retries with Bluetooth Smart.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.ArrayList;
import java.util.List;

public class PinPlusSelectBtSmartDiscoveryFragment extends PinPlusBluetoothDiscoveryFragment {

    /**
     * Null until onCreate runs, and stays null when the fragment has no arguments.
     */
    public ArrayList<ScannedCardReaderDevice> mScannedDevices;
    private static final String SCANNED_DEVICES_ARG = "SCANNED_DEVICES_ARG";

    public static PinPlusSelectBtSmartDiscoveryFragment newInstance(ArrayList<ScannedCardReaderDevice> devices) {
        Bundle bundle = new Bundle();
        // The list travels as a Serializable so it is stored in the arguments Bundle along with
        // the fragment.
        bundle.putSerializable(SCANNED_DEVICES_ARG, devices);
        PinPlusSelectBtSmartDiscoveryFragment fragment = new PinPlusSelectBtSmartDiscoveryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<ScannedCardReaderDevice> getScannedDevices() {
        return mScannedDevices;
    }

    @Override
    public void handleLeftButtonClick() {
        // Always uses BLUETOOTH_SMART, whatever connection mode the activity currently holds.
        attemptConnection(ConnectionMode.BLUETOOTH_SMART);
    }

    @Override
    public void onBluetoothDeviceSelected(ScannedCardReaderDevice scannedDevice) {
        ((CardReaderSetupActivity) getActivity()).onBtSmartDeviceSelected(scannedDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The unchecked cast relies on newInstance having stored an ArrayList of devices under
            // this key.
            mScannedDevices = (ArrayList<ScannedCardReaderDevice>) bundle.getSerializable(SCANNED_DEVICES_ARG);
        }
    }
}
