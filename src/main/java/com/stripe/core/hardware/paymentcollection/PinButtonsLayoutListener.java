package com.stripe.core.hardware.paymentcollection;

import android.graphics.Rect;

import java.util.Map;

/**
 * PinButtonsLayoutListener
 * <p>
 * Listener for the layout of the Pin buttons
 */
public interface PinButtonsLayoutListener {
    /**
     * Receives the bounds of each PIN button as a Rect, keyed by a string.
     */
    void onPinButtonLayout(Map<String, Rect> pinButtonsMap);
}
