/*
 * Carries the screen-lock timeout in milliseconds as a single signed 64-bit proto3 field that can
 * be built, compared, printed and encoded. The message keeps any unrecognised bytes next to the
 * timeout, and Builder and newBuilder copy both. The companion ADAPTER writes the timeout as an
 * int64 varint only when it is non-zero, and reads a missing field as 0. No range is enforced, so
 * zero and negative timeouts pass through encode and decode as given.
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
 * Sets the screen lock timeout, in milliseconds.
 */
public class SetScreenLockAfterTimeoutMillisRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    declaredName = "value",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val value_: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetScreenLockAfterTimeoutMillisRequest, SetScreenLockAfterTimeoutMillisRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries over the timeout and the unknown bytes, so edits made through the builder keep any
   * unrecognised fields.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetScreenLockAfterTimeoutMillisRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Equality needs both the same unknown bytes and the same timeout.
    return value_ == other.value_
  }

  /**
   * Computed from the unknown bytes and the timeout, then cached in the base class field. A result
   * of 0 counts as "not cached".
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=${value_}"""
    return result.joinToString(
      prefix = "SetScreenLockAfterTimeoutMillisRequest{",
      separator = ", ",
      postfix = "}"
    )
  }

  /**
   * Returns a new message; each argument left out keeps the current instance's value.
   */
  public fun copy(value_: Long = this.value_, unknownFields: ByteString = this.unknownFields):
      SetScreenLockAfterTimeoutMillisRequest = SetScreenLockAfterTimeoutMillisRequest(value_,
      unknownFields)

  public class Builder : Message.Builder<SetScreenLockAfterTimeoutMillisRequest, Builder>() {
    @JvmField
    public var value_: Long = 0L

    public fun value_(value_: Long): Builder {
      this.value_ = value_
      return this
    }

    public override fun build(): SetScreenLockAfterTimeoutMillisRequest =
        SetScreenLockAfterTimeoutMillisRequest(
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetScreenLockAfterTimeoutMillisRequest> = object :
        ProtoAdapter<SetScreenLockAfterTimeoutMillisRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetScreenLockAfterTimeoutMillisRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetScreenLockAfterTimeoutMillisRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: SetScreenLockAfterTimeoutMillisRequest): Int {
        var size = value.unknownFields.size
        // For example, a timeout of 30000 is a 3-byte varint plus 1 tag byte, so 4 bytes in all. A
        // negative value like -1 is encoded as a 10-byte varint, so 11 bytes with the tag. A
        // timeout of 0 adds nothing.
        if (value.value_ != 0L) size += INT64.encodedSizeWithTag(1, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SetScreenLockAfterTimeoutMillisRequest) {
        if (value.value_ != 0L) INT64.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer writes back to front, so the unknown bytes written here end up after
      // field 1, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: SetScreenLockAfterTimeoutMillisRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0L) INT64.encodeWithTag(writer, 1, value.value_)
      }

      public override fun decode(reader: ProtoReader): SetScreenLockAfterTimeoutMillisRequest {
        var value_: Long = 0L
        // The timeout starts at 0, so input without tag 1 decodes to 0. A repeated tag 1 keeps the
        // last value, and other tags are stored as unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetScreenLockAfterTimeoutMillisRequest(value_ = value_, unknownFields = unknownFields)
      }

      // Clears only the unknown bytes; the timeout value is kept.
      public override fun redact(value: SetScreenLockAfterTimeoutMillisRequest):
          SetScreenLockAfterTimeoutMillisRequest = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder, e.g. build { value_ = 30000L }, and returns the built
     * request.
     */
    public fun build(body: Builder.() -> Unit): SetScreenLockAfterTimeoutMillisRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
