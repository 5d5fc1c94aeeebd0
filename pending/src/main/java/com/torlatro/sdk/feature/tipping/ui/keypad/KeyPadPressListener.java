/*
 * Single-method callback that receives a non-null KeyPad on each press.
 */
package com.torlatro.sdk.feature.tipping.ui.keypad;

import androidx.annotation.NonNull;

public interface KeyPadPressListener {

    void onKeyPadPress(@NonNull KeyPad keyPad);
}
