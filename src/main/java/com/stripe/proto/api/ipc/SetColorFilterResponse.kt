/*
 * Holds one proto3 boolean flag and converts it to and from the protobuf wire format through the
 * Wire library. Instances are immutable. The nested Builder is the mutable form: newBuilder fills
 * it from an instance, and build turns it back into one. The companion ADAPTER handles sizing,
 * encoding, decoding and redaction, and each instance hands it to Message so serialization goes
 * through it. Tags it does not recognise are kept as unknown-field bytes and written back out
 * unchanged.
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
import kotlin.jvm.JvmField
import okio.ByteString

class SetColorFilterResponse(
  @field:WireField( adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, tag = 1)
  @JvmField
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetColorFilterResponse, SetColorFilterResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both the flag and the unknown-field bytes, so calling build() on the result gives back
   * a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown-field bytes count toward equality, so two messages with the same success value but
   * different unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetColorFilterResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  /**
   * Caches the hash in Message's hashCode slot, where 0 means not yet computed. The hash is the
   * unknownFields hash times 37 plus the flag's hash. A message whose hash comes out as 0 is
   * recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    return result.joinToString(prefix = "SetColorFilterResponse{", separator = ", ", postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetColorFilterResponse = SetColorFilterResponse(success, unknownFields)

  class Builder : Message.Builder<SetColorFilterResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    // Takes the accumulated unknown fields from the Builder base class, so bytes added through
    // addUnknownFields survive the round trip.
    override fun build(): SetColorFilterResponse = SetColorFilterResponse(
      success = success,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SetColorFilterResponse> = object : ProtoAdapter<SetColorFilterResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetColorFilterResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetColorFilterResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetColorFilterResponse): Int {
        var size = value.unknownFields.size
        // Under OMIT_IDENTITY the default false is never written. For true, field 1 takes 2 bytes
        // (tag byte 0x08, value 0x01), so a message with no unknown fields sizes to either 2 or 0.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetColorFilterResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from back to front. Writing the unknown bytes first
      // therefore puts them after field 1, which matches the forward encode's layout.
      override fun encode(writer: ReverseProtoWriter, value: SetColorFilterResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): SetColorFilterResponse {
        var success: Boolean = false
        // If tag 1 appears more than once, the last value wins. Every other tag is captured into
        // the ByteString that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetColorFilterResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only the unknown-field bytes are dropped; success is carried over as it is.
      override fun redact(value: SetColorFilterResponse): SetColorFilterResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
