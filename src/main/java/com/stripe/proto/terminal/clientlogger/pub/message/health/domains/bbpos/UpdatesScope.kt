/*
 * Defines a protobuf message that declares no fields and keeps only unknown fields, along with the
 * Wire adapter that serializes it. When decoding, the adapter treats every tag as unknown and
 * keeps its raw bytes. When encoding, it writes those bytes back unchanged, so unrecognized data
 * survives a round trip. The builder and copy both rebuild the message from that same byte string.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class UpdatesScope constructor(unknownFields: ByteString = ByteString.EMPTY) :
  Message<UpdatesScope, UpdatesScope.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Passes the retained bytes into the builder so that build() reproduces them through
    // buildUnknownFields().
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdatesScope) return false
    // Equality depends only on unknown fields because the message declares none, so two empty
    // instances are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String {
    return "UpdatesScope{}"
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UpdatesScope = UpdatesScope(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdatesScope> = object : ProtoAdapter<UpdatesScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdatesScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.bbpos.UpdatesScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/bbpos/bbpos_health.proto"
    ) {
      override fun encodedSize(value: UpdatesScope): Int {
        // The encoded size is just the unknown-field byte count; for example, 7 retained bytes
        // encode as exactly 7 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdatesScope) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: UpdatesScope) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UpdatesScope {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of this message's bounds, and every other tag is stored
          // as an unknown field.
          if (tag == -1) break
          else reader.readUnknownField(tag)
        }
        return UpdatesScope(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction discards all unknown bytes, so the result always encodes to zero bytes.
      override fun redact(value: UpdatesScope): UpdatesScope = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  class Builder : Message.Builder<UpdatesScope, Builder>() {
    override fun build(): UpdatesScope {
      return UpdatesScope(
        unknownFields = buildUnknownFields()
      )
    }
  }
}
