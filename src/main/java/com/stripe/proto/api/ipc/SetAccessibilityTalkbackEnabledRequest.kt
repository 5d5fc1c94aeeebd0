/*
 * Models a proto3 request that holds one boolean at field 1, exposed in Kotlin as value_ while
 * declaredName keeps the schema name value, together with its Builder and its Wire ProtoAdapter.
 * Messages are built, copied or decoded, and ADAPTER turns them into bytes and back. The adapter
 * writes field 1 only when it is true and passes unrecognised tags through untouched. Those tags
 * are also compared in equals and hashed.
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
import java.io.IOException

public class SetAccessibilityTalkbackEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityTalkbackEnabledRequest, SetAccessibilityTalkbackEnabledRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carries over the unknown bytes so that a message rebuilt from this builder still encodes
    // them.
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityTalkbackEnabledRequest) return false
    // Two requests with the same value_ but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return value_ == other.value_
  }

  override fun hashCode(): Int {
    // The cached value is read first; 0 triggers the calculation, so a true hash of 0 is never
    // stored for later reuse.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetAccessibilityTalkbackEnabledRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Builds a new request, taking any omitted argument from this one.
   */
  fun copy(value_: Boolean = this.value_, unknownFields: ByteString = this.unknownFields) =
      SetAccessibilityTalkbackEnabledRequest(value_, unknownFields)

  public class Builder : Message.Builder<SetAccessibilityTalkbackEnabledRequest, Builder>() {
    @JvmField
    public var value_: Boolean = false

    // Returns the same builder so that calls can be chained before build().
    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): SetAccessibilityTalkbackEnabledRequest =
        SetAccessibilityTalkbackEnabledRequest(
      value_,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityTalkbackEnabledRequest> = object :
        ProtoAdapter<SetAccessibilityTalkbackEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityTalkbackEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityTalkbackEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetAccessibilityTalkbackEnabledRequest): Int {
        var size = value.unknownFields.size
        // Worked size: value_ true and no unknown bytes gives 2, the key for tag 1 with varint
        // type plus the byte 1; false counts only the unknown bytes.
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value_)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: SetAccessibilityTalkbackEnabledRequest) {
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter,
          value: SetAccessibilityTalkbackEnabledRequest) {
        // Because this writer works backwards, the unknown bytes end up after field 1 in the
        // output.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SetAccessibilityTalkbackEnabledRequest {
        // Defaults to false for a missing tag; a repeated tag 1 leaves its last value.
        var value_ = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Any tag other than 1 is read as an unknown field and ends up in the unknownFields
            // that forEachTag returns.
            1 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityTalkbackEnabledRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and value_ is kept as it is.
      override fun redact(value: SetAccessibilityTalkbackEnabledRequest):
          SetAccessibilityTalkbackEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder, so any field it does not set stays false.
     */
    public inline fun build(body: Builder.() -> Unit): SetAccessibilityTalkbackEnabledRequest =
        Builder().apply(body).build()
  }
}
