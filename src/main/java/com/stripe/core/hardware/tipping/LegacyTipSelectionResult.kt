package com.stripe.core.hardware.tipping

/**
 * The result of a tip selection as the transaction records it: a selected tip, or a failure with
 * its reason.
 */
sealed class LegacyTipSelectionResult
