/*
 * Groups the label resources for the options screen. Two data classes fill a format string with a
 * value, and HeaderItem is a fixed message.
 */
package com.app.options

import com.garvatro.resources.StringResource
import com.stripe.cots.R

class OptionLabels {
    data class SelectionOption(val selection : String) : StringResource(R.string.selection_option, selection)
    data class CardAmount(val amount : String) : StringResource(R.string.card_amount, amount)
    object HeaderItem : StringResource(R.string.message_choose_an_option) {
        /**
         * Any HeaderItem counts as equal, and hashCode returns a constant so that it agrees with
         * this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is HeaderItem
        }

        override fun hashCode(): Int {
            return -2115532137
        }

        override fun toString(): String {
            return "Header"
        }
    }
}
