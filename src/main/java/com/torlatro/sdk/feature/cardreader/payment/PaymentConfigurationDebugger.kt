package com.torlatro.sdk.feature.cardreader.payment

/**
 * Debug override of the payment configuration. While a response is set, the payment configuration
 * manager parses it instead of the backend's response and bypasses its cache. None is set by
 * default.
 */
internal class PaymentConfigurationDebugger {

    @Volatile
    var response: String? = null

    fun paymentConfigurationResponse(): String? = response

    companion object {
        /**
         * The one debugger that the transactions manager hands to the configuration manager.
         */
        val paymentConfigurationDebugger = PaymentConfigurationDebugger()
    }
}
