package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.view.View

import eu.dalmedex.libpretixsync.models.Cashier

/**
 * The adapter calls cashierClicked and loaded from inside doAsyncSentry blocks.
 */
interface CashierAdapterCallback {
    val context: Context
    fun cashierClicked(cashier: Cashier, view: View)
    fun loaded()
}
