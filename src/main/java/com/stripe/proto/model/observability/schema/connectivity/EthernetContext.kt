/*
 * A protobuf message with no declared fields, so its only data is the unknown fields it keeps from
 * decoding. The ADAPTER puts every decoded tag into unknownFields and writes those bytes back
 * unchanged, and equality, hashing, builder and copy all depend on those bytes alone.
 */
package com.stripe.proto.model.observability.schema.connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Contextual information for Ethernet connectivity
 */
public class EthernetContext(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EthernetContext, EthernetContext.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Passes the unknown fields into the builder so that build() keeps them; without this,
    // newBuilder().build() would drop them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EthernetContext) return false
    // Unknown fields are the only state, so two instances are equal exactly when their raw bytes
    // match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String {
    // The list stays empty because there are no declared fields and unknown fields are not
    // printed, so every instance prints as "EthernetContext{}".
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "EthernetContext{", separator = ", ", postfix = "}")
  }

  /**
   * Creates a new copy of the current [EthernetContext] object, with the given values.
   * If a parameter is not provided, the value from the current object is used.
   *
   * @return a new [EthernetContext] object with the specified modifications
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): EthernetContext =
      EthernetContext(unknownFields)

  /** A builder for [EthernetContext] instances. */
  public class Builder : Message.Builder<EthernetContext, Builder>() {
    public override fun build(): EthernetContext = EthernetContext(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EthernetContext> = object : ProtoAdapter<EthernetContext>(
      FieldEncoding.LENGTH_DELIMITED, 
      EthernetContext::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.EthernetContext", 
      Syntax.PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto"
    ) {
      public override fun encodedSize(`value`: EthernetContext): Int {
        // The size is just the length of the unknown bytes, for example 0 for a freshly built
        // instance.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EthernetContext) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: EthernetContext) {
        // This does a single write, so the output is the same as the forward encoder's.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): EthernetContext {
        // Every tag falls to the else branch, so forEachTag collects all of them as unknown
        // fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EthernetContext(
          unknownFields = unknownFields
        )
      }

      // Redaction clears the unknown fields, which leaves an empty message because they are its
      // only data.
      public override fun redact(`value`: EthernetContext): EthernetContext = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
