/*
 * Wraps a single signed 64-bit millisecond count as a proto3 message, with ADAPTER computing
 * sizes, encoding in both writer directions, decoding and redacting. Unread tags are kept as
 * unknown fields through newBuilder, copy and re-encoding, and they take part in equality and the
 * cached hash. A zero count is never written, so zero and absent decode to the same value.
 */
package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

class InstantPb(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val millis: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InstantPb, InstantPb.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.millis = millis
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InstantPb) return false
    if (unknownFields != other.unknownFields) return false
    if (millis != other.millis) return false
    return true
  }

  override fun hashCode(): Int {
    // A zero cache value means not yet computed, so a hash that itself comes out as zero is
    // recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + millis.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """millis=$millis"""
    return result.joinToString(prefix = "InstantPb{", separator = ", ", postfix = "}")
  }

  fun copy(millis: Long = this.millis, unknownFields: ByteString = this.unknownFields) =
    InstantPb(millis, unknownFields)

  class Builder : Message.Builder<InstantPb, Builder>() {
    @JvmField
    var millis: Long = 0L

    fun millis(millis: Long): Builder {
      this.millis = millis
      return this
    }

    // A Builder whose millis was never set builds a zero count, which encode then omits entirely.
    override fun build(): InstantPb = InstantPb(millis,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<InstantPb> = object : ProtoAdapter<InstantPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      InstantPb::class, 
      "type.googleapis.com/com.stripe.proto.model.common.InstantPb", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/proto/model/common/kronos_model.proto"
    ) {
      override fun encodedSize(value: InstantPb): Int {
        var size = value.unknownFields.size
        // millis = 1 takes one tag byte plus one varint byte, two in all. Under INT64 a negative
        // count such as -1 needs a ten-byte varint, eleven bytes with the tag.
        if (value.millis != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.millis)
        return size
      }

      override fun encode(writer: ProtoWriter, value: InstantPb) {
        if (value.millis != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.millis)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: InstantPb) {
        writer.writeBytes(value.unknownFields)
        // Unknown fields go in first because the reverse writer prepends, which leaves them after
        // field 1 in the finished bytes.
        if (value.millis != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.millis)
      }

      override fun decode(reader: ProtoReader): InstantPb {
        var millis: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When tag 1 appears more than once, the last value read wins, and other tags are
            // copied into the unknown fields.
            1 -> millis = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InstantPb(
          millis = millis,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are stripped, and the millisecond count is kept.
      override fun redact(value: InstantPb): InstantPb = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
