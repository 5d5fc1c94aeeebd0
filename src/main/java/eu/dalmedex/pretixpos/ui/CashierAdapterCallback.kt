package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.view.View

import eu.dalmedex.libpretixsync.models.Cashier

/**
 * The adapter calls cashierClicked from inside a doAsyncSentry block and loaded on the main thread.
 */
interface CashierAdapterCallback {
    val context: Context
    fun cashierClicked(cashier: Cashier, view: View)
    fun loaded()
}
