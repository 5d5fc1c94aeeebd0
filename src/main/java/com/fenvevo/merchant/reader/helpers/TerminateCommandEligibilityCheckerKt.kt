/*
 * Minimum reader software versions, per reader type, from which cancelling a transaction from the
 * app is allowed.
 */
@file:JvmName("TerminateCommandEligibilityCheckerKt")

package com.fenvevo.merchant.reader.helpers

const val SUPPORTED_CANCEL_TRANSACTION_ON_SOLO_FROM_VERSION = "3.3.25.3"
const val SUPPORTED_CANCEL_TRANSACTION_ON_SOLO_LITE_FROM_VERSION = "2.1.5.26"
