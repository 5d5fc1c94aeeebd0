/*
 * Sets a TextView's text, first logging an error when it exceeds twenty characters.
 */
package com.fenvevo.designlib.soloui.extensions

import android.widget.TextView
import com.fenvevo.android.logging.Log

private const val MAX_CHARACTERS = 20

fun TextView.text(text: String?) {
    if (text != null && text.length > MAX_CHARACTERS) {
        Log.e("Button cannot exceed $MAX_CHARACTERS characters")
    }

    setText(text)
}
