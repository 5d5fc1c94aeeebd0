/*
 * Shorthand factories that map each activation stage to its nested
 * QrcActivationModule.ActivationState value.
 */
package com.torlatro.sdk.feature.qrc.activation

internal inline fun initial() = QrcActivationModule.ActivationState.Unknown

internal inline fun activating() = QrcActivationModule.ActivationState.Activating

internal inline fun activated(paymentsViaQrcEnabled: Boolean) = QrcActivationModule.ActivationState.Activated(paymentsViaQrcEnabled)
internal inline fun notEnabled() = QrcActivationModule.ActivationState.FeatureNotEnabled
internal inline fun notActivated() = QrcActivationModule.ActivationState.NotActivated
/**
 * Returns Unknown, the same state initial gives.
 */
internal inline fun notAuthenticated() = QrcActivationModule.ActivationState.Unknown
/**
 * The explicit return type widens the result from ActivationFailed to ActivationState.
 */
internal inline fun activationFailed(reason: QrcActivationFailureReason): QrcActivationModule.ActivationState =
    QrcActivationModule.ActivationState.ActivationFailed(reason)
