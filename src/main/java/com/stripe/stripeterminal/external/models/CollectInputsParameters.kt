/*
 * Wraps the list of inputs to collect; the private constructor leaves Builder as the only way to
 * create one, and an unset list builds with no inputs.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsParameters private constructor(
    val inputs: List<CollectInputsInput>
) {
    class Builder {
        var inputs: List<CollectInputsInput> = emptyList()
            private set

        fun setInputs(inputs: List<CollectInputsInput>) = apply { this.inputs = inputs }

        fun build(): CollectInputsParameters {
            return CollectInputsParameters(
                inputs = inputs
            )
        }
    }
}
