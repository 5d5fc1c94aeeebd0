/*
 * Passes a list of scanned card reader devices to PinPlusSelectBtSmartDiscoveryFragment through
 * its argument Bundle. The constructor stores the list under the key "scannedDevices", build
 * attaches that Bundle to a new fragment, and injectArguments later copies the list back into the
 * fragment's field.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;

import java.util.ArrayList;

public final class PinPlusSelectBtSmartDiscoveryFragmentBuilder
{
    private final Bundle mArguments = new Bundle();

    public PinPlusSelectBtSmartDiscoveryFragmentBuilder(ArrayList<ScannedCardReaderDevice> scannedDevices)
    {
        // A null list still stores the key, so injectArguments would accept it and assign null.
        mArguments.putSerializable("scannedDevices", scannedDevices);
    }

    /**
     * Needs setArguments to have run first, as build does. Otherwise it throws
     * IllegalStateException for missing arguments or a missing key.
     */
    public static final void injectArguments(PinPlusSelectBtSmartDiscoveryFragment target)
    {
        Bundle args = target.getArguments();
        if (args == null)
        {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("scannedDevices"))
        {
            throw new IllegalStateException("required argument scannedDevices is not set");
        }
        // Raw, unchecked cast: the stored list is assumed to hold ScannedCardReaderDevice items.
        target.mScannedDevices = (ArrayList) args.getSerializable("scannedDevices");
    }

    public static PinPlusSelectBtSmartDiscoveryFragment newPinPlusSelectBtSmartDiscoveryFragment(ArrayList<ScannedCardReaderDevice> scannedDevices)
    {
        return new PinPlusSelectBtSmartDiscoveryFragmentBuilder(scannedDevices).build();
    }

    public PinPlusSelectBtSmartDiscoveryFragment build()
    {
        PinPlusSelectBtSmartDiscoveryFragment pinPlusSelectBtSmartDiscoveryFragment = new PinPlusSelectBtSmartDiscoveryFragment();
        // Every fragment built by one builder receives this same Bundle instance.
        pinPlusSelectBtSmartDiscoveryFragment.setArguments(mArguments);
        return pinPlusSelectBtSmartDiscoveryFragment;
    }
}
