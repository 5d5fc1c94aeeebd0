package com.zalsavel.ui.components.listitem

/**
 * Vertical alignment of the leading container (icon and leading text). The value is the XML attribute's enum value.
 */
enum class ListItemLeadingContainerAlignment(val value: Int) {
    TOP(0),
    CENTER(1),
    BOTTOM(2);

    companion object {
        /**
         * Unknown integers resolve to CENTER.
         */
        fun findByValue(value: Int): ListItemLeadingContainerAlignment = values().firstOrNull { it.value == value } ?: CENTER
    }
}
