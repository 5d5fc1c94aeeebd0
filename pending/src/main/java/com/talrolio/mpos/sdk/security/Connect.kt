/*
 * Wraps a byte transformation selected by a Dashboard entry, reaching both the target object and
 * its method through reflection. Class and method names are held as encoded int arrays, and two
 * identical decoders turn them into strings at run time. The first access to lookupLazy decodes a
 * class and a static factory, then calls the factory with the entry's algorithmName.
 * transformBytes forces that lazy value, decodes a second class and method name, and calls that
 * method on the object with the caller's bytes. Exceptions from any reflective step are rethrown
 * as their cause when they have one.
 */
package com.talrolio.mpos.sdk.security

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.runtime.util.SDKs
import com.runtime.cipher.CipherState
import java.lang.reflect.Method

/**
 * The constructor is private, so callers outside the class can only use the no-argument form
 * below, which fixes the Dashboard entry.
 */
class Connect private constructor(dashboard: Dashboard): Billing {
    /**
     * Without arguments the instance always uses Dashboard.SHA_1, so lookupLazy later receives
     * that entry's algorithmName.
     */
    constructor() : this(Dashboard.SHA_1)

    // Target object resolved lazily through reflection from the algorithm name.
    private val lookupLazy: Lazy<Any?> = SDKs.lazyOf {
        // This is read only when the lazy value is first requested, not at construction time.
        val s = dashboard.algorithmName
        try {
            val os = arrayOf<Any?>(s)
            // This count is passed to decodeLookupName as its offset, so the decoded class name is
            // cut to this many characters.
            val i = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 27
            val keys = intArrayOf(-252555487, 572001941, 1166837832, -336496402, -1783368425, 1576039731, -584434656, -1549270059, -528110607, -320666070, -501408247, 937117895, -890928682, -614830203)
            val os1 = arrayOfNulls<Any?>(1)
            SdkLookup.decodeLookupName(i, keys, os1)
            // A decoded name that names no loadable class throws here, and the catch below
            // rethrows that exception as it is.
            val c = Class.forName(os1[0] as String)
            val minVolume = AudioTrack.getMinVolume()
            val i1 = minVolume.compareTo(0.0f) + 11
            val keys1 = intArrayOf(-228404174, -735876106, 991165404, 867446590, -648280266, 1054271977)
            val os2 = arrayOfNulls<Any?>(1)
            SdkLookup.decodeLookupName(i1, keys1, os2)
            // The method is looked up with one String parameter and called with a null receiver,
            // so it must be static; its return value becomes the lazy value.
            c.getMethod(os2[0] as String, String::class.java).invoke(null, *os)
        } catch (e: Throwable) {
            // Method.invoke wraps anything the target throws in an exception whose cause is the
            // real error, and rethrowing the cause passes the original failure to the caller. Any
            // other throwable that has a cause is unwrapped the same way.
            throw e.cause ?: e
        }
    }

