package com.fenvevo.reader.core.pinplus

/*
 * PinPlus Solo
 * domain representation of Solo screen live cart items.
 */
internal data class LiveCartRow(
    val textStart: String,
    val textEnd: String,
)
