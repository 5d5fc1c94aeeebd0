package com.fenvevo.receipt.contract

/**
 * Wrapper for observability to allow adding custom logging for third party consumers.
 */
interface ReceiptObservabilityWrapper {
    /**
     * Parameters are plain strings, and implementations may ignore the call entirely.
     */
    fun logError(error: Throwable, parameters: Map<String, String>)
}
