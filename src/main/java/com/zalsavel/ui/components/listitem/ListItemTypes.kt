package com.zalsavel.ui.components.listitem

/**
 * List item type: STATIC rows are shorter; INTERACTIVE rows are taller, selectable and may show a trailing icon. The value is the XML attribute's enum value.
 */
enum class ListItemTypes(val value: Int) {
    STATIC(0),
    INTERACTIVE(1);

    companion object {
        /**
         * Unknown integers resolve to STATIC.
         */
        fun findByValue(value: Int): ListItemTypes = values().firstOrNull { it.value == value } ?: STATIC
    }
}
