/*
 * Adds creator's result only when condition is true; otherwise creator never runs.
 */
package com.fenvevo.base.common.util

fun <T> MutableList<T>.addItemIf(condition: Boolean, creator: () -> T) {
    if (condition) {
        add(creator())
    }
}
