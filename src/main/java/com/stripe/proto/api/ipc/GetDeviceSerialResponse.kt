/*
 * Holds a reply with a success flag and a string value, and converts it to and from the protobuf
 * wire format through the shared ADAPTER. Callers either construct it directly or fill a Builder
 * and call build(). ADAPTER.decode reads tags 1 and 2 and keeps any other tag as raw unknown-field
 * bytes. Those bytes are carried through newBuilder, copy, equals, hashCode and encoding, so they
 * survive a decode-then-encode pass unchanged.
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
 * The defaults false and "" are the proto3 identity values; because of OMIT_IDENTITY the adapter
 * writes neither field when it holds its default.
 */
public class GetDeviceSerialResponse(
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
  public val `value_`: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetDeviceSerialResponse, GetDeviceSerialResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Returns a [Builder] initialized with this message's properties and unknown fields.
   */
  override fun newBuilder(): GetDeviceSerialResponse.Builder {
    val builder = GetDeviceSerialResponse.Builder()
    builder.success = this@GetDeviceSerialResponse.success
    builder.`value_` = this@GetDeviceSerialResponse.`value_`
    // Copying the unknown fields means a message rebuilt from this builder encodes the same extra
    // bytes as the original.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is GetDeviceSerialResponse) {
      return false
    }
    // Unknown bytes take part in equality, so two messages with equal fields but different
    // unrecognized data are not equal.
    if (unknownFields != other.unknownFields) {
      return false
    }
    if (success != other.success) {
      return false
    }
    if (`value_` != other.`value_`) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed; a message
    // whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + `value_`.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    // Unknown fields are left out of the text form, and the string goes through sanitize rather
    // than being inserted raw.
    result += """value_=${sanitize(`value_`)}"""
    return result.joinToString(prefix = "GetDeviceSerialResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: String = this.`value_`,
    unknownFields: ByteString = this.unknownFields,
  ): GetDeviceSerialResponse = GetDeviceSerialResponse(success, value_, unknownFields)

  public class Builder : Message.Builder<GetDeviceSerialResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var `value_`: String = ""

    public fun success(success: Boolean): Builder = apply {
      this.success = success
    }

    public fun value_(value_: String): Builder = apply {
      this.`value_` = value_
    }

    override fun build(): GetDeviceSerialResponse = GetDeviceSerialResponse(
      success = success,
      `value_` = `value_`,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetDeviceSerialResponse> = object :
        ProtoAdapter<GetDeviceSerialResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          GetDeviceSerialResponse::class, 
          "type.googleapis.com/com.stripe.proto.api.ipc.GetDeviceSerialResponse", 
          Syntax.PROTO_3, 
          null, 
          "com/stripe/proto/api/ipc/ipc_service.proto"
        ) {
      override fun encodedSize(`value`: GetDeviceSerialResponse): Int {
        var size = value.unknownFields.size
        // These size checks mirror the skips in encode so the predicted length matches the bytes
        // written; for example success=true alone costs 2 bytes (one key byte, one value byte),
        // and value_="AB" adds 4 (key, length, two characters).
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.`value_` != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.`value_`)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetDeviceSerialResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.`value_` != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.`value_`)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetDeviceSerialResponse) {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first and
        // tag 1 last yields tag order 1, 2, then unknown bytes, the same as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.`value_` != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.`value_`)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetDeviceSerialResponse {
        var success: Boolean = false
        var `value_`: String = ""
        // forEachTag returns the bytes of every tag sent to readUnknownField; if a tag appears
        // twice, the later value overwrites the earlier.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> `value_` = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetDeviceSerialResponse(
          success = success,
          `value_` = `value_`,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked for redaction, so only the unknown bytes are dropped and success
      // and value_ are kept.
      override fun redact(`value`: GetDeviceSerialResponse): GetDeviceSerialResponse = 
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder, e.g. build { success = true }, then builds the message
     * from it.
     */
    public inline fun build(block: Builder.() -> Unit): GetDeviceSerialResponse =
        Builder().apply(block).build()
  }
}
