package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A resource together with its metadata; it declares no fields of its own here.
public class ResourceWithMetadata(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResourceWithMetadata, ResourceWithMetadata.Builder>(ADAPTER, unknownFields) {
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
    if (other !is ResourceWithMetadata) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ResourceWithMetadata{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ResourceWithMetadata = ResourceWithMetadata(unknownFields)

  public class Builder : Message.Builder<ResourceWithMetadata, Builder>() {
    override fun build(): ResourceWithMetadata = ResourceWithMetadata(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResourceWithMetadata> = object : ProtoAdapter<ResourceWithMetadata>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResourceWithMetadata::class, 
      "type.googleapis.com/com.stripe.proto.model.common.ResourceWithMetadata",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ResourceWithMetadata built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ResourceWithMetadata): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ResourceWithMetadata) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ResourceWithMetadata) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ResourceWithMetadata.
      override fun decode(reader: ProtoReader): ResourceWithMetadata {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ResourceWithMetadata(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ResourceWithMetadata): ResourceWithMetadata {
        return ResourceWithMetadata(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
