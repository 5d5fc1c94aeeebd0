/*
 * Defines an immutable proto3 message with one optional key identifier at tag 1, encoded through
 * the StringValue wrapper adapter. Instances come from Builder or copy, are serialized and parsed
 * by the companion ADAPTER, and keep unrecognized tags as raw bytes so they survive a
 * decode-then-encode round trip. Equality and hashing cover both the field and those retained
 * bytes.
 */
package com.stripe.proto.api.rest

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

class ReportedReaderConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "keyId"
  )
  @JvmField
  val key_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportedReaderConfig, ReportedReaderConfig.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.key_id = key_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportedReaderConfig) return false
    // Retained unknown bytes count, so two messages with the same key_id but different
    // unrecognized tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (key_id != other.key_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and zero means not yet computed, so a hash that works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: with key_id null the result is unknownFields.hashCode() * 37 + 0.
      result = result * 37 + (key_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null key_id is left out, so an empty message prints as ReportedReaderConfig{} and key_id
    // "k" prints as ReportedReaderConfig{key_id=k}.
    if (key_id != null) result += """key_id=$key_id"""
    return result.joinToString(prefix = "ReportedReaderConfig{", separator = ", ", postfix = "}")
  }

  fun copy(key_id: String? = this.key_id, unknownFields: ByteString = this.unknownFields): ReportedReaderConfig = ReportedReaderConfig(key_id, unknownFields)

  class Builder : Message.Builder<ReportedReaderConfig, Builder>() {
    @JvmField
    var key_id: String? = null

    fun key_id(key_id: String?): Builder {
      this.key_id = key_id
      return this
    }

    // buildUnknownFields hands over the bytes gathered through addUnknownFields, such as those
    // newBuilder copies in.
    override fun build(): ReportedReaderConfig {
      return ReportedReaderConfig(
        key_id = key_id,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportedReaderConfig> = object : ProtoAdapter<ReportedReaderConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportedReaderConfig::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ReportedReaderConfig", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(value: ReportedReaderConfig): Int {
        var size = value.unknownFields.size
        // A null key_id adds nothing, so an empty message with no unknown bytes has size 0.
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.key_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportedReaderConfig) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.key_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknownFields first still
      // places them after field 1, matching the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ReportedReaderConfig) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.key_id)
      }

      override fun decode(reader: ProtoReader): ReportedReaderConfig {
        var key_id: String? = null
        // forEachTag returns the bytes that readUnknownField collected; if tag 1 repeats, the last
        // value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> key_id = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportedReaderConfig(
          key_id = key_id,
          unknownFields = unknownFields
        )
      }

      // A non-null key_id goes through STRING_VALUE.redact, and retained unknown bytes are
      // dropped.
      override fun redact(value: ReportedReaderConfig): ReportedReaderConfig = value.copy(
        key_id = value.key_id?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
