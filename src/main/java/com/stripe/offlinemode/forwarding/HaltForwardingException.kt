/*
 * Defines the two reasons forwarding halts, each carrying its cause and a fixed message.
 */
package com.stripe.offlinemode.forwarding

sealed class HaltForwardingException(
    override val cause: Throwable?,
    override val message: String?
) : Throwable(message, cause) {
    /**
     * Applies when retries run out while the network status is unknown; its message says
     * forwarding resumes once backend connectivity returns.
     */
    class ExceededMaxRetries(override val cause: Throwable?) :
        HaltForwardingException(
            cause,
            HALT_MESSAGE_EXCEEDED_MAX_RETRIES
        )

    /**
     * Applies when the terminal is known to be offline.
     */
    class TerminalIsOffline(override val cause: Throwable?) :
        HaltForwardingException(
            cause,
            HALT_MESSAGE_TERMINAL_IS_OFFLINE
        )

    internal companion object {

        private const val HALT_MESSAGE_EXCEEDED_MAX_RETRIES =
            "Halt forwarding payments, exceeded max retries and terminal network status is " +
                "unknown. Would resume when terminal regains connectivity to Stripe's backend."
        private const val HALT_MESSAGE_TERMINAL_IS_OFFLINE =
            "Halt forwarding offline payments, terminal network status is offline. Would " +
                "resume when terminal regains connectivity to Stripe's backend."
    }
}
