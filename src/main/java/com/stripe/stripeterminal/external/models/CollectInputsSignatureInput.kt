/*
 * Describes a signature input built like the phone input: Builder requires customText, defaults
 * required to false, and build() passes both to the private constructor.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsSignatureInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText
) : CollectInputsInput {
    class Builder(customText: CollectInputsCustomText) {
        /**
         * Stays false unless setRequired is called before build().
         */
        var required: Boolean = false
            private set

        var customText: CollectInputsCustomText = customText
            private set

        fun setRequired(required: Boolean) = apply { this.required = required }

        fun setCustomText(customText: CollectInputsCustomText) = apply {
            this.customText = customText
        }

        fun build() = CollectInputsSignatureInput(
            required = required,
            customText = customText
        )
    }
}
