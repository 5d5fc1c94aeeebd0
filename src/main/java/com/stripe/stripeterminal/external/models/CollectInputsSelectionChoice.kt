/*
 * Describes one selectable choice as a style and a value; Builder takes both in its constructor,
 * so neither has a default, and the setters can replace them before build().
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

@InternalApi
data class CollectInputsSelectionChoice private constructor(
    val style: CollectInputsSelectionChoiceStyle,
    val value: String
) {
    class Builder(style: CollectInputsSelectionChoiceStyle, value: String) {
        var style: CollectInputsSelectionChoiceStyle = style
            private set

        var value: String = value
            private set

        fun setStyle(style: CollectInputsSelectionChoiceStyle) = apply { this.style = style }

        fun setValue(value: String) = apply { this.value = value }

        fun build() = CollectInputsSelectionChoice(
            style = style,
            value = value
        )
    }
}
