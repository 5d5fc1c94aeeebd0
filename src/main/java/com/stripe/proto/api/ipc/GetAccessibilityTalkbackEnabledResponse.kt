/*
 * Holds two boolean flags, success and value_, as an immutable proto3 message that the nested
 * ADAPTER converts to and from protobuf bytes. Instances come from the constructor, from copy, or
 * from the Builder, either directly or through the companion build block, which runs a lambda on a
 * fresh Builder and then calls build. newBuilder and Builder.build pass both flags and the
 * retained unknown-field bytes between message and builder, so data under tags this class does not
 * declare survives a decode and re-encode. equals and hashCode include unknownFields, so two
 * messages with the same flags but different retained bytes are not equal.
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
import java.io.IOException
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The second field keeps the wire name value through declaredName while its Kotlin property is
 * value_. OMIT_IDENTITY on both fields means a false flag is never written, so a false flag and an
 * absent flag decode the same way.
 */
public class GetAccessibilityTalkbackEnabledResponse(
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
) : Message<GetAccessibilityTalkbackEnabledResponse, GetAccessibilityTalkbackEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    // Copying the unknown bytes into the builder lets build() put them back through
    // buildUnknownFields, so a round trip through newBuilder keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityTalkbackEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field inherited from Message starts at 0 and caches the result after the first
    // call; a computed hash that happens to equal 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    result += "value_=$value_"
    return result.joinToString(prefix = "GetAccessibilityTalkbackEnabledResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetAccessibilityTalkbackEnabledResponse =
      GetAccessibilityTalkbackEnabledResponse(success, value_, unknownFields)

  public class Builder :
      Message.Builder<GetAccessibilityTalkbackEnabledResponse, Builder>() {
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

    public override fun build(): GetAccessibilityTalkbackEnabledResponse =
        GetAccessibilityTalkbackEnabledResponse(
      success = success,
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetAccessibilityTalkbackEnabledResponse> = object :
        ProtoAdapter<GetAccessibilityTalkbackEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityTalkbackEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetAccessibilityTalkbackEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: GetAccessibilityTalkbackEnabledResponse): Int {
        var size = value.unknownFields.size
        // This has to match what encode writes. Each true flag costs one key byte plus one value
        // byte, so with both flags true and no unknown fields the size is 4.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, value: GetAccessibilityTalkbackEnabledResponse): Unit {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, value: GetAccessibilityTalkbackEnabledResponse): Unit {
        // ReverseProtoWriter builds its output from the end backwards, so the steps are reversed:
        // unknown bytes, then tag 2, then tag 1. The final bytes read tag 1, tag 2, unknown, the
        // same as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): GetAccessibilityTalkbackEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        // forEachTag visits each field in the input and returns the bytes of any tags passed to
        // readUnknownField. A repeated tag 1 or 2 overwrites the earlier value, so the last
        // occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccessibilityTalkbackEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; both flags are kept as they are.
      public override fun redact(value: GetAccessibilityTalkbackEnabledResponse): GetAccessibilityTalkbackEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The lambda sets fields on the builder before build() is called, so for example build {
     * success = true } yields success=true and value_=false.
     */
    public fun build(body: Builder.() -> Unit): GetAccessibilityTalkbackEnabledResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