    override fun transformBytes(bs: ByteArray): ByteArray {
        val liveLazy: Lazy<Any?> = this.lookupLazy
        // Reading value runs the reflective initializer above if it has not run yet, so the first
        // transformBytes call also pays for the class lookup and the factory call.
        val liveLazy1 = liveLazy.value
        try {
            // The bytes are wrapped in a one-element array, so the spread below passes the whole
            // ByteArray as the single argument.
            val os = arrayOf<Any?>(bs)
            val i = 75 - AndroidCharacter.getMirror('0').code
            val keys = intArrayOf(-1984239585, -651293203, 298066240, 553336899, -881904616, -139158566, -935941230, 1087924568, 722722287, -712353039, 2059768606, 7684557, 1065503407, 466794667)
            val os1 = arrayOfNulls<Any?>(1)
            // This calls the companion's decoder, which reads keyData, not the SdkLookup copy used
            // by lookupLazy.
            decodeLookupName(i, keys, os1)
            val c = Class.forName(os1[0] as String)
            val i1 = TextUtils.indexOf("", "") + 6
            val keys1 = intArrayOf(1584763714, 1337540439, 971282560, -54003827)
            val os2 = arrayOfNulls<Any?>(1)
            decodeLookupName(i1, keys1, os2)
            // The method is found by name with one ByteArray parameter and invoked on the lazy
            // object. A null or non-ByteArray result fails the cast. Every call decodes both names
            // and repeats Class.forName and getMethod, because nothing here keeps them.
            return c.getMethod(os2[0] as String, ByteArray::class.java).invoke(liveLazy1, *os) as ByteArray
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Holds the key table and decoder used only by lookupLazy. Both match the companion's copies
     * apart from the table's contents.
     */
    private object SdkLookup {
        /**
         * The table has 18 words: entries 0 to 15 feed the 16 rounds, and entries 16 and 17 are
         * XORed in after them, so any table shorter than 18 would fail on those reads.
         */
        private val lookupKeys: IntArray
        init {
            lookupKeys = intArrayOf(-871376105, 1714505288, -1362895173, -70362209, -1335522425, -236797788, 540171298, 1281001505, 1290526442, 1951566895, 429622956, 1697926625, 1790848302, -992454712, 2036911753, -2110224173, -620234902, 1991783780)
        }

        // Decodes the first offset chars of the encoded words into out[0].
        fun decodeLookupName(offset: Int, keys: IntArray, out: Array<Any?>) {
            // state carries the two halves of the current block and the index of the word pair
            // being decoded. The same object is also handed to the reflective round and step
            // calls.
            val state = CipherState()
            val chars = CharArray(4)
            // Each input word yields two output chars, so for example a 6-word keys array fills at
            // most 12 chars.
            val outChars = CharArray(keys.size * 2)
            val intClass: Class<Int> = Int::class.javaPrimitiveType!!
            // A labeled return from a catch hands the throwable out as failure. The plain returns
            // inside the inline run leave decodeLookupName itself, so failure is non-null only
            // when a reflective call threw.
            val failure: Throwable? = run block@{
                var table: IntArray? = SdkLookup.lookupKeys
                if (table != null) {
                    val size = table.size
                    val decoded = IntArray(size)
                    // Each table word is passed through the method returned by
                    // cachedMethod(1189798007). resolveMethod is consulted only when that returns
                    // null.
                    for (i1 in 0 until size) {
                        val i2 = table[i1]
                        val intValue: Int = try {
                            val os1 = arrayOf<Any?>(i2)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(1189798007)
                            if (o == null) {
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod((currentThreadTimeMillis.compareTo(-1L) - 1).toChar(), scrollFriction.compareTo(0.0f) + 34, complexToFloat.compareTo(0.0f) + 39174, 1580064776, false, "g", arrayOf<Class<*>>(intClass))
                            }
                            (o as Method).invoke(null, *os1) as Int
                        } catch (e1: Throwable) {
                            // The first failing conversion stops the whole decode, and nothing is
                            // written to out.
                            return@block e1
                        }
                        decoded[i1] = intValue
                    }
                    table = decoded
                }
                // Only the converted table's size is used from here on, to size decoded2.
                val length = table!!.size
                val decoded2 = IntArray(length)
                // The table is converted a second time, and this result is what the rounds
                // actually read.
                var table3: IntArray? = SdkLookup.lookupKeys
                if (table3 != null) {
                    val length1 = table3.size
                    val decoded3 = IntArray(length1)
                    for (i1 in 0 until length1) {
                        val i2 = table3[i1]
                        val intValue: Int = try {
                            val os1 = arrayOf<Any?>(i2)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(1189798007)
                            if (o == null) {
                                val complexToFloat = TypedValue.complexToFloat(0)
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod(complexToFloat.compareTo(0.0f).toChar(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35, (ViewConfiguration.getJumpTapTimeout() shr 16) + 39174, 1580064776, false, "g", arrayOf<Class<*>>(intClass))
                            }
                            (o as Method).invoke(null, *os1) as Int
                        } catch (e1: Throwable) {
                            return@block e1
                        }
                        decoded3[i1] = intValue
                    }
                    table3 = decoded3
                }
                // decoded2 is the working table. Calls to permuteKeys below change it, and because
                // their results are not used, any change must happen in place on this copy.
                System.arraycopy(table3!!, 0, decoded2, 0, length)
                state.index = 0
                while (true) {
                    val i1 = state.index
                    // Each block reads keys[idx] and keys[idx + 1], so when the index points at
                    // the last word of an odd-length array the read at idx + 1 goes out of bounds,
                    // and that error is thrown directly rather than through failure.
                    if (i1 < keys.size) {
                        var idx = i1
                        val i2 = keys[idx]
                        // Splitting each word into its high and low 16 bits and recombining
                        // restores the word itself. For example, 0x00010002 gives c1 = 1 and c2 =
                        // 2, so left = (1 shl 16) + 2 = 0x00010002.
                        chars[0] = (i2 shr 16).toChar()
                        val c1 = chars[0]
                        chars[1] = i2.toChar()
                        val c2 = chars[1]
                        chars[2] = (keys[idx + 1] shr 16).toChar()
                        val c3 = chars[2]
                        idx++
                        chars[3] = keys[idx].toChar()
                        val c4 = chars[3]
                        state.left = (c1.code shl 16) + c2.code
                        state.right = (c3.code shl 16) + c4.code
                        // The table is permuted once before the rounds and once after, so a
                        // block's result depends on how many blocks came before it.
                        CipherState.permuteKeys(decoded2)
                        for (i3 in 0 until 16) {
                            // Round i3 XORs table entry i3 into left, then combines
                            // roundFunction's output with state through the method cached under
                            // -741740842.
                            state.left = state.left xor decoded2[i3]
                            val i4 = CipherState.roundFunction(state.left)
                            val intValue: Int = try {
                                val os1 = arrayOf<Any?>(state, i4, state, state)
                                var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(-741740842)
                                if (o == null) {
                                    val c5 = View.getDefaultSize(0, 0).toChar()
                                    val i5 = TextUtils.indexOf("", '0', 0, 0) + 24
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    o = com.talrolio.mpos.sdk.security.Connect.resolveMethod(c5, i5, 62716 - packedPositionForGroup.compareTo(0L), -888213847, false, "h", arrayOf<Class<*>>(Any::class.java, intClass, Any::class.java, Any::class.java))
                                }
                                (o as Method).invoke(null, *os1) as Int
                            } catch (e1: Throwable) {
                                return@block e1
                            }
                            // The halves are exchanged: the old right becomes left and the round
                            // result becomes right.
                            state.left = state.right
                            state.right = intValue
                        }
                        // These steps undo the last round's exchange and then XOR table entries 16
                        // and 17 into the two halves.
                        val i3 = state.left
                        state.left = state.right
                        val i4 = state.left
                        state.right = i3
                        val i5 = i3 xor decoded2[16]
                        state.right = i5
                        val i6 = i4 xor decoded2[17]
                        state.left = i6
                        // Output order is left high, left low, right high, right low. ushr keeps
                        // the shifts unsigned, but toChar takes only the low 16 bits either way.
                        chars[0] = (i6 ushr 16).toChar()
                        chars[1] = i6.toChar()
                        chars[2] = (i5 ushr 16).toChar()
                        chars[3] = i5.toChar()
                        CipherState.permuteKeys(decoded2)
                        val i7 = state.index
                        // Block output goes to positions index*2 through index*2+3. Blocks
                        // therefore line up end to end when the index moves two words per block.
                        outChars[i7 * 2] = chars[0]
                        outChars[i7 * 2 + 1] = chars[1]
                        outChars[i7 * 2 + 2] = chars[2]
                        outChars[i7 * 2 + 3] = chars[3]
                        // The loop body never changes state.index itself; only this reflective
                        // call, given state twice, can do so. The loop ends only once that call
                        // brings the index to keys.size or beyond.
                        try {
                            val os1 = arrayOf<Any?>(state, state)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(-904714080)
                            if (o == null) {
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod((ViewConfiguration.getTouchSlop() shr 8).toChar(), View.resolveSize(0, 0) + 17, KeyEvent.getDeadChar(0, 0) + 67751, -757847841, false, "j", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                            }
                            (o as Method).invoke(null, *os1)
                        } catch (e1: Throwable) {
                            return@block e1
                        }
                    } else {
                        // Only the first offset chars become the string. An offset larger than
                        // outChars, or a negative one, throws from the String constructor, and
                        // that exception is not routed through failure.
                        out[0] = String(outChars, 0, offset)
                        return
                    }
                }
                return
            }
            // The decoder rethrows the cause of a reflective failure when it has one, as the
            // callers above do.
            if (failure != null) {
                throw failure.cause ?: failure
            }
        }
    }

    /**
     * Holds the second key table and the decoder used by transformBytes.
     */
    companion object {
        /**
         * These 18 words play the same role as lookupKeys: 16 round entries followed by the two
         * final XOR entries.
         */
        private val keyData = intArrayOf(1594569469, -231772954, 1264552386, 907937410, 1363577964, 1887447420, -2084761200, 229279232, -1980984900, -197022928, 838461811, -349049735, -1619310804, 952690809, -1754461723, 2001493729, -574971411, 520213813)

        // Decodes the first offset chars of the encoded words into out[0].
        private fun decodeLookupName(offset: Int, keys: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val chars = CharArray(4)
            val outChars = CharArray(keys.size * 2)
            val intClass: Class<Int> = Int::class.javaPrimitiveType!!
            val failure: Throwable? = run block@{
                // Apart from reading keyData, this decoder follows the same steps as
                // SdkLookup.decodeLookupName, so a change to one usually needs the same change in
                // the other.
                var table: IntArray? = Connect.keyData
                if (table != null) {
                    val size = table.size
                    val decoded = IntArray(size)
                    for (i1 in 0 until size) {
                        val i2 = table[i1]
                        val intValue: Int = try {
                            val os1 = arrayOf<Any?>(i2)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(1189798007)
                            if (o == null) {
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod(Color.argb(0, 0, 0, 0).toChar(), ExpandableListView.getPackedPositionChild(0L) + 36, TextUtils.getOffsetBefore("", 0) + 39174, 1580064776, false, "g", arrayOf<Class<*>>(intClass))
                            }
                            (o as Method).invoke(null, *os1) as Int
                        } catch (e1: Throwable) {
                            // As in the other decoder, the first failed conversion abandons the
                            // decode without touching out.
                            return@block e1
                        }
                        decoded[i1] = intValue
                    }
                    table = decoded
                }
                val length = table!!.size
                val decoded2 = IntArray(length)
                // This second conversion supplies the words copied into decoded2; the first pass
                // above only fixed its size.
                var table3: IntArray? = Connect.keyData
                if (table3 != null) {
                    val length1 = table3.size
                    val decoded3 = IntArray(length1)
                    for (i1 in 0 until length1) {
                        val i2 = table3[i1]
                        val intValue: Int = try {
                            val os1 = arrayOf<Any?>(i2)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(1189798007)
                            if (o == null) {
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod(TextUtils.indexOf("", "").toChar(), 34 - ImageFormat.getBitsPerPixel(0), 39174 - (ViewConfiguration.getPressedStateDuration() shr 16), 1580064776, false, "g", arrayOf<Class<*>>(intClass))
                            }
                            (o as Method).invoke(null, *os1) as Int
                        } catch (e1: Throwable) {
                            return@block e1
                        }
                        decoded3[i1] = intValue
                    }
                    table3 = decoded3
                }
                System.arraycopy(table3!!, 0, decoded2, 0, length)
                state.index = 0
                // Each pass decodes one word pair into four chars, using state.left and
                // state.right as the block halves.
                while (true) {
                    val i1 = state.index
                    if (i1 < keys.size) {
                        var idx = i1
                        val i2 = keys[idx]
                        chars[0] = (i2 shr 16).toChar()
                        val c1 = chars[0]
                        chars[1] = i2.toChar()
                        val c2 = chars[1]
                        chars[2] = (keys[idx + 1] shr 16).toChar()
                        val c3 = chars[2]
                        idx++
                        chars[3] = keys[idx].toChar()
                        val c4 = chars[3]
                        state.left = (c1.code shl 16) + c2.code
                        state.right = (c3.code shl 16) + c4.code
                        CipherState.permuteKeys(decoded2)
                        // Sixteen rounds use decoded2[0] through decoded2[15] in order; entries 16
                        // and 17 are applied after the loop.
                        for (i3 in 0 until 16) {
                            state.left = state.left xor decoded2[i3]
                            val i4 = CipherState.roundFunction(state.left)
                            val intValue: Int = try {
                                val os1 = arrayOf<Any?>(state, i4, state, state)
                                var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(-741740842)
                                if (o == null) {
                                    o = com.talrolio.mpos.sdk.security.Connect.resolveMethod((-1 - android.os.Process.getGidForName("")).toChar(), 23 - View.MeasureSpec.makeMeasureSpec(0, 0), android.os.Process.getGidForName("") + 62717, -888213847, false, "h", arrayOf<Class<*>>(Any::class.java, intClass, Any::class.java, Any::class.java))
                                }
                                (o as Method).invoke(null, *os1) as Int
                            } catch (e1: Throwable) {
                                return@block e1
                            }
                            state.left = state.right
                            state.right = intValue
                        }
                        val i3 = state.left
                        state.left = state.right
                        val i4 = state.left
                        state.right = i3
                        // Right takes entry 16 and left takes entry 17, matching the order used by
                        // the SdkLookup decoder.
                        val i5 = i3 xor decoded2[16]
                        state.right = i5
                        val i6 = i4 xor decoded2[17]
                        state.left = i6
                        chars[0] = (i6 ushr 16).toChar()
                        chars[1] = i6.toChar()
                        chars[2] = (i5 ushr 16).toChar()
                        chars[3] = i5.toChar()
                        CipherState.permuteKeys(decoded2)
                        val i7 = state.index
                        // Writing at index*2 relies on the step call below to move the index,
                        // because nothing else in the loop changes it.
                        outChars[i7 * 2] = chars[0]
                        outChars[i7 * 2 + 1] = chars[1]
                        outChars[i7 * 2 + 2] = chars[2]
                        outChars[i7 * 2 + 3] = chars[3]
                        try {
                            val os1 = arrayOf<Any?>(state, state)
                            var o: Any? = com.talrolio.mpos.sdk.security.Connect.cachedMethod(-904714080)
                            if (o == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                o = com.talrolio.mpos.sdk.security.Connect.resolveMethod(complexToFraction.compareTo(0.0f).toChar(), 17 - View.resolveSize(0, 0), 67751 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), -757847841, false, "j", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                            }
                            (o as Method).invoke(null, *os1)
                        } catch (e1: Throwable) {
                            return@block e1
                        }
                    } else {
                        // The decoded name is the first offset chars; later slots in outChars are
                        // filled but dropped.
                        out[0] = String(outChars, 0, offset)
                        return
                    }
                }
                return
            }
            // A null failure cannot reach this point on success, because a completed decode
            // returns from inside the block.
            if (failure != null) {
                throw failure.cause ?: failure
            }
        }
    }
}
