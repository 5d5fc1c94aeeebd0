/*
 * Keeps a message with no declared fields. Decoding stores every tag as unknown bytes and encoding
 * writes those bytes back unchanged, so fields this schema does not know survive a round trip. The
 * companion ADAPTER does all three wire operations, while equality, hashing, copying and the
 * builder deal only in the retained bytes.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// The payment method options of a payment intent.
public class PaymentMethodOptions(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentMethodOptions, PaymentMethodOptions.Builder>(ADAPTER, unknownFields) {
  /**
   * Passes the unknown bytes on, so newBuilder().build() compares equal to this message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no fields, two instances are equal exactly when their unknown bytes match, so two empty
   * ones are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentMethodOptions) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Caches the unknown bytes' hash in the inherited hashCode field. A hash of zero looks the same
   * as not computed, so it is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Always PaymentMethodOptions{}, whatever bytes are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "PaymentMethodOptions{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): PaymentMethodOptions = PaymentMethodOptions(unknownFields)

  public class Builder : Message.Builder<PaymentMethodOptions, Builder>() {
    override fun build(): PaymentMethodOptions = PaymentMethodOptions(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentMethodOptions> = object : ProtoAdapter<PaymentMethodOptions>(
      FieldEncoding.LENGTH_DELIMITED,
      PaymentMethodOptions::class,
      "type.googleapis.com/com.stripe.proto.model.rest.PaymentMethodOptions",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // The size is the unknown byte count alone; for example, 12 retained bytes encode to 12.
      override fun encodedSize(`value`: PaymentMethodOptions): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PaymentMethodOptions) {
        writer.writeBytes(value.unknownFields)
      }

      // Same write as the forward encoder, since a single block needs no reordering.
      override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethodOptions) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is read as unknown, and empty input yields an instance with no bytes.
      override fun decode(reader: ProtoReader): PaymentMethodOptions {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentMethodOptions(
          unknownFields = unknownFields,
        )
      }

      // Clearing the unknown bytes leaves nothing, so a redacted instance equals
      // PaymentMethodOptions() built with defaults.
      override fun redact(`value`: PaymentMethodOptions): PaymentMethodOptions = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
