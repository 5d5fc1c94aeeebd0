/*
 * Holds the URI a proto provider serves and the ContentValues key that inserts read bytes from,
 * plus a companion that hands out a cached random number.
 */
package com.s.ho

import android.net.Uri
import java.util.Random

data class ProtoContentProviderConfig(
    val uri: Uri,
    val insertKey: String?
) {

    companion object {
        @JvmField
        var callCounter: Int = 0

        @JvmField
        var cachedRandom: Int = 0

        // A new random value is drawn only once every 6799698 calls
        @JvmStatic
        fun nextRandom(): Int {
            // Counter 0 triggers the first draw, so cachedRandom is set before any value is
            // returned; each draw lies in 0 until 1819274001.
            val counter = callCounter++
            if (counter % 6799698 == 0) {
                cachedRandom = Random().nextInt(1819274001)
            }
            return cachedRandom
        }
    }
}
