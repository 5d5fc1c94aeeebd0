/*
 * When called, ends the card payment as aborted: the terminal's activity returns result code 99
 * with the abort label under "message", then closes.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.content.Intent
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.PaymentActivity

class StartPaymentAbort constructor(private val terminal: ZVTTerminal) : (PaymentActivity) -> Unit {
    override fun invoke(it: PaymentActivity) {
        terminal.activity.setResult(99, Intent().putExtra("message", terminal.activity.getString(R.string.payment_label_card_reader_abort)))
        terminal.activity.supportFinishAfterTransition()
    }
}
