/*
 * Defines a message with no declared fields that exists to carry any unknown fields found in its
 * encoded form. The companion ADAPTER decodes by storing every tag as unknown and encodes by
 * writing those stored bytes back unchanged, so an unrecognised payload survives a decode and a
 * re-encode. The Builder, copy and the constructor all pass that one ByteString through, and
 * equals and hashCode look only at it.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class StartEmvResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StartEmvResponse, StartEmvResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartEmvResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * The printed form is always the same, because the unknown bytes are left out of it.
   */
  override fun toString(): String = """StartEmvResponse{}"""

  fun copy(unknownFields: ByteString = this.unknownFields): StartEmvResponse =
      StartEmvResponse(unknownFields)

  class Builder : Message.Builder<StartEmvResponse, Builder>() {
    override fun build(): StartEmvResponse = StartEmvResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StartEmvResponse> = object : ProtoAdapter<StartEmvResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartEmvResponse::class, 
      "type.googleapis.com/StartEmvResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/start_emv.proto"
    ) {
      override fun encodedSize(`value`: StartEmvResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StartEmvResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: StartEmvResponse) {
        // With only one chunk of bytes to write, the reverse writer yields the same output as the
        // forward one.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StartEmvResponse  {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return StartEmvResponse(
          unknownFields = unknownFields
        )
      }

      // Returns a copy with no unknown bytes, which encodes to an empty payload.
      override fun redact(`value`: StartEmvResponse): StartEmvResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
