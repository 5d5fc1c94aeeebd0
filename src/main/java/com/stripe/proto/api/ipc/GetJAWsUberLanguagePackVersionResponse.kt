/*
 * Defines a proto3 message with a success flag and a version string, plus the Wire adapter that
 * converts it to and from protobuf bytes. Instances are immutable: copy, or a Builder seeded by
 * newBuilder, produces changed versions. The companion ADAPTER sizes, encodes in forward or
 * reverse order, decodes and redacts, and every path carries unrecognized fields along in
 * unknownFields so they survive a decode and re-encode. Fields holding their defaults, false and
 * the empty string, are left out of the bytes, so a decoded message cannot tell an absent field
 * from a default one.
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
 * Response containing the language pack version string.
 */
class GetJAWsUberLanguagePackVersionResponse(
  /**
   * Whether the retrieval was successful.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val success: Boolean = false,
  /**
   * The version string.
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  @JvmField
  public val value_: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetJAWsUberLanguagePackVersionResponse, GetJAWsUberLanguagePackVersionResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both fields and the retained unknown bytes, so calling build() on the untouched Builder
   * gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality also compares unknownFields, so two messages with the same success and value_ still
   * differ if only one kept extra unrecognized bytes.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetJAWsUberLanguagePackVersionResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The result is cached in the base class's hashCode field, with zero meaning not yet computed,
   * so a hash that really comes out as zero is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * unknownFields are left out of the text, and value_ goes through sanitize before being printed.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=${sanitize(value_)}"""
    return result.joinToString(prefix = "GetJAWsUberLanguagePackVersionResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: String = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetJAWsUberLanguagePackVersionResponse =
      GetJAWsUberLanguagePackVersionResponse(success, value_, unknownFields)

  public class Builder :
      Message.Builder<GetJAWsUberLanguagePackVersionResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var value_: String = ""

    public fun success(success: Boolean): Builder = apply {
      this.success = success
    }

    public fun value_(value_: String): Builder = apply {
      this.value_ = value_
    }

    public override fun build(): GetJAWsUberLanguagePackVersionResponse =
        GetJAWsUberLanguagePackVersionResponse(success, value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetJAWsUberLanguagePackVersionResponse> = object :
        ProtoAdapter<GetJAWsUberLanguagePackVersionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetJAWsUberLanguagePackVersionResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetJAWsUberLanguagePackVersionResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // Example: success=true and value_="1.2" add 2 bytes (tag, value) and 5 bytes (tag, length,
      // three characters), giving 7 plus the unknown bytes. This must match what encode writes.
      public override fun encodedSize(`value`: GetJAWsUberLanguagePackVersionResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetJAWsUberLanguagePackVersionResponse): Unit {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run last-to-first with the
      // unknown bytes first, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetJAWsUberLanguagePackVersionResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // A tag of -1 means the message's bytes are used up. If a tag repeats, the later value
      // overwrites the earlier one, and unrecognized tags are gathered into unknownFields.
      public override fun decode(reader: ProtoReader): GetJAWsUberLanguagePackVersionResponse {
        var success: Boolean = false
        var value_: String = ""
        val endTokenTag = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetJAWsUberLanguagePackVersionResponse(
          success = success,
          value_ = value_,
          unknownFields = reader.endMessageAndGetUnknownFields(endTokenTag)
        )
      }

      // Only the unknown bytes are dropped, and success and value_ are kept as they are.
      public override fun redact(`value`: GetJAWsUberLanguagePackVersionResponse): GetJAWsUberLanguagePackVersionResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a fresh Builder, so callers can set fields by name, as in build {
     * success = true }.
     */
    public fun build(body: Builder.() -> Unit): GetJAWsUberLanguagePackVersionResponse =
        Builder().apply(body).build()
  }
}
