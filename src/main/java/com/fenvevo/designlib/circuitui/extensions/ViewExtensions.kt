/*
 * Set a View's visibility; INVISIBLE keeps its layout space, GONE releases it.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
