/*
 * Sets up a confirmation alert for cancelling the order: OK calls the fragment's cancelOrder(),
 * while Dismiss only closes the dialog.
 */
package eu.dalmedex.pretixpos.ui

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.AlertBuilder

internal class CancelOrderAlert(private val fragment: OrderDetailsFragment) :
    Function1<AlertBuilder<AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<AlertDialog>) {
        builder.positiveButton(R.string.ok) { fragment.cancelOrder() }
        builder.negativeButton(R.string.dismiss) { }
    }
}
