/*
 * Defines a protobuf message with no declared fields, built on the Wire runtime, that keeps any
 * bytes it receives as unknown fields so they survive a decode and re-encode. The companion
 * ADAPTER does all wire work: encoding writes the stored unknown bytes as they are, and decoding
 * treats every tag as unknown. The Builder and copy rebuild instances from those same bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class AndroidScope(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidScope, AndroidScope.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carries the unknown bytes over so a message built from this builder re-encodes the same
    // fields.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidScope) return false
    // With no declared fields, two instances can differ only in their unknown bytes.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): AndroidScope =
    AndroidScope(unknownFields)

  override fun toString(): String {
    // Prints no unknown bytes, so every instance gives the same text.
    return "AndroidScope{}"
  }

  class Builder : Message.Builder<AndroidScope, Builder>() {
    override fun build(): AndroidScope {
      return AndroidScope(
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidScope> = object : ProtoAdapter<AndroidScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.bbpos.AndroidScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/bbpos/bbpos_health.proto"
    ) {
      override fun encodedSize(`value`: AndroidScope): Int {
        // The encoded size is just the unknown byte count, so an empty message encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AndroidScope) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AndroidScope) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AndroidScope {
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of the message, and every other tag is kept as unknown.
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidScope(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction drops all unknown bytes, leaving an empty message.
      override fun redact(`value`: AndroidScope): AndroidScope = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
