/*
 * Holds a proto3 reply made of two booleans, success and value_, and converts it to and from
 * protobuf bytes through the Wire ProtoAdapter in the companion. Decoding fills tags 1 and 2 and
 * keeps every other tag as raw unknownFields bytes. Encoding writes only the fields that are true
 * and then writes those unknown bytes back, so the unknown tags survive a decode and re-encode.
 * Builder and copy derive changed instances, and newBuilder seeds a Builder from an existing
 * message.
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
import okio.ByteString

/**
 * value_ is tag 2 and is named value in the schema. Under OMIT_IDENTITY a false field is left off
 * the wire and reads back as false, so false and absent look the same to a reader.
 */
public class GetNightModeEnabledResponse(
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
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNightModeEnabledResponse, GetNightModeEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in equality, so two replies with equal success and value_ but
   * different unknown bytes are not equal.
   */
  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNightModeEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override public fun hashCode(): Int {
    // The hash is cached in the base class field, where zero means not yet computed, so a hash
    // that happens to be zero is recomputed on every call. With h as the unknownFields hash,
    // success true and value_ false give h*37*37 + 1231*37 + 1237, from the Boolean hash codes
    // 1231 and 1237.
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
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetNightModeEnabledResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetNightModeEnabledResponse = GetNightModeEnabledResponse(success, value_, unknownFields)

  public class Builder : Message.Builder<GetNightModeEnabledResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var value_: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    override public fun build(): GetNightModeEnabledResponse = GetNightModeEnabledResponse(success,
        value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetNightModeEnabledResponse> = object :
        ProtoAdapter<GetNightModeEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNightModeEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetNightModeEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetNightModeEnabledResponse): Int {
        // Each true boolean adds a one-byte tag and a one-byte value. With both fields true and no
        // unknown bytes the size is 4, and with both false it is 0.
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetNightModeEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetNightModeEnabledResponse) {
        // The reverse writer fills its buffer from the end. Writing the unknown bytes first and
        // tag 2 before tag 1 therefore yields the same order, tag 1, tag 2, then unknown bytes, as
        // the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetNightModeEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        // forEachTag reads to the end of the message and returns the bytes of each tag passed to
        // readUnknownField. If a tag repeats, the last value read wins, and a missing tag leaves
        // false.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetNightModeEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps both booleans.
      override fun redact(value: GetNightModeEnabledResponse): GetNightModeEnabledResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public inline fun build(body: Builder.() -> Unit): GetNightModeEnabledResponse =
        Builder().apply(body).build()
  }
}
