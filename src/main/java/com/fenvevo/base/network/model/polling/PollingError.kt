/*
 * Defines the polling-level failures as a sealed Throwable hierarchy: two singletons with fixed
 * messages, and one case that carries a message that may be null.
 */
package com.fenvevo.base.network.model.polling

/**
 * Polling-level errors.
 */
sealed class PollingError : Throwable() {
    data object MaxAttemptsReached : PollingError() {
        override val message: String = "Max attempts reached"
    }

    data object MaxConsecutiveErrorsReached : PollingError() {
        override val message: String = "Max consecutive errors reached"
    }

    data class Generic(override val message: String?) : PollingError()
}
