/*
 * Lists the two styles a selection choice can be given.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
enum class CollectInputsSelectionChoiceStyle {
    PRIMARY,
    SECONDARY
}
