package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The result of an action that the reader carried out for the event channel; it declares no fields of its own here.
public class ReaderActionResult(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReaderActionResult, ReaderActionResult.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderActionResult) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ReaderActionResult{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ReaderActionResult = ReaderActionResult(unknownFields)

  public class Builder : Message.Builder<ReaderActionResult, Builder>() {
    override fun build(): ReaderActionResult = ReaderActionResult(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReaderActionResult> = object : ProtoAdapter<ReaderActionResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReaderActionResult::class, 
      "type.googleapis.com/com.stripe.proto.event_channel.pub.message.ReaderActionResult",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ReaderActionResult built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ReaderActionResult): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReaderActionResult) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ReaderActionResult) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ReaderActionResult.
      override fun decode(reader: ProtoReader): ReaderActionResult {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ReaderActionResult(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ReaderActionResult): ReaderActionResult {
        return ReaderActionResult(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
