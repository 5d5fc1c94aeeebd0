/*
 * Fills in the form factor identifier of the selected application's proprietary template. When the
 * form factor element is missing, has another tag or has no content, execute seeds eight zero
 * bytes and sets first-byte bits 8, 6 and 5 while clearing bit 7. It then sets last-byte bit 4 and
 * clears bits 1 to 3, and calls context.built(). Between these steps it looks up tags named by
 * decodeString and constructs a Tlv when a lookup returns null. The companion counters are shared
 * by proceed, decodeString and every instance, so each call changes static state.
 */
package com.s.formfactor

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.talrolio.mpos.sdk.cardreader.config.FormFactorIdentifier
import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.chain.Chain
import com.s.cipher.CipherState
import com.s.emvdata.FlowContext
import com.s.emvdata.FlowStep
import com.s.reflect.MethodCache
import com.s.r.ProprietaryTemplateDataSelect
import java.lang.reflect.Method

/**
 * Flow step that fills in the form factor identifier TLV of the selected application.
 */
class FormFactorStep : FlowStep {

    override fun proceed(chain: Chain, context: FlowContext) {
        // Counters wrap modulo 128. For example, with proceedState 1, proceedSeed becomes 100,
        // next is 183 and proceedState becomes 55.
        proceedSeed = (proceedState + 99) % 128
        super.proceed(chain, context)
        val next = proceedSeed + 83
        proceedState = next % 128
        if (next % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val quotient = 72 / 0
        }
    }

