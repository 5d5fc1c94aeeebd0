/*
 * Carries one optional Timer reading for a startup-free request event as a proto3 message and
 * converts it to and from wire bytes. The class holds the value, Builder assembles one, and the
 * companion ADAPTER does the sizing, encoding, decoding and redaction that the Message base calls.
 * Bytes under tags other than 1 are kept in unknownFields so they survive a decode and re-encode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.httpserver

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import okio.ByteString

/**
 * duration is the only member of the event oneof; null means unset, and then nothing is written
 * for tag 1.
 */
class RequestScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event"
  )
  val duration: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestScope, RequestScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Passing unknownFields into the builder lets a rebuilt message emit again the fields this class
   * does not model.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.duration = duration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestScope) return false
    // Unknown fields count toward equality, so the same duration with different unparsed bytes
    // compares unequal.
    if (unknownFields != other.unknownFields) return false
    if (duration != other.duration) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field in the Message base where 0 means not yet computed, so a hash that
    // works out to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (duration?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (duration != null) result += """duration=$duration"""
    return result.joinToString(prefix = "RequestScope{", separator = ", ", postfix = "}")
  }

  fun copy(duration: Timer? = this.duration, unknownFields: ByteString = this.unknownFields):
      RequestScope = RequestScope(duration, unknownFields)

  class Builder : Message.Builder<RequestScope, Builder>() {
    @JvmField
    var duration: Timer? = null

    fun duration(duration: Timer?): Builder {
      this.duration = duration
      return this
    }

    override fun build(): RequestScope {
      return RequestScope(
        duration = duration,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestScope> = object : ProtoAdapter<RequestScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.httpserver.RequestScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/httpserver/httpserver_health.proto"
    ) {
      // Wire adds no bytes for tag 1 when duration is null, so an unset message costs only its
      // unknown field bytes.
      override fun encodedSize(value: RequestScope): Int {
        var size = value.unknownFields.size
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.duration)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.duration)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first places
      // them after tag 1, the same order the forward encoder produces.
      override fun encode(writer: ReverseProtoWriter, value: RequestScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.duration)
      }

      override fun decode(reader: ProtoReader): RequestScope {
        var duration: Timer? = null
        // forEachTag passes each tag to this block and returns the bytes of the skipped ones; a
        // second tag 1 replaces the value read from the first.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> duration = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestScope(
          duration = duration,
          unknownFields = unknownFields
        )
      }

      // The nested Timer is redacted by its own adapter, and unknown fields are dropped outright.
      override fun redact(value: RequestScope): RequestScope = value.copy(
        duration = value.duration?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
