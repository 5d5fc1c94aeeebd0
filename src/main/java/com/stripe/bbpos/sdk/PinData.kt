/*
 * PinData is a proto3 message with two optional strings, ksn (tag 1) and epb (tag 2), both marked
 * redacted. Builder collects values and build() turns them into an immutable PinData, while
 * ADAPTER converts between PinData and protobuf bytes. Tags the adapter does not recognise are
 * kept as raw unknownFields bytes and written back on encode, so a decode-then-encode round trip
 * preserves them.
 */
package com.stripe.bbpos.sdk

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

class PinData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    redacted = true,
  )
  val ksn: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    redacted = true,
  )
  val epb: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinData, PinData.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ksn = ksn
    builder.epb = epb
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinData) return false
    // Unknown bytes take part in equality, so two messages with the same ksn and epb but different
    // extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (ksn != other.ksn) return false
    if (epb != other.epb) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning "not yet computed", so a hash that
    // really works out to 0 is recomputed on every call; a null field adds 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ksn.hashCode()
      result = result * 37 + epb.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Only the names of non-null fields are printed, each followed by a fixed mask and never the
    // real value; when both fields are null the result is just the empty braces.
    val result = mutableListOf<String>()
    if (ksn != null) result += """ksn=██"""
    if (epb != null) result += """epb=██"""
    return result.joinToString(prefix = "PinData{", separator = ", ", postfix = "}")
  }

  fun copy(
    ksn: String? = this.ksn,
    epb: String? = this.epb,
    unknownFields: ByteString = this.unknownFields,
  ): PinData = PinData(ksn, epb, unknownFields)

  class Builder : Message.Builder<PinData, Builder>() {
    @JvmField
    var ksn: String? = null

    @JvmField
    var epb: String? = null

    fun ksn(ksn: String?) = apply { this.ksn = ksn }

    fun epb(epb: String?) = apply { this.epb = epb }

    override fun build(): PinData {
      // buildUnknownFields() returns whatever bytes were passed to addUnknownFields, as newBuilder
      // does when it copies a message.
      return PinData(
        ksn = ksn,
        epb = epb,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PinData> = object : ProtoAdapter<PinData>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinData::class, 
      "type.googleapis.com/PinData", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/pin_entry_result.proto"
    ) {
      override fun encodedSize(value: PinData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ksn)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.epb)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PinData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ksn)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.epb)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PinData) {
        // The reverse writer fills its buffer from the end, so writing unknown bytes, then epb,
        // then ksn yields the same byte order as the forward encode: tag 1, tag 2, unknown fields.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.epb)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ksn)
      }

      override fun decode(reader: ProtoReader): PinData {
        var ksn: String? = null
        var epb: String? = null
        // If a tag appears more than once, the last value read wins; any other tag is stored as
        // raw bytes in the map that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ksn = ProtoAdapter.STRING.decode(reader)
            2 -> epb = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PinData(
          ksn = ksn,
          epb = epb,
          unknownFields = unknownFields
        )
      }

      // Redaction drops both values and also any unknown fields.
      override fun redact(value: PinData): PinData = value.copy(
        ksn = null,
        epb = null,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
