package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A refund together with its expanded charge, as the refund endpoint returns it; it declares no fields of its own here.
public class RefundWithChargeExpanded(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RefundWithChargeExpanded, RefundWithChargeExpanded.Builder>(ADAPTER, unknownFields) {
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
    if (other !is RefundWithChargeExpanded) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "RefundWithChargeExpanded{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): RefundWithChargeExpanded = RefundWithChargeExpanded(unknownFields)

  public class Builder : Message.Builder<RefundWithChargeExpanded, Builder>() {
    override fun build(): RefundWithChargeExpanded = RefundWithChargeExpanded(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RefundWithChargeExpanded> = object : ProtoAdapter<RefundWithChargeExpanded>(
      FieldEncoding.LENGTH_DELIMITED, 
      RefundWithChargeExpanded::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.RefundWithChargeExpanded",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a RefundWithChargeExpanded built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: RefundWithChargeExpanded): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RefundWithChargeExpanded) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RefundWithChargeExpanded) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty RefundWithChargeExpanded.
      override fun decode(reader: ProtoReader): RefundWithChargeExpanded {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return RefundWithChargeExpanded(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: RefundWithChargeExpanded): RefundWithChargeExpanded {
        return RefundWithChargeExpanded(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
