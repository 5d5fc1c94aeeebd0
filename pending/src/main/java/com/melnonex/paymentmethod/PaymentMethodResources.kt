/*
 * Supplies the display name, optional description, icon and tint for each payment method type, in
 * two variants. LuxePaymentMethodAssetPack holds the icon as raw bytes and the tint as a packed
 * color int. OnDeviceResources holds optional drawable and color resource ids that are resolved
 * against a Context. Both variants build icons and color lists on each call rather than storing
 * them. Each variant compares all five constructor properties for equality, and its hashCode
 * starts from an int got by reflectively calling a PaymentMethodType method whose name comes from
 * its companion's decode routine.
 */
package com.melnonex.paymentmethod

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.melnonex.cipher.DecodeState
import com.melnonex.cipher.KeyStreamState
import com.melnonex.paymentmethod.PaymentMethodStrings.LuxePaymentMethodLabel
import com.melnonex.paymentmethod.PaymentMethodStrings.PaymentMethodLabel
import com.melnonex.reflect.MethodLoader
import com.melnonex.resources.Icons
import com.garvatro.resources.StringResource
import java.lang.reflect.Method
import okio.ByteString

/**
 * Redeclares the display members as abstract so that each variant must supply every one of them.
 */
sealed class PaymentMethodResources : PaymentMethodDisplay {

  abstract override val description: StringResource?

  abstract override fun icon(context: Context): Icon?

  abstract override val name: StringResource

  abstract override val paymentMethodType: PaymentMethodType

  abstract override fun colorStateList(context: Context): ColorStateList?

  class LuxePaymentMethodAssetPack(
    override val paymentMethodType: PaymentMethodType,
    override val name: LuxePaymentMethodLabel,
    override val description: LuxePaymentMethodLabel?,
    private val iconData: ByteString?,
    @ColorInt
    private val colorInt: Int
  ) : PaymentMethodResources() {
    // The context is not used; the result is a single-state list that applies colorInt in every
    // view state.
    public override fun colorStateList(context: Context): ColorStateList {
      return ColorStateList.valueOf(colorInt)
    }

    // Returns null when no icon bytes were given; otherwise the icon is built fresh from the bytes
    // on every call.
    public override fun icon(context: Context): Icon? {
      val data = iconData
      if (data == null) {
          return null
       }
      // The whole array is passed, from offset 0 to its full length, so the icon covers every
      // stored byte.
      val bytes = data.toByteArray()
      return Icon.createWithData(bytes, 0, bytes.size)
    }

    // Compares every constructor property, including the description; okio ByteString equality
    // compares the icon bytes by content.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LuxePaymentMethodAssetPack) return false
      if (paymentMethodType != other.paymentMethodType) return false
      if (name != other.name) return false
      if (description != other.description) return false
      if (iconData != other.iconData) return false
      if (colorInt != other.colorInt) return false
      return true
    }

    public override fun hashCode(): Int {
      // The payment method type's hash comes from a method whose name is decoded at runtime.
      val typeHash: Int
      try {
        // For any double-tap timeout below 65536 ms the shift yields 0, so the seed is 4057.
        val seed = 4057 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        val out = arrayOfNulls<Any>(1)
        // The decoded method name is returned through the one-slot array rather than as a return
        // value.
        decode(seed, "", out)
        // Looks up a no-argument public method and invokes it on paymentMethodType; a result that
        // is not an Int fails the cast.
        typeHash = PaymentMethodType::class.java.getMethod(out[0] as String).invoke(paymentMethodType) as Int
      } catch (e: Throwable) {
        // Rethrows the wrapped cause when there is one, so a failure inside the invoked method
        // surfaces as itself rather than as a reflection wrapper.
        throw e.cause ?: e
      }
      // Folds the remaining properties with the usual multiplier of 31; a null description or icon
      // contributes 0.
      var result = typeHash
      result = 31 * result + name.hashCode()
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (iconData?.hashCode() ?: 0)
      result = 31 * result + colorInt
      return result
    }

