package com.stripe.core.hardware.paymentcollection

/**
 * What the user typed in at a manual entry prompt.
 */
sealed class ManualEntryResult
