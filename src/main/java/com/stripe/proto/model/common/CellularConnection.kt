/*
 * Defines an immutable Wire protobuf message that holds a cellular link's IP address and signal
 * strength percentage, together with its Builder and its binary adapter. The ADAPTER in the
 * companion object is passed to the Message base class and does all of the encoding, decoding,
 * sizing and redaction. Instances are changed through newBuilder(), copy() or the build DSL, and
 * each path carries the unknown fields along. A field left at its default, an empty string or
 * zero, is never written to the wire and reads back as that same default.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Both fields use OMIT_IDENTITY, so an empty string and zero cannot be told apart from a missing
 * field. The address is marked redacted.
 */
class CellularConnection(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    jsonName = "ipAddress",
    schemaIndex = 0
  )
  @JvmField
  val ip_address: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY, jsonName = "signalStrengthPercentage", schemaIndex = 1)
  @JvmField
  val signal_strength_percentage: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CellularConnection, CellularConnection.Builder>(ADAPTER, unknownFields) {
  /**
   * The unknown fields are copied as well, so a newBuilder().build() round trip keeps any tags
   * this message does not know about.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ip_address = ip_address
    builder.signal_strength_percentage = signal_strength_percentage
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CellularConnection) return false
    // Unknown fields count toward equality, so two messages with the same known values but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (ip_address != other.ip_address) return false
    if (signal_strength_percentage != other.signal_strength_percentage) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 means it has not been computed yet. A hash
    // that really equals 0 is therefore recomputed on every call, with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The fields are folded with multiplier 37 in declaration order, the same order equals()
      // checks them in.
      result = result * 37 + ip_address.hashCode()
      result = result * 37 + signal_strength_percentage.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The address value is never put into the string. Only a fixed mask is printed, so logs do not
    // expose it.
    result += """ip_address=██"""
    result += """signal_strength_percentage=$signal_strength_percentage"""
    return result.joinToString(prefix = "CellularConnection{", separator = ", ", postfix = "}")
  }

  /**
   * The defaults are this instance's values, so only the named arguments change. For example,
   * copy(signal_strength_percentage = 80) keeps the address and the unknown fields.
   */
  fun copy(
    ip_address: String = this.ip_address,
    signal_strength_percentage: Int = this.signal_strength_percentage,
    unknownFields: ByteString = this.unknownFields
  ): CellularConnection = CellularConnection(ip_address, signal_strength_percentage, unknownFields)

  class Builder : Message.Builder<CellularConnection, Builder>() {
    @JvmField
    var ip_address: String = ""

    @JvmField
    var signal_strength_percentage: Int = 0

    fun ip_address(ip_address: String): Builder {
      this.ip_address = ip_address
      return this
    }

    fun signal_strength_percentage(signal_strength_percentage: Int): Builder {
      this.signal_strength_percentage = signal_strength_percentage
      return this
    }

    // buildUnknownFields() takes whatever was added through addUnknownFields, including the fields
    // copied by newBuilder().
    override fun build(): CellularConnection = CellularConnection(
          ip_address,
          signal_strength_percentage, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CellularConnection> = object :
        ProtoAdapter<CellularConnection>(
      FieldEncoding.LENGTH_DELIMITED, 
      CellularConnection::class, 
      "type.googleapis.com/com.stripe.proto.model.common.CellularConnection", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
    ) {
      // Default values add nothing to the size. For example, signal strength 50 adds 2 bytes: one
      // tag byte (field 2, varint) and one value byte. A negative value is sign-extended to a
      // 10-byte varint, which gives 11 bytes.
      override fun encodedSize(value: CellularConnection): Int {
        var size = value.unknownFields.size
        if (value.ip_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ip_address)
        if (value.signal_strength_percentage != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(2, value.signal_strength_percentage)
        return size
      }

      // Fields are written in tag order, and the unknown bytes go last. This is the same skip rule
      // as encodedSize, so the size matches the bytes written.
      override fun encode(writer: ProtoWriter, value: CellularConnection) {
        if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.ip_address)
        if (value.signal_strength_percentage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.signal_strength_percentage)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps run in the opposite order.
      // The result is the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CellularConnection) {
        writer.writeBytes(value.unknownFields)
        if (value.signal_strength_percentage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.signal_strength_percentage)
        if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.ip_address)
      }

      override fun decode(reader: ProtoReader): CellularConnection {
        var ip_address: String = ""
        var signal_strength_percentage: Int = 0
        // forEachTag collects any tag not handled here into the returned unknown fields. If a tag
        // repeats, its last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ip_address = ProtoAdapter.STRING.decode(reader)
            2 -> signal_strength_percentage = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CellularConnection(
          ip_address = ip_address,
          signal_strength_percentage = signal_strength_percentage,
          unknownFields = unknownFields
        )
      }

      // Redaction clears the redacted address and drops the unknown fields, whose content cannot
      // be checked. The signal strength is kept.
      override fun redact(value: CellularConnection): CellularConnection = value.copy(
        ip_address = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builder().apply(block).build() lets callers set fields inside a lambda, such as build {
     * ip_address = x }.
     */
    inline fun build(block: Builder.() -> Unit): CellularConnection = Builder().apply(block).build()
  }
}
