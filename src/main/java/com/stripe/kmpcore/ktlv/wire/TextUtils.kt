package com.stripe.kmpcore.ktlv.wire

internal object TextUtils {
  /**
   * Reads a hex string ("9F1201AB", either case) into its bytes.
   *
   * @throws IllegalArgumentException If [input] has an odd length or a character that is no hex
   * digit.
   */
  @Throws(IllegalArgumentException::class)
  fun byteArrayFromHexStringOrThrow(input: CharSequence): ByteArray {
    require(input.length % 2 == 0) { "Hex string must have an even length, got ${input.length}" }
    return ByteArray(input.length / 2) { i ->
      val high = Character.digit(input[2 * i], 16)
      val low = Character.digit(input[2 * i + 1], 16)
      require(high >= 0 && low >= 0) { "Not a hex digit pair at index ${2 * i}: ${input.subSequence(2 * i, 2 * i + 2)}" }
      ((high shl 4) or low).toByte()
    }
  }
}
