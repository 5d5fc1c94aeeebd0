package com.stripe.proto.terminalauth.pub.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Each value is the number sent on the wire, so changing or reusing one breaks decoding by peers.
 */
enum class Algorithm(override val value: Int) : WireEnum {
  /**
   * Default value is reserved for abnormal behavior.
   */
  ALGORITHM_INVALID(0),

  /**
   * (Sunmi Specific) Sign/Verify using SHA-256 with RSA.
   */
  SUNMI_SHA_256_WITH_RSA(1),

  /**
   * Encrypt using TDES algorithm.
   */
  TDES(2),

  /**
   * Encrypt using AES algorithm.
   */
  AES(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Algorithm> = object : EnumAdapter<Algorithm>(
      Algorithm::class,
      Syntax.PROTO_3,
      ALGORITHM_INVALID
    ) {
      override fun fromValue(value: Int): Algorithm? = Algorithm.fromValue(value)
    }

    /**
     * Any number outside 0 to 3 returns null rather than throwing, so callers must handle null.
     */
    @JvmStatic
    fun fromValue(value: Int): Algorithm? = when (value) {
      0 -> ALGORITHM_INVALID
      1 -> SUNMI_SHA_256_WITH_RSA
      2 -> TDES
      3 -> AES
      else -> null
    }
  }
}
