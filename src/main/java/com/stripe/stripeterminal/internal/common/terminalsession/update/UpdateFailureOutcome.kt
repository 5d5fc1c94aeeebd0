/*
 * Wraps a plain outcome string as a failure Outcome.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.update

import com.stripe.loggingmodels.Outcome

private data class UpdateFailureOutcome(
    override val outcome: String
) : Outcome.Failure
