package com.stripe.proto.model.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// State of the reader system that an sdk response carries; it declares no fields of its own here.
public class SystemContext(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SystemContext, SystemContext.Builder>(ADAPTER, unknownFields) {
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
    if (other !is SystemContext) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SystemContext{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): SystemContext = SystemContext(unknownFields)

  public class Builder : Message.Builder<SystemContext, Builder>() {
    override fun build(): SystemContext = SystemContext(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SystemContext> = object : ProtoAdapter<SystemContext>(
      FieldEncoding.LENGTH_DELIMITED, 
      SystemContext::class, 
      "type.googleapis.com/com.stripe.proto.model.sdk.SystemContext",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a SystemContext built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: SystemContext): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SystemContext) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SystemContext) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty SystemContext.
      override fun decode(reader: ProtoReader): SystemContext {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return SystemContext(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: SystemContext): SystemContext {
        return SystemContext(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
