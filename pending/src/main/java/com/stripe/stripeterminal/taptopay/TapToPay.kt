/*
 * Reports whether the running Android process name ends with a suffix that is built at runtime.
 * isInTapToPayProcess reads the name through getCurrentProcessName, builds the suffix through
 * decodeChars from the shared chars table and key, and turns any failure into false. The
 * companion's counters rotationState, toggle, stepIndex and scratchIndex are shared by these
 * methods and advanced on each call. None of this state is synchronized.
 */
package com.stripe.stripeterminal.taptopay

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.support.cursor.IndexCursor
import com.support.reflect.MethodResolver
import java.lang.reflect.Method

/**
 * Utility class for Tap to Pay.
 */
internal class TapToPay {
    companion object {

        private val TAG = TapToPay::class.simpleName

        /**
         * Checks whether the current process is the Tap to Pay process.
         */
        @JvmStatic
        fun isInTapToPayProcess(): Boolean {
            // Any Throwable raised in this block, including from decodeChars or the cast of its
            // result, yields false, so callers never see an exception from this check.
            val inProcess = try {
                // A process name that cannot be obtained becomes an empty string, for which
                // endsWith is false against any non-empty suffix.
                val processName = getCurrentProcessName() ?: ""
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // len is 14 plus the sign of the scroll friction (-1, 0 or 1), so it falls between
                // 13 and 15 and sets how many characters decodeChars produces.
                val len = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 14
                // idx is the fading edge length shifted right by 16 bits; decodeChars uses it as
                // the offset when indexing chars.
                val idx = ViewConfiguration.getFadingEdgeLength() shr 16
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // sentinel is 15820 plus the sign of degrees; decodeChars passes its code
                // unchanged to one of the resolved helpers.
                val sentinel = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 15820).toChar()
                // decodeChars returns nothing, so the decoded text comes back in slot 0 of this
                // one-element array.
                val decoded = arrayOfNulls<Any>(1)
                decodeChars(len, idx, sentinel, decoded)
                val matches = processName.endsWith((decoded[0] as String).intern())
                // toggle and rotationState are reseeded from each other modulo 128 around each
                // call, so their values change between calls.
                toggle = (rotationState + 101) % 128
                matches
            } catch (e: Throwable) {
                false
            }
            rotationState = (toggle + 79) % 128
            return inProcess
        }

