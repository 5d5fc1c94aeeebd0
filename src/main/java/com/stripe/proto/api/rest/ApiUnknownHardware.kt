/*
 * Holds one proto3 string, hardware_description, as an immutable Wire message and converts it to
 * and from protobuf bytes through the ADAPTER in the companion. Decoding reads tags into locals
 * and then builds a new instance. Encoding writes the string only when it is non-empty, followed
 * by the kept unknown fields. Builder and copy produce altered instances. Any tag other than 1 is
 * kept as raw bytes in unknownFields, so it survives a decode-encode round trip.
 */
package com.stripe.proto.api.rest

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

class ApiUnknownHardware(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hardwareDescription",
    schemaIndex = 0,
  )
  @JvmField
  val hardware_description: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiUnknownHardware, ApiUnknownHardware.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.hardware_description = hardware_description
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiUnknownHardware) return false
    if (unknownFields != other.unknownFields) return false
    if (hardware_description != other.hardware_description) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached value lives in the Message base, and 0 means it has not been computed yet, so a
    // hash that works out to exactly 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hardware_description.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is always listed, even when it holds the empty default.
    result += """hardware_description=${sanitize(hardware_description)}"""
    return result.joinToString(prefix = "ApiUnknownHardware{", separator = ", ", postfix = "}")
  }

  public fun copy(hardware_description: String = this.hardware_description,
      unknownFields: ByteString = this.unknownFields): ApiUnknownHardware =
      ApiUnknownHardware(hardware_description, unknownFields)

  public class Builder : Message.Builder<ApiUnknownHardware, Builder>() {
    @JvmField
    public var hardware_description: String = ""

    public fun hardware_description(hardware_description: String): Builder = apply {
      this.hardware_description = hardware_description
    }

    public override fun build(): ApiUnknownHardware = ApiUnknownHardware(
      hardware_description = hardware_description,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiUnknownHardware> = object : ProtoAdapter<ApiUnknownHardware>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiUnknownHardware::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiUnknownHardware", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(`value`: ApiUnknownHardware): Int {
        var size = value.unknownFields.size
        // Under OMIT_IDENTITY the empty string costs no bytes; for "abc" the size is 1 key byte
        // plus 1 length byte plus 3 bytes, giving 5.
        if (value.hardware_description != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.hardware_description)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ApiUnknownHardware) {
        if (value.hardware_description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.hardware_description)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ApiUnknownHardware) {
        // The reverse writer fills its buffer back to front, so unknown fields are written first
        // here to land after field 1 in the output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.hardware_description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.hardware_description)
      }

      public override fun decode(reader: ProtoReader): ApiUnknownHardware {
        var hardware_description: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value wins; if tag 1 is absent, the field stays "", so an
            // empty value and a missing one decode the same.
            1 -> hardware_description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiUnknownHardware(
          hardware_description = hardware_description,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; hardware_description is kept as it is.
      public override fun redact(`value`: ApiUnknownHardware): ApiUnknownHardware = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, for example build { hardware_description = "x" }.
     */
    public fun build(body: Builder.() -> Unit): ApiUnknownHardware = Builder().apply(body).build()
  }
}
