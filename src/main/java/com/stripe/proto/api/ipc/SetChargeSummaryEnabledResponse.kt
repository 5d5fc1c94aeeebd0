/*
 * Holds one boolean result under protobuf tag 1 and handles its Wire encoding. The flow is the
 * same as in the request type: immutable instances, copy or newBuilder plus build for changes, and
 * a companion ADAPTER for sizing, encoding, decoding and redaction. Bytes for unrecognized tags
 * travel along in unknownFields and are written back out on encode.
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

class SetChargeSummaryEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetChargeSummaryEnabledResponse, SetChargeSummaryEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The builder receives both success and the unknown bytes, so rebuilding loses no unparsed tags.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetChargeSummaryEnabledResponse) return false
    // Equality compares unknown bytes before the field, so differing unparsed content alone makes
    // two responses unequal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  /**
   * The hash is computed lazily once and stored in the Message field; 0 marks it as unset. With
   * success = false it is unknownFields.hashCode() * 37 + 1237.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    return result.joinToString(prefix = "SetChargeSummaryEnabledResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetChargeSummaryEnabledResponse = SetChargeSummaryEnabledResponse(success, unknownFields)

  public class Builder : Message.Builder<SetChargeSummaryEnabledResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public override fun build(): SetChargeSummaryEnabledResponse =
        SetChargeSummaryEnabledResponse(success, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetChargeSummaryEnabledResponse> = object :
        ProtoAdapter<SetChargeSummaryEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetChargeSummaryEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetChargeSummaryEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: SetChargeSummaryEnabledResponse): Int {
        var size = value.unknownFields.size
        // A false success is the proto3 default and is skipped; true costs 2 bytes, the tag plus a
        // one-byte varint.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetChargeSummaryEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: SetChargeSummaryEnabledResponse) {
        // Unknown bytes go first because the reverse writer prepends, which leaves them at the end
        // of the output.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): SetChargeSummaryEnabledResponse {
        var success: Boolean = false
        // A repeated tag 1 overwrites the earlier value; other tags are gathered into the unknown
        // bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetChargeSummaryEnabledResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; success passes through unchanged.
      public override fun redact(`value`: SetChargeSummaryEnabledResponse):
          SetChargeSummaryEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder and builds, for example build { success = true }.
     */
    public fun build(body: Builder.() -> Unit): SetChargeSummaryEnabledResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
