package com.stripe.core.hardware.paymentcollection

/**
 * How a prompt shown to the user ended: completed with a result, or canceled for a reason.
 */
sealed class Disposition<out T> {
    data class Completed<out T>(val result: T) : Disposition<T>()

    data class Canceled(val reason: Reason) : Disposition<Nothing>() {
        enum class Reason {
            /** The prompt is cleared and the collection goes on. */
            RESET
        }
    }
}
