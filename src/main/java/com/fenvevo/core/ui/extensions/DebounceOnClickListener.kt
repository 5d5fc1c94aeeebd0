/*
 * Drops clicks that arrive within interval milliseconds of the last accepted one.
 */
package com.fenvevo.core.ui.extensions

import android.view.View

internal class DebounceOnClickListener(
    private val interval: Long,
    private val listenerBlock: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With an interval of 1000, a click 400 ms after an accepted one is ignored.
        if ((currentTime - lastClickTime) < interval) return

        lastClickTime = currentTime
        listenerBlock(v)
    }
}
