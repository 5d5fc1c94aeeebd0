/*
 * Forwards a layout-adjustment request only to activities that implement the result callback; any
 * other activity gets a debug log instead.
 */
package com.fenvevo.txresult.util

import android.app.Activity
import com.fenvevo.android.logging.Log
import com.fenvevo.txresult.api.callback.TxResultActivityCallback

internal fun Activity.adjustLayout() {
    when (this) {
        is TxResultActivityCallback -> onAdjustActivityLayoutForTxResult()
        else -> Log.d("Activity does not implement TxResultActivityCallback, ignoring")
    }
}
