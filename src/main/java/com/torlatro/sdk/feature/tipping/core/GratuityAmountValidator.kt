/*
 * Checks a gratuity amount for a request type against a low and a high limit, giving one of four
 * results.
 */
package com.torlatro.sdk.feature.tipping.core

interface GratuityAmountValidator {
    enum class Result {
        Valid,
        Skipped,
        TooHigh,
        TooLow,
    }

    fun validateGratuity(type: GratuityRequestType, gratuity: Long, lowLimit: Long, highLimit: Long): Result

    companion object {
        /**
         * This is the only way shown to obtain a validator.
         */
        fun create(): GratuityAmountValidator = GratuityAmountValidatorImpl()
    }
}
