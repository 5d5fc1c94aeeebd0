/*
 * Holds a name and a manufacturer as proto3 strings that both default to "". ADAPTER converts it
 * to and from protobuf wire bytes: a field equal to "" is not written and reads back as "", and
 * any tag other than 1 or 2 is kept as unknown-field bytes and written back out, so those bytes
 * survive a round trip. Builder sets the fields one at a time before build(), while newBuilder and
 * copy start from an existing message's values.
 */
package com.stripe.proto.iot_relay.pub.message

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

public class Hardware(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val name: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val manufacturer: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Hardware, Hardware.Builder>(ADAPTER, unknownFields) {
  /**
   * All three parts are copied, so calling build() with no changes gives a message equal to this
   * one.
   */
  public override fun newBuilder(): Builder = Builder().also { builder ->
    builder.name = this.name
    builder.manufacturer = this.manufacturer
    builder.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Hardware) return false
    // Unknown bytes are compared too, so two messages with the same name and manufacturer but
    // different retained tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (manufacturer != other.manufacturer) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means not yet computed; a hash that works out
    // to exactly 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + manufacturer.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The output takes the form Hardware{name=..., manufacturer=...} and leaves out unknown
    // fields.
    result += """name=${sanitize(name)}"""
    result += """manufacturer=${sanitize(manufacturer)}"""
    return result.joinToString(prefix = "Hardware{", separator = ", ", postfix = "}")
  }

  public fun copy(
    name: String = this.name,
    manufacturer: String = this.manufacturer,
    unknownFields: ByteString = this.unknownFields,
  ): Hardware = Hardware(name, manufacturer, unknownFields)

  public class Builder : Message.Builder<Hardware, Builder>() {
    // Both fields start at "", so build() with nothing set gives a message equal to Hardware().
    @JvmField
    public var name: String = ""

    @JvmField
    public var manufacturer: String = ""

    public fun name(name: String): Builder {
      this.name = name
      return this
    }

    public fun manufacturer(manufacturer: String): Builder {
      this.manufacturer = manufacturer
      return this
    }

    public override fun build(): Hardware = Hardware(
      name = name,
      manufacturer = manufacturer,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Hardware> = object : ProtoAdapter<Hardware>(
      FieldEncoding.LENGTH_DELIMITED, 
      Hardware::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.message.Hardware", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/message/device_health.proto"
    ) {
      public override fun encodedSize(value: Hardware): Int {
        var size = value.unknownFields.size
        // Empty strings add nothing. For example, name "X" adds 3 bytes: one key byte for tag 1
        // with length-delimited type, one length byte, and one data byte.
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.manufacturer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.manufacturer)
        return size
      }

      // Fields are written in tag order, followed by the retained unknown bytes.
      public override fun encode(writer: ProtoWriter, value: Hardware) {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.manufacturer != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from back to front, so these steps run in the opposite
      // order to the forward encode and yield the same bytes.
      public override fun encode(writer: ReverseProtoWriter, value: Hardware) {
        writer.writeBytes(value.unknownFields)
        if (value.manufacturer != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      public override fun decode(reader: ProtoReader): Hardware {
        // Starting from "" means an absent tag decodes as the empty string; if a tag appears
        // twice, the later value overwrites the earlier one.
        var name: String = ""
        var manufacturer: String = ""
        // forEachTag returns the bytes of every tag handed to readUnknownField, and these become
        // the message's unknown fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> manufacturer = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Hardware(
          name = name,
          manufacturer = manufacturer,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; name and manufacturer keep their values.
      public override fun redact(value: Hardware): Hardware = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
