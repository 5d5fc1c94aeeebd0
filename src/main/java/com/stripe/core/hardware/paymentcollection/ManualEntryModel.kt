package com.stripe.core.hardware.paymentcollection

/**
 * What a manual entry prompt asks the user to type in.
 */
sealed class ManualEntryModel
