package com.zalsavel.ui.components.selectcomponent

/**
 * The state of one [SelectOption]: a click selects it (or, in a multiple select, toggles it back
 * to DEFAULT); a DISABLED option cannot be chosen.
 */
enum class SelectOptionState {
    DEFAULT,
    SELECTED,
    DISABLED
}
