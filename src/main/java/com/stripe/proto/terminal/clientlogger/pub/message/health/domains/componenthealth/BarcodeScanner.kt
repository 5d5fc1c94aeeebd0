/*
 * Gives the barcode-scanner events their integer wire values for Wire protobuf coding, with
 * ADAPTER sending decode lookups to fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class BarcodeScanner(
  override val value: Int
) : WireEnum {
  BARCODE_SCANNER_INVALID(0),

  BARCODE_SCANNER_SCAN_SINGLE_BARCODE(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BarcodeScanner> = object : EnumAdapter<BarcodeScanner>(
        BarcodeScanner::class, Syntax.PROTO_3, BARCODE_SCANNER_INVALID) {
      // Delegating keeps a single number-to-constant table, so a new constant needs only a new
      // branch in fromValue.
      override fun fromValue(value: Int): BarcodeScanner? = BarcodeScanner.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): BarcodeScanner? = when (value) {
      0 -> BARCODE_SCANNER_INVALID
      1 -> BARCODE_SCANNER_SCAN_SINGLE_BARCODE
      else -> null
    }
  }
}
