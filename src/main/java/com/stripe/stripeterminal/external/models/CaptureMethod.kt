/*
 * Represents capture methods as fixed instances keyed by a string, and compares, hashes and prints
 * them by that key; the private constructor allows only Automatic and Manual.
 */
package com.stripe.stripeterminal.external.models

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class CaptureMethod private constructor(val key: String) {

  override fun equals(other: Any?): Boolean {
    return key == (other as? CaptureMethod)?.key
  }

  override fun hashCode(): Int {
    return key.hashCode()
  }

  override fun toString(): String {
    return key
  }

  companion object {
    @JvmField
    val Automatic = CaptureMethod("automatic")

    @JvmField
    val Manual = CaptureMethod("manual")

    @Deprecated(
        message = "Use Static Property 'Manual'",
        replaceWith = ReplaceWith("Manual"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Deprecated at error level, so Kotlin calls fail to compile; use the Manual field.
     */
    @JvmStatic
    fun getManual() = Manual
  }
}