    override fun execute(context: FlowContext) {
        // Any null along You_2, response or template gives null. A non-null template of another
        // type makes the cast throw ClassCastException.
        val cryptogramInfo =
            (context.processingData().You_2?.response?.template as ProprietaryTemplateDataSelect?)?.data

        val osPlatformType = cryptogramInfo?.formFactor

        val formFactorTag = Billing.FORM_FACTOR_IDENTIFIER.Build()
        // A form factor object with a different tag counts as absent even when it has content, so
        // its content is replaced below.
        val isFormFactorPresent = osPlatformType != null && osPlatformType.tag == formFactorTag &&
            osPlatformType.content != null

        if (!isFormFactorPresent) {
            // If osPlatformType is null, these safe calls do nothing and FormFactorIdentifier
            // receives null.
            osPlatformType?.content = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
            val formFactorIdentifier = osPlatformType?.content
            val formFactor = FormFactorIdentifier(formFactorIdentifier)

            // First byte b8-b5
            formFactor.setFirstByteBit8(true)
            formFactor.setFirstByteBit7(false)
            formFactor.setFirstByteBit6(true)
            formFactor.setFirstByteBit5(true)

            // The first-byte bits must be written back here, because the last-byte step below
            // rereads content from the same object.
            osPlatformType?.content = formFactor.toByteArray()

            val processingData: ProcessingData = context.processingData()
            val defaultSize = View.getDefaultSize(0, 0)
            val keyChar = (TextUtils.indexOf("", '0') + 50936).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString("", defaultSize, "", "", keyChar, decoded)
            // The decoded name is interned and used as a tag key. A null lookup result is the only
            // case that reaches the Tlv construction.
            if (processingData.Billing((decoded[0] as String).intern()) == null) {
                val shift = -1 - TextUtils.indexOf("", '0', 0, 0)
                val tagChar = (50935 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                val tagOut = arrayOfNulls<Any>(1)
                decodeString("", shift, "", "", tagChar, tagOut)
                val tag = (tagOut[0] as String).intern()
                Tlv(tag)
            }
        }

        osPlatformType?.content
        osPlatformType?.content

        // This throws NullPointerException when the template has no form factor object, whether or
        // not the first-byte branch ran.
        val formFactorIdentifier = osPlatformType!!.content
        val formFactor = FormFactorIdentifier(formFactorIdentifier)

        // Last byte b1-b4
        formFactor.setLastByteBit1(false)
        formFactor.setLastByteBit2(false)
        formFactor.setLastByteBit3(false)
        formFactor.setLastByteBit4(true)

        formFactor.toString()
        formFactor.toHexString()
        // Storing the bytes again keeps both the first-byte and last-byte bit changes on the
        // template object.
        osPlatformType.content = formFactor.toByteArray()

        val processingData: ProcessingData = context.processingData()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The shift depends on the sign of elapsedRealtime. A positive time gives 1 - 1 = 0, and a
        // zero time gives 1.
        val shift = 1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val keyChar = (50935 - View.getDefaultSize(0, 0)).toChar()
        val decoded = arrayOfNulls<Any>(1)
        decodeString("", shift, "", "", keyChar, decoded)
        if (processingData.Billing((decoded[0] as String).intern()) == null) {
            val tagShift = -1 - TextUtils.lastIndexOf("", '0', 0)
            val tagChar = (50935 - TextUtils.indexOf("", "", 0)).toChar()
            val tagOut = arrayOfNulls<Any>(1)
            decodeString("", tagShift, "", "", tagChar, tagOut)
            val tag = (tagOut[0] as String).intern()
            Tlv(tag)
        }
        // Completion is signalled only after both byte updates have been stored.
        context.built()
    }

    companion object {
        /**
         * This is the byte source that decodeName reads offsets from.
         */
        private var nameBytes: ByteArray? = byteArrayOf()
        /**
         * decodeSeed and decodeState are advanced modulo 128 inside decodeString.
         */
        private var decodeSeed = 0
        private var decodeState = 1
        private var proceedSeed = 0
        private var proceedState = 1
        /**
         * These three keys are each combined with one shared 64-bit constant in the output formula
         * of decodeString.
         */
        private val xorKeyLong = 8967892486687717262L
        private val xorKeyInt = 1511477290
        private val xorKeyChar = '\u502a'

        /**
         * Rebuilds a scrambled string from its seed, key and cipher text and stores it in [out].
         */
        private fun decodeString(
            seedText: String?,
            shift: Int,
            keyText: String?,
            cipherText: String?,
            mask: Char,
            out: Array<Any?>
        ) {
            // A null cipherText leaves cipher null, so the `cipher!!` below throws before any
            // output is built.
            val cipher: CharArray? = if (cipherText != null) {
                val next = decodeSeed + 49
                decodeState = next % 128
                if (next % 2 == 0) {
                    cipherText.toCharArray()
                    throw NullPointerException()
                }
                cipherText.toCharArray()
            } else {
                null
            }
            val keyChars: CharArray? = if (keyText != null) {
                val chars = keyText.toCharArray()
                // decodeSeed advances only when keyText is non-null.
                decodeSeed = (decodeState + 11) % 128
                chars
            } else {
                null
            }
            val seedChars: CharArray? = seedText?.toCharArray()
            val state = CipherState()
            // Both keyText and seedText must be non-null here, or `!!` throws.
            val keyLength = keyChars!!.size
            // The loop rewrites these copies, so the char arrays produced from the inputs are left
            // unchanged.
            val keyCopy = CharArray(keyLength)
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            // This needs at least three seed chars and at least one key char, or indexing throws.
            seedCopy[2] = (seedCopy[2].code + shift).toChar()
            val length = cipher!!.size
            val output = CharArray(length)
            state.index = 0
            // Each iteration resolves four methods through MethodCache by id and calls resolve
            // only when find returns null. Each iteration produces one output char at state.index.
            while (state.index < length) {
                try {
                    var method: Any? = MethodCache.find(1779123816)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (25053 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            16777290 + Color.rgb(0, 0, 0), (ViewConfiguration.getTouchSlop() shr 8) + 20319,
                            1925989911, false, "", arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    // seedIndex selects which seed char feeds this step.
                    val seedIndex = (method as Method).invoke(null, state) as Int

                    method = MethodCache.find(1161694804)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val charArg = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val sizeArg = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 21
                        val offsetArg = ImageFormat.getBitsPerPixel(0) + 1057
                        val first: Byte = 0
                        val second: Byte = first
                        method = MethodCache.resolve(
                            charArg, sizeArg, offsetArg, 1576603179, false,
                            decodeName(first.toInt(), second.toInt(), second.toShort()),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    val keyIndex = (method as Method).invoke(null, state) as Int

                    // Using index % 4 requires at least four key chars once the cipher is four or
                    // more chars long.
                    val scrambledKey = keyCopy[state.index % 4].code * 32718
                    val seedChar = seedCopy[seedIndex]
                    val stepArgs = arrayOfNulls<Any>(3)
                    stepArgs[2] = seedChar.code
                    stepArgs[1] = scrambledKey
                    stepArgs[0] = state
                    method = MethodCache.find(-511320656)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (48448 - Process.getGidForName("")).toChar(),
                            26 - (ViewConfiguration.getScrollBarSize() shr 8),
                            70289 - (ViewConfiguration.getDoubleTapTimeout() shr 16), -113058353, false, "",
                            arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, *stepArgs)

                    val mixedKey = keyCopy[keyIndex].code * 32718
                    val mixedSeed = seedCopy[seedIndex]
                    val mixArgs = arrayOfNulls<Any>(2)
                    mixArgs[1] = mixedSeed.code
                    mixArgs[0] = mixedKey
                    method = MethodCache.find(369959441)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ((ViewConfiguration.getTouchSlop() shr 8) + 28776).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 21, TextUtils.indexOf("", "", 0) + 74474,
                            248128110, false, "", arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                        )
                    }
                    val mixed = (method as Method).invoke(null, *mixArgs) as Char

                    // Writing the mixed char into the seed and state.current into the key means
                    // later iterations read the updated tables.
                    seedCopy[keyIndex] = mixed
                    val current = state.current
                    keyCopy[keyIndex] = current
                    val index = state.index
                    // Each output char is the state's current char XOR the cipher char XOR three
                    // masks. The masks come from the companion keys and the shared constant, and
                    // are truncated to Long, Int and Char widths before combining.
                    output[index] = (current.code.toLong()
                        xor cipher[index].code.toLong()
                        xor (xorKeyLong xor 0xa56b467f5a17502aUL.toLong())
                        xor (xorKeyInt.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toLong()
                        xor (xorKeyChar.code.toLong() xor 0xa56b467f5a17502aUL.toLong()).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    // state.index advances only after output[index] is written, so the lookup
                    // methods see the index of the char being produced.
                    state.index = index + 1
                } catch (e: Throwable) {
                    // Reflective calls wrap failures; surface the original cause
                    throw e.cause ?: e
                }
            }
            // The result is returned through out[0] because the function itself returns nothing.
            out[0] = String(output)
        }

        /**
         * Builds a short lookup name from [nameBytes]; each byte maps to the char of the same low 8 bits.
         */
        private fun decodeName(first: Int, second: Int, offset: Short): String {
            // In the one call shown, first, second and offset are 0. That makes position 3, result
            // one byte long and last 0.
            var position = 3 - offset * 2
            val bytes = nameBytes
            val doubled = first * 2
            // With second 0, the first byte is 105. With a null nameBytes, position is also added.
            var value = second * 2 + 105
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var n: Int
            if (bytes == null) {
                value += position
                n = 0
            } else {
                n = 0
            }
            while (true) {
                position++
                result[n] = value.toByte()
                // When last is 0, the loop returns right after writing the first byte, so
                // nameBytes is never indexed.
                if (n == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                n++
                value = bytes!![position] + value
            }
        }
    }
}
