/*
 * Ends the terminal's payment activity with result code 99 and the card reader conflict text under
 * the "message" extra.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.content.Intent

import eu.dalmedex.pretixpos.ui.PaymentActivity

internal class StartPaymentConflictAction(
    private val terminal: ZVTTerminal
) : (PaymentActivity) -> Unit {

    override fun invoke(it: PaymentActivity) {
        terminal.activity.setResult(
            99,
            Intent().putExtra(
                "message",
                terminal.activity.getString(eu.dalmedex.pretixpos.R.string.payment_label_card_reader_conflict)
            )
        )
        // The result is set before finishing because Android delivers it to the caller when the
        // activity finishes.
        terminal.activity.supportFinishAfterTransition()
    }
}
