/*
 * Success delivers the list of collected outcomes; failure comes through the inherited onFailure.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.InternalApi
import com.stripe.stripeterminal.external.models.CollectInputsOutcome

@InternalApi
interface CollectInputsOutcomeCallback : ErrorCallback {
    fun onSuccess(outcomes: List<CollectInputsOutcome>)
}
