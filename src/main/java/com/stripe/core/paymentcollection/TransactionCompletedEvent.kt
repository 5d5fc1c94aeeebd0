/*
 * Hardware listener event carrying the result of a completed transaction.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.TransactionResult

internal data class TransactionCompletedEvent(val result: TransactionResult.Result) : HardwareListenerEvent()
