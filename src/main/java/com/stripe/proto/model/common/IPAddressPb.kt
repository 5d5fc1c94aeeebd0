/*
 * Holds one IP address string as an immutable proto3 message and converts it to and from the
 * protobuf wire format through ADAPTER. Instances come from the constructor, copy, Builder.build
 * or ADAPTER.decode. newBuilder and copy carry the unknown fields along, so re-encoding keeps tags
 * this class does not read. Equality and the cached hash cover both the address and those unknown
 * bytes.
 */
package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class IPAddressPb(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "ipAddress",
  )
  @JvmField
  val ip_address: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<IPAddressPb, IPAddressPb.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ip_address = ip_address
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IPAddressPb) return false
    if (unknownFields != other.unknownFields) return false
    if (ip_address != other.ip_address) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache held by the base Message, and zero means not yet computed, so a hash
    // that really works out to zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ip_address.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes the value so its text cannot be confused with the surrounding braces and
    // separators of the printed form.
    result += """ip_address=${sanitize(ip_address)}"""
    return result.joinToString(prefix = "IPAddressPb{", separator = ", ", postfix = "}")
  }

  fun copy(ip_address: String = this.ip_address, unknownFields: ByteString = this.unknownFields) =
    IPAddressPb(ip_address, unknownFields)

  class Builder : Message.Builder<IPAddressPb, Builder>() {
    @JvmField
    var ip_address: String = ""

    fun ip_address(ip_address: String): Builder {
      this.ip_address = ip_address
      return this
    }

    override fun build(): IPAddressPb = IPAddressPb(ip_address,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IPAddressPb> = object : ProtoAdapter<IPAddressPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      IPAddressPb::class, 
      "type.googleapis.com/com.stripe.proto.model.common.IPAddressPb", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/proto/model/common/common_model.proto"
    ) {
      override fun encodedSize(value: IPAddressPb): Int {
        var size = value.unknownFields.size
        if (value.ip_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ip_address)
        return size
      }

      override fun encode(writer: ProtoWriter, value: IPAddressPb) {
        if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ip_address)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: IPAddressPb) {
        // The reverse writer fills its buffer from the end, so unknown fields are written first
        // here to land after field 1, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ip_address)
      }

      override fun decode(reader: ProtoReader): IPAddressPb {
        var ip_address: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one wins. If the tag is
            // absent the empty default stays, so a missing address and an empty one decode alike.
            1 -> ip_address = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IPAddressPb(
          ip_address = ip_address,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped, and the address itself is kept as it is.
      override fun redact(value: IPAddressPb): IPAddressPb = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
