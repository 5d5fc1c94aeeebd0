/*
 * Holds a colour-to-hex formatter and an id source that reuses one clock reading across many
 * calls.
 */
package com.s.kp

import android.content.res.ColorStateList
import android.os.SystemClock

/*
Converts the default color to a hex string
*/
fun ColorStateList.toHex() : String {
    // The alpha byte is dropped: 0x80336699 gives "#336699".
    return "#%06X".format(0xFFFFFF and this.defaultColor)
}

@JvmField
var counter = 0

@JvmField
var cachedId = 0

fun nextId(): Int {
    val shift = counter % 8813546
    counter++
    if (shift == 0) {
        cachedId = SystemClock.elapsedRealtime().toInt()
    }
    return cachedId
}
