/*
 * Hides or shows a button's label by setting its horizontal text scale to zero or one.
 */
package com.fenvevo.core.ui.extensions

import android.widget.Button

fun Button.hideText() {
    @Suppress("MagicNumber")
    textScaleX = TEXT_SCALE_HIDE
}

fun Button.showText() {
    @Suppress("MagicNumber")
    textScaleX = TEXT_SCALE_VISIBLE
}

@Suppress("MagicNumber")
private const val TEXT_SCALE_HIDE = 0f

@Suppress("MagicNumber")
private const val TEXT_SCALE_VISIBLE = 1f
