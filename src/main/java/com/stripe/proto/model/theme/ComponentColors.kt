package com.stripe.proto.model.theme

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The colours of one UI component in a device theme; it declares no fields of its own here.
public class ComponentColors(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ComponentColors, ComponentColors.Builder>(ADAPTER, unknownFields) {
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
    if (other !is ComponentColors) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ComponentColors{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ComponentColors = ComponentColors(unknownFields)

  public class Builder : Message.Builder<ComponentColors, Builder>() {
    override fun build(): ComponentColors = ComponentColors(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ComponentColors> = object : ProtoAdapter<ComponentColors>(
      FieldEncoding.LENGTH_DELIMITED, 
      ComponentColors::class, 
      "type.googleapis.com/com.stripe.proto.model.theme.ComponentColors",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ComponentColors built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ComponentColors): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ComponentColors) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ComponentColors) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ComponentColors.
      override fun decode(reader: ProtoReader): ComponentColors {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ComponentColors(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ComponentColors): ComponentColors {
        return ComponentColors(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
