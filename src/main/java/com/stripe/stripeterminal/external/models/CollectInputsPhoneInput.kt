/*
 * Describes a phone input that implements CollectInputsInput; the constructor is private, so
 * Builder creates it, taking customText up front and defaulting required to false.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsPhoneInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText
) : CollectInputsInput {
    class Builder(customText: CollectInputsCustomText) {
        var required: Boolean = false
            private set

        var customText: CollectInputsCustomText = customText
            private set

        fun setRequired(required: Boolean) = apply { this.required = required }

        fun setCustomText(customText: CollectInputsCustomText) = apply {
            this.customText = customText
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several inputs.
         */
        fun build() = CollectInputsPhoneInput(
            required = required,
            customText = customText
        )
    }
}
