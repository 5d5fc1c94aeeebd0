/*
 * Holds a proto3 message with three string fields and an optional nested EventResultPb, and
 * converts it to and from the wire format through the companion ADAPTER. A Builder gives a mutable
 * path: newBuilder() copies a message into one and build() makes a new immutable message from it.
 * Tags the decoder does not recognise are kept as unknownFields bytes, re-emitted on encode, and
 * included in equality and hashing.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Each string defaults to "" and event defaults to null; OMIT_IDENTITY means these default values
 * are left off the wire, so an unset field cannot be told apart from one set to its default.
 */
class ProxyEventPb(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originRole",
  )
  @JvmField
  val origin_role: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originId",
  )
  @JvmField
  val origin_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "originIp",
  )
  @JvmField
  val origin_ip: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.api.gator.EventResultPb#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val event: EventResultPb? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProxyEventPb, ProxyEventPb.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are carried over too, so newBuilder().build() yields a message equal to this
   * one.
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

  /**
   * unknownFields take part in the comparison, so two messages with the same four fields but
   * different unrecognised bytes are not equal.
   */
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
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
   * message whose hash really comes to 0 is rehashed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + origin_role.hashCode()
      result = result * 37 + origin_id.hashCode()
      result = result * 37 + origin_ip.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * All three strings are always printed, even when empty, while event appears only when it is
   * non-null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """origin_role=${sanitize(origin_role)}"""
    result += """origin_id=${sanitize(origin_id)}"""
    result += """origin_ip=${sanitize(origin_ip)}"""
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "ProxyEventPb{", separator = ", ", postfix = "}")
  }

  fun copy(
    origin_role: String = this.origin_role,
    origin_id: String = this.origin_id,
    origin_ip: String = this.origin_ip,
    event: EventResultPb? = this.event,
    unknownFields: ByteString = this.unknownFields,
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

    // buildUnknownFields() gathers whatever addUnknownFields() collected, such as the bytes copied
    // in by newBuilder().
    override fun build(): ProxyEventPb = ProxyEventPb(origin_role, origin_id, origin_ip, event,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProxyEventPb> = object : ProtoAdapter<ProxyEventPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProxyEventPb::class, 
      "type.googleapis.com/com.stripe.proto.api.gator.ProxyEventPb", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/gator/gator_service.proto"
    ) {
      // Mirrors the skip rules in encode, so the size matches the bytes written; a message with
      // all fields at their defaults and no unknown fields sizes to 0.
      override fun encodedSize(value: ProxyEventPb): Int {
        var size = value.unknownFields.size
        if (value.origin_role != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.origin_role)
        if (value.origin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.origin_id)
        if (value.origin_ip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.origin_ip)
        if (value.event != null) size += EventResultPb.ADAPTER.encodedSizeWithTag(4, value.event)
        return size
      }

      // Known fields are written in ascending tag order, then the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, value: ProxyEventPb) {
        if (value.origin_role != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin_role)
        if (value.origin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.origin_id)
        if (value.origin_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.origin_ip)
        if (value.event != null) EventResultPb.ADAPTER.encodeWithTag(writer, 4, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so the steps run in the opposite
      // order to the forward encode to produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: ProxyEventPb) {
        writer.writeBytes(value.unknownFields)
        if (value.event != null) EventResultPb.ADAPTER.encodeWithTag(writer, 4, value.event)
        if (value.origin_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.origin_ip)
        if (value.origin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.origin_id)
        if (value.origin_role != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin_role)
      }

      // Fields missing from the input keep their defaults; if a tag repeats, the later value
      // overwrites the earlier one.
      override fun decode(reader: ProtoReader): ProxyEventPb {
        var origin_role: String = ""
        var origin_id: String = ""
        var origin_ip: String = ""
        var event: EventResultPb? = null
        // forEachTag returns the bytes gathered by readUnknownField for any tag other than 1 to 4.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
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

      // Drops all unknown bytes and passes event through EventResultPb's redaction; the three
      // strings are copied unchanged.
      override fun redact(value: ProxyEventPb): ProxyEventPb = value.copy(
        event = value.event?.let(EventResultPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
