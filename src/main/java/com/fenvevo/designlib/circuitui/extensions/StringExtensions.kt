/*
 * Lowercases all-caps text before capitalizing its first character, e.g. "HELLO" gives "Hello" but
 * "iOS" gives "IOS".
 */
package com.fenvevo.designlib.circuitui.extensions

@Suppress("DEPRECATION")
internal fun CharSequence?.capitalizeFirstLetter(): String =
    this.toString().let {
        if (it.uppercase() == it) {
            it.lowercase()
        } else {
            it
        }
    }.capitalize()
