/*
 * Records a selection input's result: its settings, the choices offered, whether it was skipped,
 * and a nullable selected value.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsSelectionOutcome(
    val required: Boolean,
    val customText: CollectInputsCustomText,
    val skipped: Boolean,
    val selectionChoices: List<CollectInputsSelectionChoice>,
    val selectedChoice: String?
) : CollectInputsOutcome
