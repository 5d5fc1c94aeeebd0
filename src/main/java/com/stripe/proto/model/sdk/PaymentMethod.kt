/*
 * Models a protobuf message with no declared fields, so whatever the wire carries is kept as
 * unknown bytes and written back verbatim. Decoding through the companion ADAPTER collects every
 * tag into unknownFields. encode, encodedSize, equals, hashCode, copy and the Builder all work
 * from that one ByteString, so two instances are equal exactly when their unknown bytes match.
 */
package com.stripe.proto.model.sdk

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

// A payment method as the SDK API carries it.
public class PaymentMethod(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentMethod, PaymentMethod.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentMethod) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with zero meaning not yet computed, so a hash
   * that really is zero is recomputed on each call.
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
   * With no declared fields the list stays empty, so this always returns PaymentMethod{} whatever
   * unknown bytes are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "PaymentMethod{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): PaymentMethod = PaymentMethod(unknownFields)

  public class Builder : Message.Builder<PaymentMethod, Builder>() {
    override fun build(): PaymentMethod = PaymentMethod(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentMethod> = object : ProtoAdapter<PaymentMethod>(
      FieldEncoding.LENGTH_DELIMITED,
      PaymentMethod::class,
      "type.googleapis.com/com.stripe.proto.model.sdk.PaymentMethod",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Size is just the unknown byte count, so PaymentMethod() encodes to zero bytes.
      override fun encodedSize(`value`: PaymentMethod): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PaymentMethod) {
        writer.writeBytes(value.unknownFields)
      }

      // With a single write, the reverse writer needs no reordering to match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethod) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag falls to the else branch and is appended in read order, so re-encoding
      // reproduces the fields that were read.
      override fun decode(reader: ProtoReader): PaymentMethod {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentMethod(
          unknownFields = unknownFields,
        )
      }

      // Redaction leaves an empty message, since the unknown bytes are all it holds.
      override fun redact(`value`: PaymentMethod): PaymentMethod = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
