/*
 * Records where a proxied event came from, as three strings for role, id and IP, along with an
 * optional nested EventResultPb. Each field is proto3 with identity omission: an empty string or a
 * null event is never written, so after decoding it cannot be told apart from a field that was
 * never sent. Values are built through the constructor, copy or the Builder, and ADAPTER turns
 * them into bytes and back. Unknown tags are kept as raw bytes and written back out after the
 * known fields.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The parameter defaults match the Builder defaults, so ProxyEventPb() and Builder().build() are
 * equal.
 */
class ProxyEventPb(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originRole"
  )
  @JvmField
  val origin_role: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originId"
  )
  @JvmField
  val origin_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originIp"
  )
  @JvmField
  val origin_ip: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.api.EventResultPb#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val event: EventResultPb? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ProxyEventPb, ProxyEventPb.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets every field plus the unknown bytes, so calling build() right away gives back
   * an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.origin_role = origin_role
    builder.origin_id = origin_id
    builder.origin_ip = origin_ip
    builder.event = event
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProxyEventPb) return false
    if (unknownFields != other.unknownFields) return false
    if (origin_role != other.origin_role) return false
    if (origin_id != other.origin_id) return false
    if (origin_ip != other.origin_ip) return false
    if (event != other.event) return false
    return true
  }

  /**
   * The hash is cached in the inherited slot, with 0 meaning not yet computed. Each step
   * multiplies by 37 so that fields in different positions affect the result differently, and a
   * null event adds 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + origin_role.hashCode()
      result = result * 37 + origin_id.hashCode()
      result = result * 37 + origin_ip.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Unlike the event, the three strings are always printed, even when empty, and each one goes
   * through Wire's sanitize first.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """origin_role=${sanitize(origin_role)}"""
    result += """origin_id=${sanitize(origin_id)}"""
    result += """origin_ip=${sanitize(origin_ip)}"""
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "ProxyEventPb{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value. Only the arguments given are replaced in
   * the new message.
   */
  fun copy(
    origin_role: String = this.origin_role,
    origin_id: String = this.origin_id,
    origin_ip: String = this.origin_ip,
    event: EventResultPb? = this.event,
    unknownFields: ByteString = this.unknownFields
  ): ProxyEventPb = ProxyEventPb(origin_role, origin_id, origin_ip, event, unknownFields)

  class Builder : Message.Builder<ProxyEventPb, Builder>() {
    @JvmField
    var origin_role: String = ""

    @JvmField
    var origin_id: String = ""

    @JvmField
    var origin_ip: String = ""

    @JvmField
    var event: EventResultPb? = null

    fun origin_role(origin_role: String): Builder {
      this.origin_role = origin_role
      return this
    }

    fun origin_id(origin_id: String): Builder {
      this.origin_id = origin_id
      return this
    }

    fun origin_ip(origin_ip: String): Builder {
      this.origin_ip = origin_ip
      return this
    }

    fun event(event: EventResultPb?): Builder {
      this.event = event
      return this
    }

    // buildUnknownFields collects whatever unknown bytes were added to this builder, including
    // those that newBuilder carried over.
    override fun build(): ProxyEventPb = ProxyEventPb(
      origin_role = origin_role,
      origin_id = origin_id,
      origin_ip = origin_ip,
      event = event,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProxyEventPb> = object : ProtoAdapter<ProxyEventPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProxyEventPb::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.ProxyEventPb", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      // The empty-string checks here must match the ones in both encode methods exactly. For
      // example, origin_role "pos" costs 5 bytes: 1 key byte for tag 1 as length-delimited, 1
      // length byte and 3 content bytes. An empty origin_role costs 0.
      override fun encodedSize(value: ProxyEventPb): Int {
        var size = value.unknownFields.size
        if (value.origin_role != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.origin_role)
        if (value.origin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.origin_id)
        if (value.origin_ip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.origin_ip)
        size += EventResultPb.ADAPTER.encodedSizeWithTag(4, value.event)
        return size
      }

      // Fields are written in ascending tag order, and the unknown bytes come last.
      override fun encode(writer: ProtoWriter, value: ProxyEventPb) {
        if (value.origin_role != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin_role)
        if (value.origin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.origin_id)
        if (value.origin_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.origin_ip)
        EventResultPb.ADAPTER.encodeWithTag(writer, 4, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // This writer builds the output from the end, so the steps run in reverse of the forward
      // encode: unknown bytes first, then tags 4, 3, 2 and 1.
      override fun encode(writer: ReverseProtoWriter, value: ProxyEventPb) {
        writer.writeBytes(value.unknownFields)
        EventResultPb.ADAPTER.encodeWithTag(writer, 4, value.event)
        if (value.origin_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.origin_ip)
        if (value.origin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.origin_id)
        if (value.origin_role != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin_role)
      }

      // Fields that never appear keep their defaults, empty strings and a null event. If a tag
      // repeats, the last value read overwrites the earlier ones, and tags other than 1 to 4 are
      // kept as unknown bytes.
      override fun decode(reader: ProtoReader): ProxyEventPb {
        var origin_role: String = ""
        var origin_id: String = ""
        var origin_ip: String = ""
        var event: EventResultPb? = null
        val unknownFields = reader.forEachTag { tag ->
          when(tag) {
            1 -> origin_role = ProtoAdapter.STRING.decode(reader)
            2 -> origin_id = ProtoAdapter.STRING.decode(reader)
            3 -> origin_ip = ProtoAdapter.STRING.decode(reader)
            4 -> event = EventResultPb.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProxyEventPb(
          origin_role = origin_role,
          origin_id = origin_id,
          origin_ip = origin_ip,
          event = event,
          unknownFields = unknownFields
        )
      }

      // The role, id and IP strings are kept as they are. Only the nested event is redacted by its
      // own adapter, and the unknown bytes are cleared.
      override fun redact(value: ProxyEventPb): ProxyEventPb = value.copy(
        event = value.event?.let(EventResultPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
