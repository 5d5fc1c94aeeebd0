/*
 * Represents a message with no declared fields, whose entire content is whatever unknown fields
 * arrive in the encoded bytes. The companion ADAPTER's decode reads each tag as unknown and
 * returns a message holding those bytes. Its encode writes them back as they are, and encodedSize
 * reports their length. newBuilder seeds a Builder with those bytes and build hands them to the
 * constructor, so a rebuilt message keeps them intact.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class SetPinPadButtonsResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetPinPadButtonsResponse, SetPinPadButtonsResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetPinPadButtonsResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the message with a field, this recomputes the hash from the unknown bytes on every call
   * instead of caching it.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String = """SetPinPadButtonsResponse{}"""

  fun copy(unknownFields: ByteString = this.unknownFields): SetPinPadButtonsResponse =
      SetPinPadButtonsResponse(unknownFields)

  class Builder : Message.Builder<SetPinPadButtonsResponse, Builder>() {
    override fun build(): SetPinPadButtonsResponse =
        SetPinPadButtonsResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetPinPadButtonsResponse> =
        object : ProtoAdapter<SetPinPadButtonsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetPinPadButtonsResponse::class, 
      "type.googleapis.com/SetPinPadButtonsResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/set_pin_pad_buttons.proto"
    ) {
      override fun encodedSize(`value`: SetPinPadButtonsResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetPinPadButtonsResponse) {
        // Unknown bytes are emitted verbatim, so a message with none produces empty output.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SetPinPadButtonsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SetPinPadButtonsResponse  {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return SetPinPadButtonsResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, which yields a value equal to a freshly constructed
      // instance.
      override fun redact(`value`: SetPinPadButtonsResponse): SetPinPadButtonsResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the Java serialization version for this class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
