package com.android.pinpad;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.PinpadSocket;

public abstract class PinpadManager {
    /**
     * Returns the pinpad manager for the given context.
     */
    public static PinpadManager getInstance(Context context) {
        // Every call throws RuntimeException, so no instance is ever returned here.
        throw new RuntimeException("Stub!");
    }

    /**
     * Opens the socket to the pinpad.
     */
    public static PinpadSocket connectToSocket(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the manager of the payment flow steps.
     */
    public PaymentFlowManager getPaymentFlowManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the pinpad setup status, one of the PaymentFlowManager SETUP_STATUS values.
     */
    public int getSetupStatus() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Locks the payment screen as described by the given lock.
     */
    public void lockUi(UiLock uiLock) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Switches led lights on/off depending on the visible flag.
     */
    public void setLedLightsVisibility(boolean visible) {
        throw new RuntimeException("Stub!");
    }
}
