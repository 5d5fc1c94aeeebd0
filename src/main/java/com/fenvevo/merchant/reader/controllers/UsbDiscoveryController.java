/*
 * Finds a USB device, checks that the Solo identifier accepts it, and gets Android's permission to
 * use it, reporting the outcome as events on the module bus. discover() refreshes the device,
 * posts a failure event when there is no device or the device is not eligible, and otherwise calls
 * handleUsbPermission. That method posts UsbConnectionEvent at once if permission is already held;
 * otherwise it registers mUsbReceiver and asks the UsbManager, and the receiver posts success or
 * PERMISSION_DENIED and unregisters itself.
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
import com.fenvevo.merchant.reader.events.UsbConnectionEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import javax.inject.Inject;

public class UsbDiscoveryController {

	private static final String ACTION_USB_PERMISSION = "com.fenvevo.merchant.USB_PERMISSION";

	public UsbManager mUsbManager;
	public UsbDevice mDevice;
	private SoloUsbIdentifier mSoloUsbIdentifier;
	private ReaderOSUtils mReaderOSUtils;
	private Context mContext;
	/**
	 * Registered only while a permission request is pending; it unregisters on either answer, so
	 * each request is handled once.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				// The system puts the user's answer in EXTRA_PERMISSION_GRANTED; a missing extra
				// counts as denied.
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					unregister();

					ReaderModuleCoreState.getBus().post(new UsbConnectionEvent());

				} else {
					Log.w("Permission denied");
					unregister();
					ReaderModuleCoreState.getBus().post(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.PERMISSION_DENIED));
				}
			}
		}
	};

	@Inject
	public UsbDiscoveryController(ReaderOSUtils readerOSUtils, SoloUsbIdentifier soloUsbIdentifier) {
		mContext = ReaderModuleCoreState.Instance().getContext();
		mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		mSoloUsbIdentifier = soloUsbIdentifier;
		mReaderOSUtils = readerOSUtils;

		mDevice = readerOSUtils.retrieveConnectedUsbDevice(mContext);
	}

	private void handleUsbPermission() {
		if (mUsbManager.hasPermission(mDevice)) {
			ReaderModuleCoreState.getBus().post(new UsbConnectionEvent());
		} else {
			// setPackage keeps the broadcast within this app; FLAG_MUTABLE lets the system add the
			// permission result and device extras to the intent.
			PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0,
					new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()),
					PendingIntent.FLAG_MUTABLE);
			IntentFilter filterPermission = new IntentFilter(ACTION_USB_PERMISSION);
			// The receiver is registered before the request so the answer cannot arrive with
			// nothing listening.
			mContext.registerReceiver(mUsbReceiver, filterPermission);
			mUsbManager.requestPermission(mDevice, permissionIntent);
		}
	}

	private void unregister() {
		mContext.unregisterReceiver(mUsbReceiver);
	}

	public void discover() {
		mDevice = mReaderOSUtils.retrieveConnectedUsbDevice(mContext);

		if (mSoloUsbIdentifier.isNoUsbConnected()) {
			ReaderModuleCoreState.getBus().post(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.NO_USB_DEVICE));
		} else if (!mSoloUsbIdentifier.isEligibleToConnect()) {
			Log.w("UsbDevice plugged in is not Solo");
			ReaderModuleCoreState.getBus().post(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.NO_SOLO_USB_DEVICE));
		} else {
			handleUsbPermission();
		}
	}

	/**
	 * Checks the device found by the constructor or by the latest discover() call.
	 */
	public boolean isPermissionGranted() {
		return mUsbManager.hasPermission(mDevice);
	}
}
