/*
 * Maps integer size codes, such as XML attribute values, to spinner sizes; findByValue returns
 * SIZE_MEDIUM for any unmatched code, e.g. 5.
 */
package com.zalsavel.ui.components.loader

/**
 * Sizes available for spinners.
 */
public enum class LoaderSpinnerSizes(public val value: Int) {
    SIZE_SMALL(0),
    SIZE_MEDIUM(1),
    SIZE_LARGE(2);

    public companion object {
        public fun findByValue(value: Int): LoaderSpinnerSizes {
            return values().find { it.value == value } ?: SIZE_MEDIUM
        }
    }
}
