package eu.dalmedex.pretixpos.hardware

import android.widget.LinearLayout
import android.widget.TextView
import eu.dalmedex.pretixpos.R
import java.math.BigDecimal

class ExternalEFTTerminal : AbstractEFTTerminal() {
    // Terminal for the "external" payment type, which is handled outside of dalmedex itself

    override val identifier = "external"

    override fun startPayment() {
        // The first call shows the card instructions, a second call while they are
        // visible confirms the payment.

        if (activity.binding.textViewMessage.visibility == TextView.VISIBLE) {
            // The second call, made while the instructions are visible, finalizes the payment
            // under the "external" identifier.
            activity.confirmPayment(identifier)
        } else {
            // Hides the cash and QR layouts so that only the card instructions remain on screen.
            activity.binding.layoutCash.visibility = LinearLayout.GONE
            activity.binding.layoutZalsaVelQRC.visibility = LinearLayout.GONE
            activity.binding.textViewMessage.text = activity.getString(R.string.payment_label_card_instructions)
            activity.binding.textViewMessage.visibility = TextView.VISIBLE
        }
    }


    /**
     * The callback runs synchronously and cancellation is always reported as handled.
     */
    override fun cancel(canceled: () -> Unit): Boolean {
        canceled()
        return true
    }

    override fun amountSupported(amount: BigDecimal): Boolean {
        // special case: we override the standard behaviour and accept any amount,
        // including zero and negative amounts
        return true
    }
}
