package eu.dalmedex.pretixpos.hardware

import java.math.BigDecimal

/**
 * Only the identifier, the amount check and the payment start are overridden, and every amount is
 * refused.
 */
class NoOpEFTTerminal : AbstractEFTTerminal() {
    // Placeholder implementation that does not handle any payments

    override val identifier = "noop"


    override fun amountSupported(amount: BigDecimal): Boolean {
        // No amount is supported
        return false
    }

    override fun startPayment() {
        // do nothing
    }
}
