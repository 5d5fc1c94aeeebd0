/*
 * Defines an immutable proto3 message with a single string field, tag 1. Callers build it with the
 * constructor, `copy`, or `Builder`. The companion `ADAPTER` turns it into wire bytes and back. On
 * decode, unrecognized tags are kept as `unknownFields`, so they are written out again on encode
 * and take part in `equals` and `hashCode`.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

class ApiPOSInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val description: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ApiPOSInfo, ApiPOSInfo.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder = Builder().also { builder ->
    builder.description = description
    // Copying the unknown fields lets a message rebuilt from this builder re-encode any tags it
    // did not recognize.
    builder.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiPOSInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited `hashCode` field, and 0 means not yet computed, so a
    // message whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + description.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "ApiPOSInfo{", separator = ", ", postfix = "}")
  }

  fun copy(description: String = this@ApiPOSInfo.description, unknownFields: ByteString =
      this@ApiPOSInfo.unknownFields): ApiPOSInfo = ApiPOSInfo(description, unknownFields)

  class Builder : Message.Builder<ApiPOSInfo, Builder>() {
    @JvmField
    var description: String = ""

    fun description(description: String): Builder {
      this.description = description
      return this
    }

    override fun build(): ApiPOSInfo = ApiPOSInfo(description, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApiPOSInfo> = object : ProtoAdapter<ApiPOSInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiPOSInfo::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiPOSInfo", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(`value`: ApiPOSInfo): Int {
        var size = value.unknownFields.size
        // Under proto3 identity omission an empty description adds nothing. For "ab" the field
        // costs 1 tag byte, 1 length byte and 2 data bytes, which is 4.
        if (value.description != "") size += STRING.encodedSizeWithTag(1, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ApiPOSInfo) {
        if (value.description != "") STRING.encodeWithTag(writer, 1, value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ApiPOSInfo) {
        // The reverse writer fills from the end, so writing the unknown fields first puts them
        // after field 1, the same byte order as the forward `encode`.
        writer.writeBytes(value.unknownFields)
        if (value.description != "") STRING.encodeWithTag(writer, 1, value.description)
      }

      override fun decode(reader: ProtoReader): ApiPOSInfo {
        var description: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the last, so the final value
            // wins.
            1 -> description = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiPOSInfo(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; the description is kept as it is.
      override fun redact(`value`: ApiPOSInfo): ApiPOSInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): ApiPOSInfo = Builder().apply(body).build()
  }
}
