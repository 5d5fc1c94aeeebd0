package com.stripe.forms.validation

/**
 * An indication that collect inputs parameters validation failed.
 *
 * @param failureReason the reason why the validation failed
 * @param failureMessage the reason in human readable form
 */
data class CollectInputsParametersInvalidParameter(
    val failureReason: InvalidParameterFailureReason,
    val failureMessage: String,
) : CollectInputsParametersValidationResult
