/*
 * Models a kernel id and aid pair with value equality, and builds a shared default combination in
 * the companion initializer. The initializer fills a character table and a pivot first, because
 * decode reads both to turn a short encoded string into the default kernel id. decode maps the
 * table and the pivot through methods fetched from MethodCache and invoked by reflection. It then
 * substitutes the input two characters at a time using row and column values kept in an
 * Environment2 object shared with further reflected calls, and finally XORs every output character
 * with a fixed mask.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.support.cipher.Environment2
import com.support.reflect.MethodCache
import java.lang.reflect.Method

class Combination(@JvmField val kernelId: String?, @JvmField val aid: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Both fields are compared with !=, so two null kernel ids or two null aids count as
        // equal, which agrees with hashCode below.
        if (other !is Combination) return false

        if (kernelId != other.kernelId) return false
        if (aid != other.aid) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0; for example, two nulls give 31 * 0 + 0 = 0.
        return 31 * (kernelId?.hashCode() ?: 0) + (aid?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Combination(kernelID=$kernelId, aid=$aid)"
    }

    companion object {
        /**
         * decode replaces only its local copy of this table with the mapped characters, so the
         * field keeps the values set by initTables.
         */
        private var tables: CharArray? = null
        private var pivot: Char = 0.toChar()
        private val defaultKernelId: String
        private const val defaultAid = "A0000001523010"
        @JvmField
        val defaultCombination: Combination

        init {
            initTables()
            // decode reads length characters of the encoded input, so the input passed here must
            // be at least that long.
            val key = (ImageFormat.getBitsPerPixel(0) + 123).toByte()
            val length = 2 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            val out = arrayOfNulls<Any>(1)
            decode(key, "\u0002\u0000", length, out)
            // The decoded value comes back through out[0] and is interned so equal strings share
            // one pool instance.
            defaultKernelId = (out[0] as String).intern()
            defaultCombination = Combination(defaultKernelId, defaultAid)
        }

        private fun initTables() {
            tables = charArrayOf('\u2903', '\u2904', '\u2905', '\u2902')
            pivot = '\u1cab'
        }

        // Decodes an obfuscated string by substituting its characters pairwise through the lookup table
        private fun decode(key: Byte, encoded: String, length: Int, out: Array<Any?>) {
            val chars = encoded.toCharArray()
            val state = Environment2()
            var table = tables
            val intType = Int::class.java
            val objectType = Any::class.java
            // Each table character is passed as an Int to the reflected method, and the Char it
            // returns takes that slot in a new array.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    mapped[index] = try {
                        val args = arrayOf<Any?>(table[index].code)
                        // The method is looked up by id first and loaded only when the cache has
                        // no entry for it.
                        var method = MethodCache.get(18397271)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = MethodCache.load(
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                    27 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                    TextUtils.indexOf("", "", 0, 0) + 37676, 434092072, false, "A",
                                    arrayOf<Class<*>>(intType))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException, so
                        // rethrowing its cause surfaces the target's own error.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            // width is the grid width used below, where a table index is row * width + column.
            val width = try {
                val args = arrayOf<Any?>(pivot.code)
                val method = MethodCache.get(18397271) ?: MethodCache.load(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        27 - TextUtils.indexOf("", "", 0, 0), TextUtils.getOffsetAfter("", 0) + 37676, 434092072,
                        false, "A", arrayOf<Class<*>>(intType))
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character has no partner and is only shifted down by
            // key; length 3 gives pairedLength 2 and result[2] = chars[2] - key.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (chars[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                // state.index drives the loop and is passed to the reflected calls with the rest
                // of state, and the row and column fields read after those calls come from that
                // same object.
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= pairedLength) {
                        break
                    }
                    val first = chars[position]
                    state.first = first
                    val second = chars[position + 1]
                    state.second = second
                    // Identical characters bypass the grid and are each shifted down by key.
                    if (first == second) {
                        result[position] = (first.code - key).toChar()
                        // position is a local copy, so the loop still advances through state.index
                        // by 2 at the bottom.
                        position++
                        result[position] = (second.code - key).toChar()
                    } else {
                        // The reflected call returns a column that is compared with the second
                        // character's column stored in state.
                        val column = try {
                            val args = arrayOf<Any?>(state, state, width, state, state, width, state, state, width,
                                    state, state, width, state)
                            var method = MethodCache.get(1805222005)
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = MethodCache.load(
                                        (48963 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                        View.resolveSize(0, 0) + 22, 73773 - Gravity.getAbsoluteGravity(0, 0),
                                        1935573002, false, "D",
                                        arrayOf<Class<*>>(objectType, objectType, intType, objectType, objectType,
                                                intType, objectType, objectType, intType, objectType, objectType,
                                                intType, objectType))
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Same column: the first index comes from another reflected call, and the
                        // second from the second character's own row and column.
                        if (column == secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(state, state, width, width, state, state, width, width,
                                        state, width, state)
                                var method = MethodCache.get(695998868)
                                if (method == null) {
                                    val loadChar = (TextUtils.indexOf("", '0') + 12510).toChar()
                                    val threadTime = SystemClock.currentThreadTimeMillis()
                                    method = MethodCache.load(loadChar,
                                            18 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                            24720 - (KeyEvent.getMaxKeyCode() shr 16), 834345451, false, "B",
                                            arrayOf<Class<*>>(objectType, objectType, intType, intType, objectType,
                                                    objectType, intType, intType, objectType, intType, objectType))
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width + state.secondColumn
                            val pairStart = state.index
                            result[pairStart] = table!![firstIndex]
                            result[pairStart + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns move one step left with wraparound; with
                            // width 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
                            if (firstRow == secondRow) {
                                state.firstColumn = (state.firstColumn + width - 1) % width
                                val shiftedFirstColumn = state.firstColumn
                                state.secondColumn = (secondColumn + width - 1) % width
                                val shiftedSecondColumn = state.secondColumn
                                val pairStart = state.index
                                result[pairStart] = table!![firstRow * width + shiftedFirstColumn]
                                result[pairStart + 1] = table[secondRow * width + shiftedSecondColumn]
                            } else {
                                // Different row and column: each character takes the other
                                // character's column in its own row.
                                val secondIndex = secondRow * width + state.firstColumn
                                val pairStart = state.index
                                result[pairStart] = table!![firstRow * width + secondColumn]
                                result[pairStart + 1] = table[secondIndex]
                            }
                        }
                    }
                    state.index += 2
                }
            }
            for (index in 0 until length) {
                // Every output character, including the ones only shifted by key, is XORed with
                // 0x359a as the last step.
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // decode returns Unit, so the result is handed back through the one-element out array.
            out[0] = String(result)
        }
    }
}
