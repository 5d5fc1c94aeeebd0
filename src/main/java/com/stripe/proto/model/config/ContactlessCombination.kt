package com.stripe.proto.model.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// One contactless kernel and application combination; it declares no fields of its own here.
public class ContactlessCombination(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContactlessCombination, ContactlessCombination.Builder>(ADAPTER, unknownFields) {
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
    if (other !is ContactlessCombination) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ContactlessCombination{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ContactlessCombination = ContactlessCombination(unknownFields)

  public class Builder : Message.Builder<ContactlessCombination, Builder>() {
    override fun build(): ContactlessCombination = ContactlessCombination(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContactlessCombination> = object : ProtoAdapter<ContactlessCombination>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContactlessCombination::class, 
      "type.googleapis.com/com.stripe.proto.model.config.ContactlessCombination",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ContactlessCombination built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ContactlessCombination): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ContactlessCombination) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ContactlessCombination) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ContactlessCombination.
      override fun decode(reader: ProtoReader): ContactlessCombination {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ContactlessCombination(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ContactlessCombination): ContactlessCombination {
        return ContactlessCombination(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
