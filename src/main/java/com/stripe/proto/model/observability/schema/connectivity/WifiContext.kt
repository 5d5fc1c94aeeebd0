/*
 * Holds a proto3 message with one string field, tag 1, plus any unknown fields. It can be rebuilt
 * through Builder or copy. The ADAPTER sizes, encodes, decodes and redacts it. Every path that
 * creates or writes a message carries unknownFields along, so unrecognized tags read by decode are
 * written back out by encode. An empty string is treated as the default and is never written.
 */
package com.stripe.proto.model.observability.schema.connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class WifiContext(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "wifiMacAddress",
  )
  val wifi_mac_address: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WifiContext, WifiContext.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.wifi_mac_address = wifi_mac_address
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WifiContext) return false
    // Unknown bytes count toward equality, so two messages with the same address but different
    // unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (wifi_mac_address != other.wifi_mac_address) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. For
    // example, with unknown-fields hash h and address hash a, the result is h*37 + a.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + wifi_mac_address.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """wifi_mac_address=${sanitize(wifi_mac_address)}"""
    return result.joinToString(prefix = "WifiContext{", separator = ", ", postfix = "}")
  }

  fun copy(wifi_mac_address: String = this.wifi_mac_address, unknownFields: ByteString =
      this.unknownFields): WifiContext = WifiContext(wifi_mac_address, unknownFields)

  class Builder : Message.Builder<WifiContext, Builder>() {
    @JvmField
    var wifi_mac_address: String = ""

    fun wifi_mac_address(wifi_mac_address: String): Builder {
      this.wifi_mac_address = wifi_mac_address
      return this
    }

    // buildUnknownFields returns whatever was added through addUnknownFields, such as the bytes
    // newBuilder copies in.
    override fun build(): WifiContext = WifiContext(
      wifi_mac_address = wifi_mac_address,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WifiContext> = object : ProtoAdapter<WifiContext>(
      FieldEncoding.LENGTH_DELIMITED, 
      WifiContext::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.WifiContext", 
      PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto"
    ) {
      override fun encodedSize(`value`: WifiContext): Int {
        var size = value.unknownFields.size
        // An empty address adds nothing. For "ab", it adds 1 tag byte, 1 length byte and 2 data
        // bytes, so 4 bytes.
        if (value.wifi_mac_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.wifi_mac_address)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: WifiContext) {
        if (value.wifi_mac_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.wifi_mac_address)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: WifiContext) {
        // The reverse writer fills the buffer from the end. Writing unknown fields first places
        // them after field 1, which matches the forward encode order.
        writer.writeBytes(value.unknownFields)
        if (value.wifi_mac_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.wifi_mac_address)
      }

      override fun decode(reader: ProtoReader): WifiContext {
        var wifi_mac_address: String = ""
        // forEachTag gathers the bytes of every tag handled by readUnknownField and returns them
        // as a ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the last, so the final value
            // wins.
            1 -> wifi_mac_address = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WifiContext(
          wifi_mac_address = wifi_mac_address,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown fields. The address is kept unchanged.
      override fun redact(`value`: WifiContext): WifiContext = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
