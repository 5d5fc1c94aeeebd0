/*
 * Wraps a set of X509 certificates in a value type whose equality and hash come from that set, and
 * whose toString puts a runtime-built prefix in front of the set. The getter, equals, hashCode and
 * toString also step two companion counters, accessState and accessCounter, modulo 128.
 * decodeString steps stateCounter and lastIndex the same way. These fields sit on the companion,
 * so every instance reads and writes the same ones. decodeString maps a stored char table through
 * reflectively loaded methods, takes a slice of it and optionally transforms, rotates, reverses
 * and shifts that slice. It then writes the result as a String into output[0].
 */
package com.s.cert

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.s.reflect.MethodCache
import com.s.state.CardEventHandler
import java.lang.reflect.Method
import java.security.cert.X509Certificate

class CertificateSet(
    private val certificateSet: Set<X509Certificate>,
) {
    /**
     * Returns the constructor set itself; the counter writes around it do not change the result.
     */
    val certificates: Set<X509Certificate>
        get() {
            val toggle = (accessState + 125) % 128
            accessCounter = toggle
            val set = certificateSet
            accessState = (toggle + 63) % 128
            return set
        }

    /**
     * Set equality ignores iteration order, so two wrappers built from the same certificates in
     * different orders compare equal, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val toggle = accessState + 87
            accessCounter = toggle % 128
            if (toggle % 2 != 0) {
                val trap = 2 / 0
            }
            return true
        }
        if (other !is CertificateSet) {
            val toggle = accessState + 103
            accessCounter = toggle % 128
            return toggle % 2 != 0
        }
        if (certificateSet != other.certificateSet) {
            accessState = (accessCounter + 85) % 128
            return false
        }
        return true
    }

    /**
     * Delegates to the wrapped set's hash so that equal wrappers hash alike; the counter writes do
     * not affect the value.
     */
    override fun hashCode(): Int {
        accessState = (accessCounter + 81) % 128
        val hashCode = certificateSet.hashCode()
        accessCounter = (accessState + 91) % 128
        return hashCode
    }

    /**
     * The text is the string decodeString leaves in output[0], interned, followed by the set's own
     * string form and a closing parenthesis.
     */
    override fun toString(): String {
        val params = intArrayOf()
        val output = arrayOfNulls<Any>(1)
        decodeString(false, params, "", output)
        val text = (output[0] as String).intern() + certificateSet + ")"
        val toggle = accessCounter + 87
        accessState = toggle % 128
        if (toggle % 2 == 0) {
            val trap = 27 / 0
        }
        return text
    }

    companion object {
        /**
         * Each write to these counters reduces a non-negative sum modulo 128, so they stay within
         * 0..127.
         */
        private var lastIndex: Int = 0
        private var stateCounter: Int = 1
        private var accessCounter: Int = 0
        private var accessState: Int = 1

        /**
         * decodeString slices this table, and each call maps the whole table anew before taking
         * the slice.
         */
        private var encodedChars: CharArray? = charArrayOf()

        /**
         * params is read by position: [0] is the slice start, [1] its length, [2] the shift count
         * and amount subtracted, [3] the rotation offset and [4] an amount added. The result is
         * returned through output[0] rather than a return value.
         */
        private fun decodeString(
            shouldReverse: Boolean,
            params: IntArray,
            input: String?,
            output: Array<Any?>
        ) {
            var decodedBytes: ByteArray? = null
            // ISO-8859-1 gives one byte per char, so byte i serves as the flag for char i of the
            // slice.
            if (input != null) {
                decodedBytes = input.toByteArray(Charsets.ISO_8859_1)
                stateCounter = (lastIndex + 55) % 128
            }

            // The handler is used only for its index field, which holds the loop position in the
            // flag, reverse and shift passes.
            val handler = CardEventHandler()

            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val offset = params[3]
            var source: CharArray? = encodedChars
            val intType: Class<*> = Int::class.java

            // Every stored character is first mapped through a reflectively resolved method
            if (source != null) {
                val mappedChars = CharArray(source.size)
                for (index in source.indices) {
                    mappedChars[index] = try {
                        val callArgs = arrayOf<Any?>(source[index].code)
                        // A fixed key is tried in MethodCache first, and load is called only on a
                        // miss; the resolved method takes one Int and its result is cast to Char.
                        var method = MethodCache.find(920853257)
                        if (method == null) {
                            method = MethodCache.load(
                                (Color.argb(0, 0, 0, 0) + 49751).toChar(),
                                TextUtils.getOffsetAfter("", 0) + 30,
                                SystemClock.uptimeMillis().compareTo(0L) + 72675,
                                774118262,
                                false,
                                "",
                                arrayOf(intType)
                            )
                        }
                        (method as Method).invoke(null, *callArgs) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException, so
                        // rethrowing the cause surfaces the invoked method's own exception.
                        throw e.cause ?: e
                    }
                }
                source = mappedChars
            }

            // Copies length chars beginning at start; if start + length runs past the mapped
            // table, arraycopy throws.
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)

            // Each character is transformed according to its flag byte, chained with the previous result
            if (decodedBytes != null) {
                val transformed = CharArray(length)
                handler.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = handler.index
                    if (position >= length) {
                        chars = transformed
                        break
                    }
                    val current = chars[position]
                    // A flag byte of 1 selects one two-argument mapping, and any other byte
                    // selects a second one. Both receive the current char and the previous output
                    // char.
                    if (decodedBytes[position].toInt() == 1) {
                        transformed[position] = try {
                            val callArgs = arrayOf<Any?>(current.code, previous.code)
                            var method = MethodCache.find(1975113263)
                            if (method == null) {
                                method = MethodCache.load(
                                    (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                                    TextUtils.getOffsetAfter("", 0) + 71,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 20173,
                                    1837028944,
                                    false,
                                    "",
                                    arrayOf(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, *callArgs) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        transformed[position] = try {
                            val callArgs = arrayOf<Any?>(current.code, previous.code)
                            var method = MethodCache.find(-1494033384)
                            if (method == null) {
                                method = MethodCache.load(
                                    (SystemClock.elapsedRealtimeNanos().compareTo(0L) + 6909).toChar(),
                                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 87,
                                    12113 - TextUtils.lastIndexOf("", '0', 0),
                                    -1103766425,
                                    false,
                                    "",
                                    arrayOf(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, *callArgs) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    // The previous value is taken from the transformed output, not the source, so
                    // each result depends on every earlier one.
                    previous = transformed[handler.index]

                    // Advances the handler's index
                    try {
                        // The handler is passed as both arguments, and the loop ends only once
                        // this call has moved handler.index to length or beyond.
                        val callArgs = arrayOf<Any?>(handler, handler)
                        var method = MethodCache.find(-929374151)
                        if (method == null) {
                            method = MethodCache.load(
                                (10213 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                22 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                48471 - View.getDefaultSize(0, 0),
                                -799154106,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *callArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // rotate left by offset
            if (offset > 0) {
                // Example: with length 5 and offset 2, paddingLength is 3, so "abcde" becomes
                // "cdeab". tempChars[2..4] move to the front, and tempChars[0..1] land at
                // positions 3..4.
                val tempChars = CharArray(length)
                System.arraycopy(chars, 0, tempChars, 0, length)

                val paddingLength = length - offset
                System.arraycopy(tempChars, 0, chars, paddingLength, offset)
                System.arraycopy(tempChars, offset, chars, 0, paddingLength)
            }

            // reverse the characters
            if (shouldReverse) {
                // lastIndex is updated only as a counter; the reversal itself is driven by
                // handler.index.
                lastIndex = (stateCounter + 95) % 128
                val reversedChars = CharArray(length)
                handler.index = 0

                while (true) {
                    val position = handler.index
                    if (position >= length) {
                        break
                    }

                    // Example: for length 3, output positions 0, 1 and 2 read source indices 2, 1
                    // and 0.
                    reversedChars[position] = chars[length - position - 1]

                    handler.index = position + 1
                }

                chars = reversedChars
            }

            // shift every character by a fixed amount
            if (shift > 0) {
                restart@ while (true) {
                    handler.index = 0

                    while (true) {
                        val position = handler.index
                        if (position >= length) {
                            break@restart
                        }

                        // The parity of stateCounter + 37 picks the branch. An even sum subtracts
                        // params[2] from the char and advances. An odd sum adds params[4] and
                        // restarts the pass from position 0. With stateCounter 1 the sum is 38, so
                        // chars get params[2] subtracted.
                        val toggle = stateCounter + 37
                        lastIndex = toggle % 128

                        if (toggle % 2 != 0) {
                            chars[position] = chars[position] + params[4]
                            break
                        }

                        chars[position] = chars[position] - params[2]

                        handler.index = position + 1
                    }
                }
            }

            // The final char array becomes the String that callers read from output[0].
            output[0] = String(chars)
        }
    }
}
