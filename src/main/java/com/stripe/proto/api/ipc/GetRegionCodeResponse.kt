/*
 * Holds a proto3 reply made of a success flag and a string value_, and converts it to and from
 * protobuf bytes through the companion ProtoAdapter. The adapter writes only fields that differ
 * from their defaults, false and the empty string, then appends any unknownFields bytes kept from
 * decoding. Decode restores those defaults for absent tags. Builder and copy produce changed
 * instances, and newBuilder carries over the current fields and unknown bytes.
 */
package com.stripe.proto.api.ipc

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

/**
 * value_ is tag 2 and is named value in the schema. Under OMIT_IDENTITY an empty string is not
 * written and reads back as empty, so an empty value_ and an absent one cannot be told apart.
 */
public class GetRegionCodeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val value_: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRegionCodeResponse, GetRegionCodeResponse.Builder>(ADAPTER, unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRegionCodeResponse) return false
    // Unknown bytes count toward equality, so equal fields with different unknownFields compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override public fun hashCode(): Int {
    // The hash is cached in the base class, and a stored zero means not yet computed. It folds in
    // the unknownFields hash, then success, then the String hash of value_, each step multiplied
    // by 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    // value_ goes through Wire's sanitize before it is placed in the text, unlike the boolean.
    result += """value_=${sanitize(value_)}"""
    return result.joinToString(prefix = "GetRegionCodeResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: String = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetRegionCodeResponse = GetRegionCodeResponse(success, value_, unknownFields)

  public class Builder : Message.Builder<GetRegionCodeResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var value_: String = ""

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public fun value_(value_: String): Builder {
      this.value_ = value_
      return this
    }

    override public fun build(): GetRegionCodeResponse = GetRegionCodeResponse(success, value_,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetRegionCodeResponse> = object :
        ProtoAdapter<GetRegionCodeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRegionCodeResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetRegionCodeResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetRegionCodeResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        // A string field costs a tag byte, a varint length and its UTF-8 bytes. For example, "US"
        // adds 1 + 1 + 2 = 4 bytes, and together with success true (2 bytes) and no unknown bytes
        // the total is 6.
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetRegionCodeResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetRegionCodeResponse) {
        // The reverse writer builds from the end, so this order still emits tag 1, tag 2, then the
        // unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetRegionCodeResponse {
        var success: Boolean = false
        var value_: String = ""
        // Tags other than 1 and 2 are kept in unknownFields. A repeated tag keeps the last value
        // decoded.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetRegionCodeResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; success and value_ stay as they are.
      override fun redact(value: GetRegionCodeResponse): GetRegionCodeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public inline fun build(body: Builder.() -> Unit): GetRegionCodeResponse =
        Builder().apply(body).build()
  }
}
