/*
 * Checks for a USB Air card reader and reports the outcome on the module's event bus, either as a
 * connection event or as a failure event with a reason. The constructor captures the context, USB
 * manager and connected device once, and discover() then screens that device before handing it to
 * handlePermission(). When the app lacks USB permission, a broadcast receiver is registered and
 * the system permission prompt is shown. The receiver's reply then posts the final event and
 * unregisters the receiver.
 */
package com.fenvevo.merchant.reader.controllers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.AirUsbConnectionEvent;
import com.fenvevo.merchant.reader.events.AirUsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.util.OSUtils;
import com.fenvevo.reader.core.CardReaderHelper;

import javax.inject.Inject;

public class AirUsbDiscoveryController {
    private static final String ACTION_USB_PERMISSION = "com.fenvevo.merchant.USB_PERMISSION";

    /**
     * Handles the system's answer to the permission request; the grant flag defaults to false, so
     * a reply without it counts as denied.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    // Unregistering on both outcomes pairs with the single registration in
                    // handlePermission, so the receiver only listens for one prompt.
                    unregister();
                    ReaderModuleCoreState.getBus().post(new AirUsbConnectionEvent());
                } else {
                    Log.w("Permission denied");
                    unregister();
                    ReaderModuleCoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.PERMISSION_DENIED));
                }
            }
        }
    };
    private Context mContext;
    public UsbManager mUsbManager;
    public UsbDevice mDevice;

    @Inject
    public AirUsbDiscoveryController() {
        mContext = ReaderModuleCoreState.Instance().getContext();
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // The device is looked up only here, so a reader plugged in after construction is not seen
        // by discover() on this instance.
        mDevice = OSUtils.retrieveConnectedUsbDevice(mContext);
    }

    private void handlePermission() {
        if (mUsbManager.hasPermission(mDevice)) {
            ReaderModuleCoreState.getBus().post(new AirUsbConnectionEvent());
        } else {
            // The intent is limited to this app's package, and it must be mutable so the system
            // can add EXTRA_PERMISSION_GRANTED to it.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()),
                    PendingIntent.FLAG_MUTABLE);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // The receiver is registered before the request so that the reply cannot arrive while
            // nothing is listening.
            mContext.registerReceiver(mUsbReceiver, filter);
            mUsbManager.requestPermission(mDevice, permissionIntent);
        }
    }

    private void unregister() {
        mContext.unregisterReceiver(mUsbReceiver);
    }

    /**
     * The checks run in order: a missing device is reported first, then a non-Air device, each
     * with its own failure reason; only an Air device reaches the permission step.
     */
    public void discover() {
        if(mDevice == null) {
            ReaderModuleCoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.NO_USB_DEVICE));
        } else if(!CardReaderHelper.isAirUsbDevice(mDevice)) {
            Log.w("UsbDevice plugged in is not an Air");
            ReaderModuleCoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.NO_AIR_USB_DEVICE));
        } else {
            handlePermission();
        }
    }
}
