/*
 * Maps an integer attribute value to an image size, falling back to SIZE_DEFAULT for any unmatched
 * value.
 */
package com.zalsavel.ui.components.emptystate

enum class EmptyStateImageSizes(val value: Int) {
    SIZE_SMALL(0), SIZE_MEDIUM(1), SIZE_LARGE(2), SIZE_DEFAULT(3);

    companion object {
        fun findByValue(value: Int): EmptyStateImageSizes {
            return values().firstOrNull { it.value == value } ?: SIZE_DEFAULT
        }
    }
}
