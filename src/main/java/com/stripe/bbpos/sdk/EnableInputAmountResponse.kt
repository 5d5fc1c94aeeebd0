/*
 * Represents a protobuf message with no declared fields, so its only content is the raw bytes of
 * any fields found while decoding. The companion ADAPTER reads every tag into unknownFields and
 * writes those bytes back unchanged, so a decode followed by an encode keeps the input fields.
 * Builder and newBuilder carry the same bytes across, and equals, hashCode and copy also work only
 * on them.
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
import kotlin.jvm.JvmField

public class EnableInputAmountResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EnableInputAmountResponse, EnableInputAmountResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying the retained bytes into the builder lets build() return a message equal to this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnableInputAmountResponse) return false
    // With no declared fields, two instances are equal exactly when their retained bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): EnableInputAmountResponse =
      EnableInputAmountResponse(unknownFields)

  public override fun toString(): String = "EnableInputAmountResponse{}"

  public class Builder :
      Message.Builder<EnableInputAmountResponse, Builder>() {
    public override fun build(): EnableInputAmountResponse = EnableInputAmountResponse(
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EnableInputAmountResponse> = object :
        ProtoAdapter<EnableInputAmountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnableInputAmountResponse::class, 
      "type.googleapis.com/EnableInputAmountResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/enable_input_amount.proto"
    ) {
      // The size is just the retained byte count, for example 5 bytes gives 5, because no fields
      // of its own are written.
      public override fun encodedSize(`value`: EnableInputAmountResponse): Int = 
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: EnableInputAmountResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: EnableInputAmountResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): EnableInputAmountResponse {
        // Every tag is treated as unknown, so each input field is kept as raw bytes, and empty
        // input gives an empty message.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EnableInputAmountResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all retained bytes, so the result equals EnableInputAmountResponse().
      public override fun redact(`value`: EnableInputAmountResponse): EnableInputAmountResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
