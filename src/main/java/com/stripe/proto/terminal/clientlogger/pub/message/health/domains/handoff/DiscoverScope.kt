/*
 * Defines a protobuf message whose only field is an optional Counter, request, in the oneof
 * "event" at tag 1, plus the raw bytes of unrecognised tags. The companion ADAPTER turns wire data
 * into instances and back. Each tag other than 1 is set aside as unknown during decoding and
 * appended again during encoding. Builder, newBuilder and copy let callers derive modified
 * instances while carrying those preserved bytes along.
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
 * The unknownFields argument defaults to empty, so hand-built messages carry no preserved bytes.
 */
class DiscoverScope(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    oneofName = "event",
  )
  @JvmField
  val request: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiscoverScope, DiscoverScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown bytes into the builder keeps them through a newBuilder().build() round
   * trip.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.request = request
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiscoverScope) return false
    // Equality compares preserved unknown bytes as well as request.
    if (unknownFields != other.unknownFields) return false
    if (request != other.request) return false
    return true
  }

  /**
   * The computed value is stored in the inherited hashCode field and reused. Only a stored 0
   * triggers a fresh computation.
   */
  override fun hashCode(): Int {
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
    // When request is null, the output is just "DiscoverScope{}".
    if (request != null) result += """request=$request"""
    return result.joinToString(prefix = "DiscoverScope{", separator = ", ", postfix = "}")
  }

  fun copy(request: Counter? = this.request, unknownFields: ByteString = this.unknownFields):
      DiscoverScope = DiscoverScope(request, unknownFields)

  class Builder : Message.Builder<DiscoverScope, Builder>() {
    @JvmField
    var request: Counter? = null

    fun request(request: Counter?): Builder {
      this.request = request
      return this
    }

    // buildUnknownFields returns whatever bytes were added to this builder through
    // addUnknownFields.
    override fun build(): DiscoverScope = DiscoverScope(
      request = request,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DiscoverScope> = object : ProtoAdapter<DiscoverScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      DiscoverScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.handoff.DiscoverScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/handoff/handoff_health.proto"
    ) {
      override fun encodedSize(value: DiscoverScope): Int {
        var size = value.unknownFields.size
        // The total is the preserved bytes plus the tagged request field. A null request
        // contributes 0.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.request)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DiscoverScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.request)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so this order is the reverse of the
      // forward encode and produces the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: DiscoverScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.request)
      }

      override fun decode(reader: ProtoReader): DiscoverScope {
        var request: Counter? = null
        // Only tag 1 is decoded as a Counter; other tags are collected into the returned unknown
        // bytes. A repeated tag 1 leaves the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DiscoverScope(
          request = request,
          unknownFields = unknownFields
        )
      }

      // The redacted copy keeps a redacted counter when request is present and clears every
      // unknown field.
      override fun redact(value: DiscoverScope): DiscoverScope = value.copy(
        request = value.request?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
