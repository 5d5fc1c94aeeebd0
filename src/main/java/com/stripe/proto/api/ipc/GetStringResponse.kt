/*
 * Holds a proto3 reply made of a success flag and one string, and turns it into protobuf bytes and
 * back through the companion ADAPTER. The string is value_ in Kotlin and value in the schema. The
 * constructor fields are read-only, so Builder, newBuilder or copy must be used to get a changed
 * instance. Decoding keeps tags it does not recognise as unknownFields, and encode writes them
 * back after the known fields.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * declaredName keeps the schema name value for tag 2, while the Kotlin property carries a trailing
 * underscore.
 */
class GetStringResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val value_: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStringResponse, GetStringResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetStringResponse) return false
    // Unrecognised bytes take part in equality, so decoded messages that differ only in unknown
    // tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      // The result works out to (hash(unknownFields) * 37 + hash(success)) * 37 + hash(value_);
      // changing the order of these lines would change every cached hash.
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    // value_ is always printed, even when it is empty, and sanitize formats the string.
    result += """value_=${sanitize(value_)}"""
    return result.joinToString(prefix = "GetStringResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: String = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetStringResponse = GetStringResponse(success, value_, unknownFields)

  class Builder : Message.Builder<GetStringResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value_: String = ""

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    // Unlike the list setter in the other response, nothing here checks the value beyond the
    // non-null String parameter type.
    fun value_(value_: String): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): GetStringResponse = GetStringResponse(success, value_, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    @Suppress("USELESS_CAST")
    val ADAPTER: ProtoAdapter<GetStringResponse> = object : ProtoAdapter<GetStringResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetStringResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetStringResponse",
      PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
      ) {
      override fun encodedSize(`value`: GetStringResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        // An empty string and false are proto3 defaults and are skipped. Example: value_="OK" with
        // success=false gives 4 bytes (one tag byte, one length byte and two characters).
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetStringResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // Writing in reverse makes the output read tag 1, then tag 2, then the unknown bytes, the
      // same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GetStringResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetStringResponse {
        var success: Boolean = false
        var value_: String = ""
        // If a tag appears twice, the later value overwrites the earlier one, so the last one
        // wins. Missing tags leave the defaults false and "".
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetStringResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are removed; success and value_ are kept unchanged.
      override fun redact(`value`: GetStringResponse): GetStringResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs block on a fresh Builder and then calls build(), for use in Kotlin DSL style.
     */
    inline fun build(block: Builder.() -> Unit): GetStringResponse = Builder().apply(block).build()
  }
}
