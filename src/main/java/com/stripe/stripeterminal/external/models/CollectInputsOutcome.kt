package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * The outcome of collecting an input.
 */
@InternalApi
public sealed interface CollectInputsOutcome
