package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A URL; it declares no fields of its own here.
public class UrlPb(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UrlPb, UrlPb.Builder>(ADAPTER, unknownFields) {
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
    if (other !is UrlPb) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UrlPb{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UrlPb = UrlPb(unknownFields)

  public class Builder : Message.Builder<UrlPb, Builder>() {
    override fun build(): UrlPb = UrlPb(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UrlPb> = object : ProtoAdapter<UrlPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      UrlPb::class, 
      "type.googleapis.com/com.stripe.proto.model.common.UrlPb",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a UrlPb built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: UrlPb): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UrlPb) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: UrlPb) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty UrlPb.
      override fun decode(reader: ProtoReader): UrlPb {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return UrlPb(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: UrlPb): UrlPb {
        return UrlPb(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
