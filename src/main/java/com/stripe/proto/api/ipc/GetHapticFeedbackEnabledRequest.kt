/*
 * Represents a request message that has no fields of its own. Its only state is the raw bytes of
 * any fields the schema does not declare. ADAPTER writes those bytes as they are, and on decode it
 * treats every tag as unknown. Equality, hashing and copy all depend only on those bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * With no declared fields, an instance built with defaults encodes to zero bytes.
 */
public class GetHapticFeedbackEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetHapticFeedbackEnabledRequest,
    GetHapticFeedbackEnabledRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Returns a [Builder] initialized with this message's unknown fields.
   */
  public override fun newBuilder(): GetHapticFeedbackEnabledRequest.Builder {
    val builder = GetHapticFeedbackEnabledRequest.Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is GetHapticFeedbackEnabledRequest) {
      return false
    }
    if (unknownFields != other.unknownFields) {
      return false
    }
    return true
  }

  /**
   * Unlike messages with fields, the hash is not cached; it is recomputed from the unknown bytes
   * on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text form is always the same, because unknown fields are not shown.
   */
  override fun toString(): String =
      "GetHapticFeedbackEnabledRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      GetHapticFeedbackEnabledRequest = GetHapticFeedbackEnabledRequest(unknownFields)

  public class Builder : Message.Builder<GetHapticFeedbackEnabledRequest,
      GetHapticFeedbackEnabledRequest.Builder>() {
    override fun build(): GetHapticFeedbackEnabledRequest = GetHapticFeedbackEnabledRequest(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetHapticFeedbackEnabledRequest> = object :
        ProtoAdapter<GetHapticFeedbackEnabledRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          GetHapticFeedbackEnabledRequest::class, 
          "type.googleapis.com/com.stripe.proto.api.ipc.GetHapticFeedbackEnabledRequest", 
          Syntax.PROTO_3, 
          null, 
          "com/stripe/proto/api/ipc/ipc_service.proto"
        ) {
      override fun encodedSize(`value`: GetHapticFeedbackEnabledRequest): Int {
        // The size is exactly the length of the unknown bytes, matching what both encode methods
        // write.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetHapticFeedbackEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetHapticFeedbackEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetHapticFeedbackEnabledRequest {
        // Every tag is routed to readUnknownField, so any input is kept whole as unknown bytes
        // rather than rejected.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetHapticFeedbackEnabledRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction clears the only state this message holds, leaving a message equal to a default
      // instance.
      override fun redact(`value`: GetHapticFeedbackEnabledRequest):
          GetHapticFeedbackEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The block runs on a fresh Builder, which can only add unknown fields before build.
     */
    public inline fun build(block: Builder.() -> Unit): GetHapticFeedbackEnabledRequest =
        Builder().apply(block).build()
  }
}
