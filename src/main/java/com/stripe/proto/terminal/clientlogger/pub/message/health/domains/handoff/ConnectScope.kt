/*
 * Defines a protobuf message that carries at most one Counter, named request, in the oneof "event"
 * at tag 1, and keeps the bytes of any tags it does not read in unknownFields. The Builder and
 * copy produce new instances, and the companion ADAPTER does all wire encoding, decoding, sizing
 * and redaction. Decoding puts tag 1 into request and every other tag into unknownFields. Encoding
 * writes them back, so fields this class does not know survive a round trip.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.handoff

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * A null request means no event is set in the oneof.
 */
class ConnectScope(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    oneofName = "event",
  )
  @JvmField
  val request: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectScope, ConnectScope.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets both request and the unknown bytes, so build() on an untouched builder
   * returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.request = request
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectScope) return false
    // Unknown bytes count toward equality, so two messages with the same request but different
    // preserved fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request != other.request) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (request?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null request is left out, so an empty message prints as "ConnectScope{}".
    if (request != null) result += """request=$request"""
    return result.joinToString(prefix = "ConnectScope{", separator = ", ", postfix = "}")
  }

  fun copy(request: Counter? = this.request, unknownFields: ByteString = this.unknownFields):
      ConnectScope = ConnectScope(request, unknownFields)

  class Builder : Message.Builder<ConnectScope, Builder>() {
    @JvmField
    var request: Counter? = null

    fun request(request: Counter?): Builder {
      this.request = request
      return this
    }

    override fun build(): ConnectScope = ConnectScope(
      request = request,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectScope> = object : ProtoAdapter<ConnectScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.handoff.ConnectScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/handoff/handoff_health.proto"
    ) {
      override fun encodedSize(value: ConnectScope): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns 0 for a null value, so an unset request adds nothing
        // to the unknown-field byte count.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.request)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConnectScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.request)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
      // places them after tag 1, as the forward encoder does.
      override fun encode(writer: ReverseProtoWriter, value: ConnectScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.request)
      }

      override fun decode(reader: ProtoReader): ConnectScope {
        var request: Counter? = null
        // forEachTag reads each field in turn and returns the skipped fields as a ByteString. If
        // tag 1 appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectScope(
          request = request,
          unknownFields = unknownFields
        )
      }

      // Redaction passes the counter through Counter's own redaction and drops all unknown bytes,
      // since their content cannot be inspected.
      override fun redact(value: ConnectScope): ConnectScope = value.copy(
        request = value.request?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
