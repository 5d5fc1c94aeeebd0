/*
 * Adds an EditText extension that focuses the field and asks the input method service to show the
 * soft keyboard.
 */
package com.fenvevo.designlib.circuitui.compose.extensions

import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

fun EditText.showKeyboard() {
    // Posting runs the request on a later pass of the view's message queue instead of immediately.
    post {
        requestFocus()
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
