package com.zalsavel.ui.components.listitem

/**
 * Size of the leading icon (SMALL icon_size_small, MEDIUM grid_3x, LARGE grid_5x). The value is the XML attribute's enum value.
 */
enum class ListItemIconSize(val value: Int) {
    SMALL(0),
    MEDIUM(1),
    LARGE(2);

    companion object {
        /**
         * Unknown integers resolve to MEDIUM.
         */
        fun findByValue(value: Int): ListItemIconSize = values().firstOrNull { it.value == value } ?: MEDIUM
    }
}
