package com.stripe.proto.model.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The parameters of one contact EMV application; it declares no fields of its own here.
public class ContactApplicationParameters(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContactApplicationParameters, ContactApplicationParameters.Builder>(ADAPTER, unknownFields) {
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
    if (other !is ContactApplicationParameters) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ContactApplicationParameters{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ContactApplicationParameters = ContactApplicationParameters(unknownFields)

  public class Builder : Message.Builder<ContactApplicationParameters, Builder>() {
    override fun build(): ContactApplicationParameters = ContactApplicationParameters(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContactApplicationParameters> = object : ProtoAdapter<ContactApplicationParameters>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContactApplicationParameters::class, 
      "type.googleapis.com/com.stripe.proto.model.config.ContactApplicationParameters",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ContactApplicationParameters built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ContactApplicationParameters): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ContactApplicationParameters) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ContactApplicationParameters) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ContactApplicationParameters.
      override fun decode(reader: ProtoReader): ContactApplicationParameters {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ContactApplicationParameters(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ContactApplicationParameters): ContactApplicationParameters {
        return ContactApplicationParameters(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