    public override fun toString(): String {
      return "LuxePaymentMethodAssetPack(paymentMethodType=$paymentMethodType, name=$name, description=$description, icon=$iconData, colorInt=$colorInt)"
    }

    private companion object {
      /**
       * Mask that is combined with a fixed constant and applied to every value the first pass
       * produces.
       */
      private var xorKey = 1361085108526308546L

      // Decodes an encoded string into out[0], stepping the decoder state through reflectively loaded helpers.
      private fun decode(seed: Int, encoded: String, out: Array<Any?>) {
        val chars = encoded.toCharArray()
        // A single DecodeState carries the seed and the current position through every helper call
        // in both passes.
        val state = DecodeState()
        state.seed = seed
        val length = chars.size
        val values = LongArray(length)
        state.position = 0
        // The position is not incremented in this loop; it depends on the second helper advancing
        // state.position, or the loop would not end.
        while (state.position < chars.size) {
          val index = state.position
          val c = chars[index]
          val value: Long
          try {
            // Reuses the cached helper for this key; only on a miss is it loaded, with arguments
            // computed from platform calls.
            var method = MethodLoader.cached(302090867)
            if (method == null) {
              method = MethodLoader.load(
                Color.alpha(0).toChar(), 19 - View.resolveSize(0, 0),
                View.combineMeasuredStates(0, 0) + 56049, 180783628, false, "",
                arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
              )
            }
            // The helper is static (null receiver) and receives the character code plus the state
            // object twice; its result must be a Long.
            value = (method as Method).invoke(null, c.code, state, state) as Long
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // Values are stored by index so the second pass can turn them into characters in order.
          values[index] = value xor (xorKey xor 0x8a0994e3b482f4d3uL.toLong())
          try {
            var method = MethodLoader.cached(186457092)
            if (method == null) {
              method = MethodLoader.load(
                View.resolveSizeAndState(0, 0, 0).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) + 35,
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 61990, 333061243, false, "",
                arrayOf<Class<*>>(Any::class.java, Any::class.java)
              )
            }
            (method as Method).invoke(null, state, state)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        // The second pass resets the position and truncates each stored long to its low 16 bits to
        // form a character.
        val decoded = CharArray(length)
        state.position = 0
        while (state.position < chars.size) {
          val index = state.position
          decoded[index] = values[index].toInt().toChar()
          try {
            // This uses the same cache key as the stepping helper in the first pass, so a handle
            // loaded there is reused here.
            var method = MethodLoader.cached(186457092)
            if (method == null) {
              val c = Gravity.getAbsoluteGravity(0, 0).toChar()
              val offset = 35 - Color.green(0)
              // On a miss, the load arguments here come from other platform calls than in the
              // first pass.
              val maxVolume = AudioTrack.getMaxVolume()
              method = MethodLoader.load(
                c, offset,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 61989, 333061243,
                false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
              )
            }
            (method as Method).invoke(null, state, state)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        // Builds the final String from every converted character, in position order.
        out[0] = String(decoded)
      }
    }
  }

  /**
   * The icon and color are optional resource ids, so either can be absent and then resolves to
   * null.
   */
  class OnDeviceResources(
    override val paymentMethodType: PaymentMethodType,
    override val name: PaymentMethodLabel,
    override val description: PaymentMethodLabel?,
    @DrawableRes
    private val iconRes: Int?,
    @ColorRes
    private val colorRes: Int?,
  ) : PaymentMethodResources() {
    /**
     * Resolves the color through the Context only when an id is present, so no lookup happens for
     * a null id.
     */
    public override fun colorStateList(context: Context): ColorStateList? {
      return colorRes?.let(context::getColorStateList)
    }

    /**
     * Copied to a local so the null check and the lookup see the same value.
     */
    public override fun icon(context: Context): Icon? {
      val res = iconRes
      return res?.let { Icons.fromResource(context, it) }
    }

    /**
     * Compares every constructor property; resource ids are compared as nullable Ints.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnDeviceResources) return false
      if (paymentMethodType != other.paymentMethodType) return false
      if (name != other.name) return false
      if (description != other.description) return false
      if (iconRes != other.iconRes) return false
      if (colorRes != other.colorRes) return false
      return true
    }

    public override fun hashCode(): Int {
      // The payment method type's hash comes from a method whose name is decoded at runtime.
      val typeHash: Int
      try {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // compareTo gives 1 for a positive zoom timeout, which makes the shift 0; a zero timeout
        // makes it 1.
        val shift = 1 - zoomControlsTimeout.compareTo(0L)
        val keyMask = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
        val out = arrayOfNulls<Any>(1)
        decode(shift, "", keyMask, "",
          "", out)
        // Same reflective lookup as the other variant: a no-argument method invoked on
        // paymentMethodType, with the result cast to Int.
        typeHash = PaymentMethodType::class.java.getMethod(out[0] as String).invoke(paymentMethodType) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      // The same 31-based fold as the other variant; null resource ids contribute 0.
      var result = typeHash
      result = 31 * result + name.hashCode()
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (iconRes?.hashCode() ?: 0)
      result = 31 * result + (colorRes?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "OnDeviceResources(paymentMethodType=$paymentMethodType, name=$name, description=$description, iconRes=$iconRes, colorRes=$colorRes)"
    }

    private companion object {
      /**
       * Byte source that decodeName reads from; it is set by initEncoded before anything else in
       * the companion runs.
       */
      private var encodedBytes: ByteArray? = null
      private var encodedSeed = 0
      private var xorKeyLong = 0L
      private var xorKeyInt = 0
      private var xorKeyChar = '\u0000'

      /**
       * initEncoded runs first so that encodedBytes is assigned before any decode call can reach
       * decodeName.
       */
      init {
        initEncoded()
        xorKeyLong = 533484557070648902L
        xorKeyInt = 1511477290
        xorKeyChar = '\u502a'
      }

      // Decodes an encoded string into out[0] with a key stream driven by reflectively loaded helpers.
      private fun decode(shift: Int, encoded: String, keyMask: Char, key: String, table: String, out: Array<Any?>) {
        val tableChars = table.toCharArray()
        val keyChars = key.toCharArray()
        val encodedChars = encoded.toCharArray()
        val state = KeyStreamState()
        val keyLength = keyChars.size
        // The key and the table are worked on as copies, because both are changed during decoding.
        val keyCopy = CharArray(keyLength)
        val tableLength = tableChars.size
        val tableCopy = CharArray(tableLength)
        System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
        System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
        // The key must have at least one character and the table at least three, or these writes
        // go out of bounds.
        keyCopy[0] = (keyCopy[0].code xor keyMask.code).toChar()
        tableCopy[2] = tableCopy[2] + shift.toChar().code
        val encodedLength = encodedChars.size
        val decoded = CharArray(encodedLength)
        state.position = 0
        // Each step decodes the character at state.position and then moves the position forward
        // itself.
        while (state.position < encodedLength) {
          val first: Int
          val second: Int
          try {
            var method = MethodLoader.cached(1779123816)
            if (method == null) {
              val c = (25053 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
              val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              method = MethodLoader.load(
                c,
                74 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                AndroidCharacter.getMirror('0').code + 20271, 1925989911, false, "",
                arrayOf<Class<*>>(Any::class.java)
              )
            }
            // first indexes the table copy, so every value the helper returns must lie within the
            // table's length.
            first = (method as Method).invoke(null, state) as Int
            var nextMethod = MethodLoader.cached(1161694804)
            if (nextMethod == null) {
              val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
              val c = (elapsedCpuTime.compareTo(0L) - 1).toChar()
              val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 22
              val base = 1055 - TextUtils.lastIndexOf("", '0')
              val b: Byte = 0
              val b1: Byte = b
              nextMethod = MethodLoader.load(
                c, offset, base, 1576603179, false, decodeName(b.toShort(), b1.toInt(), b1.toShort()),
                arrayOf<Class<*>>(Any::class.java)
              )
            }
            // second indexes both the key and the table copies, so it must fit within both
            // lengths.
            second = (nextMethod as Method).invoke(null, state) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // Cycles through the first four key characters, so the key needs at least min(encoded
          // length, 4) characters; for example, a key character code of 2 gives 2 × 32718 = 65436.
          val keyValue = keyCopy[state.position % 4].code * 32718
          val tableChar = tableCopy[first]
          val intType = Int::class.java
          // This helper gets the state, the scaled key value and the table character; after it
          // runs, state.output holds the next key character.
          try {
            var method = MethodLoader.cached(-511320656)
            if (method == null) {
              val c = (ExpandableListView.getPackedPositionChild(0L) + 48450).toChar()
              val complexToFloat = TypedValue.complexToFloat(0)
              method = MethodLoader.load(
                c,
                26 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                70289 - (android.os.Process.myTid() shr 22), -113058353, false, "",
                arrayOf<Class<*>>(Any::class.java, intType, intType)
              )
            }
            (method as Method).invoke(null, state, keyValue, tableChar.code)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val nextKeyValue = keyCopy[second].code * 32718
          val nextTableChar = tableCopy[first]
          val mixed: Char
          try {
            var method = MethodLoader.cached(369959441)
            if (method == null) {
              val maxVolume = AudioTrack.getMaxVolume()
              method = MethodLoader.load(
                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 28775).toChar(),
                21 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                74474 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), 248128110, false,
                "", arrayOf<Class<*>>(intType, intType)
              )
            }
            // Combines the scaled key character at second with the table character at first into
            // one mixed character.
            mixed = (method as Method).invoke(null, nextKeyValue, nextTableChar.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // Writing back into both copies means later steps see the table and key as changed by
          // this step.
          tableCopy[second] = mixed
          keyCopy[second] = state.output
          val output = keyCopy[second]
          val index = state.position
          // XORs the key-stream character with the encoded character and three masks, each first
          // narrowed through Int or Char; the result is cut to 16 bits.
          decoded[index] = (output.code.toLong() xor encodedChars[index].code.toLong()
            xor (xorKeyLong xor 0xa56b467f5a17502auL.toLong())
            xor (xorKeyInt.toLong() xor 0xa56b467f5a17502auL.toLong()).toInt().toLong()
            xor (xorKeyChar.code.toLong() xor 0xa56b467f5a17502auL.toLong()).toInt().toChar().code.toLong())
            .toInt().toChar()
          // Advances explicitly here, unlike the DecodeState loops in the other variant.
          state.position = index + 1
        }
        out[0] = String(decoded)
      }

      /**
       * With all-zero arguments, as passed above, the buffer holds one byte, and the loop returns
       * after the first write without reading encodedBytes.
       */
      private fun decodeName(offset: Short, count: Int, base: Short): String {
        var value = 105 - base * 4
        val scaledCount = count * 3
        val bytes = encodedBytes
        var source = 3 - offset * 3
        val decoded = ByteArray(1 - scaledCount)
        val last = 0 - scaledCount
        var index: Int
        if (bytes == null) {
          value = -source + value
          index = 0
        } else {
          index = 0
        }
        while (true) {
          decoded[index] = value.toByte()
          source++
          val next = index + 1
          if (index == last) {
            return String(decoded, Charsets.ISO_8859_1)
          }
          value = -bytes!![source] + value
          index = next
        }
      }

      /**
       * Sets the byte source that decodeName reads, along with a seed value.
       */
      private fun initEncoded() {
        encodedBytes = byteArrayOf()
        encodedSeed = 253
      }
    }
  }
}
