/*
 * Defines a field-less proto3 message whose only state is the raw bytes of any unknown fields it
 * carries, so data from a wider schema survives a decode and re-encode. The builder copies those
 * bytes in and out, equality and hashing depend on them alone, and the Wire adapter writes them
 * verbatim, reads them back tag by tag, and drops them on redaction.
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

class EthernetDisconnected(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EthernetDisconnected, EthernetDisconnected.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown bytes into the builder means build() on an untouched builder yields an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EthernetDisconnected) return false
    // With no declared fields, the unknown bytes decide equality; an empty decode and one holding
    // a stray field are unequal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): EthernetDisconnected =
      EthernetDisconnected(unknownFields)

  /**
   * The output never includes the unknown bytes, so every instance prints the same text.
   */
  override fun toString(): String = "EthernetDisconnected{}"

  class Builder : Message.Builder<EthernetDisconnected, Builder>() {
    override fun build(): EthernetDisconnected = EthernetDisconnected(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<EthernetDisconnected> =
        object : ProtoAdapter<EthernetDisconnected>(FieldEncoding.LENGTH_DELIMITED,
            EthernetDisconnected::class, "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.EthernetDisconnected",
            Syntax.PROTO_3, null, "proto/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto") {
          // The size is just the length of the unknown bytes, matching what both encode paths
          // write; an instance with none encodes to zero bytes.
          override fun encodedSize(`value`: EthernetDisconnected): Int =
            value.unknownFields.size

          override fun encode(writer: ProtoWriter, `value`: EthernetDisconnected) {
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, `value`: EthernetDisconnected) {
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): EthernetDisconnected {
            val beginMessage = reader.beginMessage()
            // The message has no fields, so every tag is kept as an unknown field.
            while (true) {
              val nextTag = reader.nextTag()
              // -1 marks the end of this message's length-delimited body.
              if (nextTag == -1) {
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return EthernetDisconnected(
                  unknownFields = unknownFields
                )
              }
              reader.readUnknownField(nextTag)
            }
          }

          // Clearing the unknown bytes leaves nothing to encode, so a redacted instance is zero
          // bytes on the wire.
          override fun redact(`value`: EthernetDisconnected): EthernetDisconnected = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }
  }
}
