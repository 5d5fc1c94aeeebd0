/*
 * Shortcuts for showing a view or removing it from layout.
 */
@file:JvmName("ViewExtensionsKt")

package com.fenvevo.designlib.circuitui.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
