package com.fenvevo.designlib.circuitui.components.listitem.compose

/**
 * Represents the size of list item header text.
 */
public enum class SumUpListItemHeaderSize {
    /**
     * Any exhaustive when over this enum must handle a new entry.
     */
    S,
    M,
}
