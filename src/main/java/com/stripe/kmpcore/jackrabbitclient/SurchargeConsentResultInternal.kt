/*
 * Models the outcome of a surcharge consent request: accepted, declined, timed out, or one of two
 * error forms.
 */
package com.stripe.kmpcore.jackrabbitclient

internal sealed interface SurchargeConsentResultInternal {
    /**
     * The type is fully qualified because inside this interface the bare name Error would refer to
     * this nested class.
     */
    data class Error(val error: com.stripe.proto.model.sdk.Error) : SurchargeConsentResultInternal
    data class UnexpectedError(val message: String) : SurchargeConsentResultInternal

    data object Accepted : SurchargeConsentResultInternal
    data object Declined : SurchargeConsentResultInternal
    data object Timeout : SurchargeConsentResultInternal
}
