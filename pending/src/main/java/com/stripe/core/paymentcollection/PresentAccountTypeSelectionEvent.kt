/*
 * Asks the user interface to present account type selection from the given model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.AccountTypeSelectionModel

data class PresentAccountTypeSelectionEvent(
    val model: AccountTypeSelectionModel
) : UserInteractionEvent()
