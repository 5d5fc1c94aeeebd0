package com.zalsavel.ui.components.select

/**
 * The state of one [OttoSelectOption]: a click selects it (or, in a multiple select, toggles it
 * back to DEFAULT); a DISABLED option cannot be chosen.
 */
enum class OttoSelectOptionState {
    DEFAULT,
    SELECTED,
    DISABLED
}
