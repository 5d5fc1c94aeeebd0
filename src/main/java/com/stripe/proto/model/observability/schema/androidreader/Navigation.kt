package com.stripe.proto.model.observability.schema.androidreader

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A navigation event of the reader's UI; it declares no fields of its own here.
public class Navigation(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Navigation, Navigation.Builder>(ADAPTER, unknownFields) {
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
    if (other !is Navigation) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "Navigation{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Navigation = Navigation(unknownFields)

  public class Builder : Message.Builder<Navigation, Builder>() {
    override fun build(): Navigation = Navigation(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Navigation> = object : ProtoAdapter<Navigation>(
      FieldEncoding.LENGTH_DELIMITED, 
      Navigation::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.androidreader.Navigation",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a Navigation built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: Navigation): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Navigation) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Navigation) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty Navigation.
      override fun decode(reader: ProtoReader): Navigation {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Navigation(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: Navigation): Navigation {
        return Navigation(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
