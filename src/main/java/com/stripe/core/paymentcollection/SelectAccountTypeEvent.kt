package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.AccountType

/**
 * Tells the reader which account type to use for the transaction.
 */
internal data class SelectAccountTypeEvent(val accountType: AccountType) : HardwareEvent()