        /**
         * Retrieves the current process name, or null if it cannot be obtained.
         */
        @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
        private fun getCurrentProcessName(): String? {
            // On API 28 and above the name comes from Application.getProcessName; earlier versions
            // fall back to reflection.
            rotationState = (toggle + 123) % 128
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val step = rotationState + 101
                toggle = step % 128
                if (step % 2 == 0) {
                    Application.getProcessName()
                    throw NullPointerException()
                }
                Application.getProcessName()
            } else {
                // Use reflection for API < 28
                try {
                    // Any reflection failure, such as the class or method not being found, returns
                    // null, which the caller replaces with an empty name.
                    val actClazz: Class<*> = Class.forName("android.app.ActivityThread")
                    val m = actClazz.getDeclaredMethod("currentProcessName", *arrayOfNulls<Class<*>>(0))
                    m.invoke(null) as String?
                } catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * key is passed unchanged as the third argument of the second helper for every character.
         */
        private var key = -5068249572749232681L
        /**
         * decodeChars reads source characters from this table at idx + pos or idx / pos, depending
         * on the branch.
         */
        private var chars = charArrayOf()
        /**
         * rotationState and toggle are each set from the other plus a constant modulo 128, so both
         * stay within 0 to 127.
         */
        private var rotationState = 0
        /**
         * stepIndex is rewritten only after a full decode, from scratchIndex + 35 modulo 128, so
         * the branch taken on the next call depends on this one.
         */
        private var stepIndex = 1
        private var scratchIndex = 0
        private var toggle = 1

        /**
         * Decodes an obfuscated string into out[0] using reflectively resolved helper methods.
         */
        private fun decodeChars(
            len: Int,
            idx: Int,
            sentinel: Char,
            out: Array<Any?>
        ) {
            // cur.index is the loop counter, and nothing in either loop changes it except the
            // helper that receives cur twice; the loops' exit depends on that call.
            val cur = IndexCursor()
            // buf holds one Long per output character; the second pass narrows each to a Char.
            val buf = LongArray(len)
            cur.index = 0

            try {
                while (cur.index < len) {
                    val pos = cur.index
                    // stepIndex stays fixed during this loop, so every character in one call takes
                    // the same branch; scratchIndex is rewritten each iteration.
                    val step = stepIndex + 43
                    scratchIndex = step % 128
                    val longType = Long::class.javaPrimitiveType!!
                    val intType = Int::class.javaPrimitiveType!!
                    if (step % 2 != 0) {
                        val c = chars[idx / pos]
                        // Each helper is first looked up by id in the MethodResolver cache and
                        // resolved with its parameter types only on a miss; it is then invoked
                        // statically with null as the receiver.
                        var method = MethodResolver.cached(1958654780)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = MethodResolver.resolve(
                                (Gravity.getAbsoluteGravity(0, 0) + 26191).toChar(),
                                26 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                TextUtils.lastIndexOf("", '0', 0) + 71262, 1819915075, false, "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        // The first helper maps the character code to a Long, and the second
                        // combines that with the position, key and sentinel into the value stored
                        // for this position.
                        val tmp = (method as Method).invoke(null, c.code) as Long
                        method = MethodResolver.cached(830632643)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (51635 - View.resolveSize(0, 0)).toChar(),
                                TextUtils.getOffsetAfter("", 0) + 21, TextUtils.getOffsetAfter("", 0) + 70651,
                                692417212, false, "", arrayOf<Class<*>>(longType, longType, longType, intType)
                            )
                        }
                        buf[pos] = (method as Method).invoke(
                            null, tmp,
                            pos.toLong(),
                            key,
                            sentinel.code
                        ) as Long
                        method = MethodResolver.cached(-1557599598)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = MethodResolver.resolve(
                                (TextUtils.indexOf("", "", 0, 0) + 38299).toChar(),
                                41 - MotionEvent.axisFromString(""),
                                25365 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                -1141904659, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cur, cur)
                    } else {
                        // This branch differs only in reading chars at idx + pos instead of idx /
                        // pos and in the expressions that build the resolve arguments.
                        val c = chars[idx + pos]
                        var method = MethodResolver.cached(1958654780)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 26191).toChar(),
                                TextUtils.indexOf("", '0', 0) + 26, (Process.myPid() shr 22) + 71261,
                                1819915075, false, "", arrayOf<Class<*>>(intType)
                            )
                        }
                        val tmp = (method as Method).invoke(null, c.code) as Long
                        method = MethodResolver.cached(830632643)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (Color.blue(0) + 51635).toChar(), 20 - TextUtils.indexOf("", '0', 0),
                                Drawable.resolveOpacity(0, 0) + 70651, 692417212, false, "",
                                arrayOf<Class<*>>(longType, longType, longType, intType)
                            )
                        }
                        buf[pos] = (method as Method).invoke(
                            null, tmp,
                            pos.toLong(),
                            key,
                            sentinel.code
                        ) as Long
                        method = MethodResolver.cached(-1557599598)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            method = MethodResolver.resolve(
                                (Drawable.resolveOpacity(0, 0) + 38299).toChar(),
                                42 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                TextUtils.indexOf("", "") + 25365, -1141904659, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cur, cur)
                    }
                }
                // Second pass: cur.index is reset to 0 and each buffered Long is narrowed to Int
                // and then to Char, keeping its low 16 bits.
                val text = CharArray(len)
                cur.index = 0
                // Runs once per call, carrying the last scratchIndex into stepIndex for the next
                // call.
                stepIndex = (scratchIndex + 35) % 128

                while (cur.index < len) {
                    text[cur.index] = (buf[cur.index].toInt()).toChar()
                    var method = MethodResolver.cached(-1557599598)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = MethodResolver.resolve(
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 38300).toChar(),
                            42 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            TextUtils.lastIndexOf("", '0', 0) + 25366, -1141904659, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cur, cur)
                }
                // out[0] is written only after both passes finish; on failure it is left
                // untouched, and the exception is rethrown, unwrapped to its cause when it has
                // one.
                out[0] = String(text)
            } catch (e: Throwable) {
                // Unwrap exceptions raised inside reflectively invoked methods
                throw e.cause ?: e
            }
        }
    }
}
