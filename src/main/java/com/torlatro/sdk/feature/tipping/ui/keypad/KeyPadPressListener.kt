/*
 * Callback for key presses; a lambda can implement this fun interface.
 */
package com.torlatro.sdk.feature.tipping.ui.keypad

fun interface KeyPadPressListener {
    fun onKeyPadPress(key: KeyPad)
}
