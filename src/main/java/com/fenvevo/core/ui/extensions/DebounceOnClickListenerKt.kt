/*
 * Wraps a click block in a debouncing listener. The constant is a one-second interval that callers
 * may pass.
 */
package com.fenvevo.core.ui.extensions

import android.view.View

const val DEBOUNCE_CLICK_INTERVAL = 1000L

fun View.setOnClickListener(
    debounceInterval: Long,
    listenerBlock: (View) -> Unit,
) = setOnClickListener(DebounceOnClickListener(debounceInterval, listenerBlock))
