package com.zalsavel.ui.components.listitem

/**
 * How the leading and trailing blocks share the row's width (DEFAULT 62/38, AVERAGE 50/50, FLEXIBLE by the leading weight). The value is the XML attribute's enum value.
 */
enum class ListItemHorizontalModes(val value: Int) {
    DEFAULT(0),
    AVERAGE(1),
    FLEXIBLE(2);

    companion object {
        /**
         * Unknown integers resolve to DEFAULT.
         */
        fun findByValue(value: Int): ListItemHorizontalModes = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
