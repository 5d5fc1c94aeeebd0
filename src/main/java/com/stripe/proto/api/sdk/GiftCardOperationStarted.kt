package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Tells that a gift card operation has started; it declares no fields of its own here.
public class GiftCardOperationStarted(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftCardOperationStarted, GiftCardOperationStarted.Builder>(ADAPTER, unknownFields) {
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
    if (other !is GiftCardOperationStarted) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GiftCardOperationStarted{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GiftCardOperationStarted = GiftCardOperationStarted(unknownFields)

  public class Builder : Message.Builder<GiftCardOperationStarted, Builder>() {
    override fun build(): GiftCardOperationStarted = GiftCardOperationStarted(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftCardOperationStarted> = object : ProtoAdapter<GiftCardOperationStarted>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCardOperationStarted::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.GiftCardOperationStarted",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a GiftCardOperationStarted built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: GiftCardOperationStarted): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftCardOperationStarted) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GiftCardOperationStarted) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty GiftCardOperationStarted.
      override fun decode(reader: ProtoReader): GiftCardOperationStarted {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCardOperationStarted(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: GiftCardOperationStarted): GiftCardOperationStarted {
        return GiftCardOperationStarted(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
