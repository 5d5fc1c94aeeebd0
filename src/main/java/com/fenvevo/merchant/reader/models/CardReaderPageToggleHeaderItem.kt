/*
 * Immutable value holding a toggle header's text, checked flag and visibility.
 */
package com.fenvevo.merchant.reader.models

data class CardReaderPageToggleHeaderItem(
    val title: String,
    val subtitle: String,
    val isChecked: Boolean,
    val isVisible: Boolean,
)
