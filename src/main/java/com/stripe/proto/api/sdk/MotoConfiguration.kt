/*
 * Holds one boolean flag for mail or telephone orders and converts it to and from proto3 wire
 * bytes through Wire. Instances are immutable. Changes go through newBuilder or copy, and the
 * companion ADAPTER does all sizing, encoding and decoding. Fields with tags the adapter does not
 * recognise are kept as raw bytes in unknownFields, so a decode followed by an encode keeps them.
 * Those bytes also count in equals and hashCode.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * Mail Order/Telephone Order (MOTO) specific flags.
 */
class MotoConfiguration(
  /**
   * Whether the CVV is skipped.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "skipCvv",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val skip_cvv: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MotoConfiguration, MotoConfiguration.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown fields over as well, so calling build() on an unchanged builder gives an
   * object equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.skip_cvv = skip_cvv
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MotoConfiguration) return false
    if (unknownFields != other.unknownFields) return false
    return skip_cvv == other.skip_cvv
  }

  override fun hashCode(): Int {
    // The cached value lives in the Message base class, and 0 means it has not been computed yet.
    // A message whose hash really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + skip_cvv.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """skip_cvv=$skip_cvv"""
    return result.joinToString(prefix = "MotoConfiguration{", separator = ", ", postfix = "}")
  }

  fun copy(skip_cvv: Boolean = this.skip_cvv, unknownFields: ByteString = this.unknownFields) =
      MotoConfiguration(skip_cvv, unknownFields)

  class Builder : Message.Builder<MotoConfiguration, Builder>() {
    @JvmField
    var skip_cvv: Boolean = false

    fun skip_cvv(skip_cvv: Boolean): Builder {
      this.skip_cvv = skip_cvv
      return this
    }

    override fun build(): MotoConfiguration = MotoConfiguration(
      skip_cvv = skip_cvv,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MotoConfiguration> = object :
        ProtoAdapter<MotoConfiguration>(
      FieldEncoding.LENGTH_DELIMITED, 
      MotoConfiguration::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.MotoConfiguration", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: MotoConfiguration): Int {
        var size = value.unknownFields.size
        // Must skip false exactly as encode does, since a parent message uses this size for its
        // length prefix. Example: skip_cvv = true costs one key byte plus one value byte, which is
        // 2 bytes on top of the unknown fields.
        if (value.skip_cvv != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.skip_cvv)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MotoConfiguration) {
        if (value.skip_cvv != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.skip_cvv)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front. Writing the unknown fields first
      // therefore leaves them after field 1 in the output, the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: MotoConfiguration) {
        writer.writeBytes(value.unknownFields)
        if (value.skip_cvv != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.skip_cvv)
      }

      override fun decode(reader: ProtoReader): MotoConfiguration {
        var skip_cvv: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> skip_cvv = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MotoConfiguration(
          skip_cvv = skip_cvv,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; skip_cvv is kept.
      override fun redact(value: MotoConfiguration): MotoConfiguration = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    fun build(body: Builder.() -> Unit): MotoConfiguration = Builder().apply { body() }.build()
  }
}
