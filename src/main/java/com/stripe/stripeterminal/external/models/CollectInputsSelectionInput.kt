/*
 * Describes a selection input as the required and customText fields of CollectInputsInput plus a
 * list of choices; the private constructor leaves Builder as the only way to create one.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsSelectionInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText,
    val choices: List<CollectInputsSelectionChoice>
) : CollectInputsInput {
    class Builder(customText: CollectInputsCustomText) {
        /**
         * Stays false unless setRequired is called before build().
         */
        var required: Boolean = false
            private set

        var customText: CollectInputsCustomText = customText
            private set

        /**
         * Defaults to empty, so building without setChoices yields an input that offers no
         * choices.
         */
        var choices: List<CollectInputsSelectionChoice> = emptyList()
            private set

        fun setRequired(required: Boolean) = apply { this.required = required }

        fun setCustomText(customText: CollectInputsCustomText) = apply {
            this.customText = customText
        }

        fun setChoices(choices: List<CollectInputsSelectionChoice>) = apply {
            this.choices = choices
        }

        fun build() = CollectInputsSelectionInput(
            required = required,
            customText = customText,
            choices = choices
        )
    }
}
