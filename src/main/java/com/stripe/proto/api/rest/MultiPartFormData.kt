/*
 * Holds an optional file name and optional file bytes as a proto3 message, encoded by Wire as tags
 * 1 and 2 with the StringValue and BytesValue wrapper adapters. The Builder gathers fields and any
 * unknown fields, then builds an immutable instance. ADAPTER sizes, encodes, decodes and redacts
 * instances. Tags it does not know are kept in unknownFields and written back out, so they survive
 * a decode-encode round trip.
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
import okio.ByteString

public class MultiPartFormData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "fileName"
  )
  @JvmField
  public val file_name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES_VALUE",
    jsonName = "fileData"
  )
  @JvmField
  public val file_data: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<MultiPartFormData, MultiPartFormData.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Copies both fields and the retained unknown bytes into a fresh Builder. It is hidden from
   * Kotlin callers, who use copy instead.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.file_name = file_name
    builder.file_data = file_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MultiPartFormData) return false
    // Unknown fields count toward equality, so two messages with the same name and data but
    // different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (file_name != other.file_name) return false
    if (file_data != other.file_data) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With u, n and d as the hashes of the unknown fields, name and data, the result is
      // (u*37+n)*37+d, and a null field counts as 0.
      result = result * 37 + (file_name?.hashCode() ?: 0)
      result = result * 37 + (file_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (file_name != null) result += """file_name=$file_name"""
    if (file_data != null) result += """file_data=$file_data"""
    return result.joinToString(prefix = "MultiPartFormData{", separator = ", ", postfix = "}")
  }

  public fun copy(
    file_name: String? = this.file_name,
    file_data: ByteString? = this.file_data,
    unknownFields: ByteString = this.unknownFields
  ): MultiPartFormData = MultiPartFormData(file_name, file_data, unknownFields)

  public class Builder : Message.Builder<MultiPartFormData, Builder>() {
    @JvmField
    public var file_name: String? = null

    @JvmField
    public var file_data: ByteString? = null

    public fun file_name(file_name: String?): Builder {
      this.file_name = file_name
      return this
    }

    public fun file_data(file_data: ByteString?): Builder {
      this.file_data = file_data
      return this
    }

    // The unknown fields come from whatever was passed to addUnknownFields, as newBuilder does.
    public override fun build(): MultiPartFormData = MultiPartFormData(
      file_name = file_name,
      file_data = file_data,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MultiPartFormData> = object : ProtoAdapter<MultiPartFormData>(
      FieldEncoding.LENGTH_DELIMITED, 
      MultiPartFormData::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.MultiPartFormData", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/files_api_requests.proto"
    ) {
      // A null field adds nothing here. A non-null one, even an empty string, is counted as a
      // wrapped value under its tag.
      public override fun encodedSize(`value`: MultiPartFormData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.file_name)
        size += ProtoAdapter.BYTES_VALUE.encodedSizeWithTag(2, value.file_data)
        return size
      }

      // The forward writer emits fields in tag order, then the raw unknown bytes.
      public override fun encode(writer: ProtoWriter, `value`: MultiPartFormData): Unit {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.file_name)
        ProtoAdapter.BYTES_VALUE.encodeWithTag(writer, 2, value.file_data)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run in the opposite order
      // to give the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: MultiPartFormData): Unit {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES_VALUE.encodeWithTag(writer, 2, value.file_data)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.file_name)
      }

      public override fun decode(reader: ProtoReader): MultiPartFormData {
        var file_name: String? = null
        var file_data: ByteString? = null
        // forEachTag returns the bytes of the tags routed to readUnknownField. If tag 1 or 2
        // appears more than once, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> file_name = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> file_data = ProtoAdapter.BYTES_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MultiPartFormData(
          file_name = file_name,
          file_data = file_data,
          unknownFields = unknownFields
        )
      }

      // Each present field goes through its adapter's redact, null fields stay null, and all
      // unknown fields are dropped.
      public override fun redact(`value`: MultiPartFormData): MultiPartFormData = value.copy(
        file_name = value.file_name?.let(ProtoAdapter.STRING_VALUE::redact),
        file_data = value.file_data?.let(ProtoAdapter.BYTES_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
