/*
 * Holds one proto3 string field, the country, together with any unknown fields read from the wire,
 * as an immutable Wire message. The companion ADAPTER sizes, encodes, decodes and redacts
 * instances. Builder and copy produce modified instances, and newBuilder seeds a builder from an
 * existing message so an edit-and-build round trip keeps unknown fields. An empty country is the
 * default and is never written.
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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Defines the device location.
 */
class Location(
  country: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Location, Location.Builder>(ADAPTER, unknownFields) {
  /**
   * ISO 3166-1 (alpha 2) country code.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val country: String = country

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.country = country
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Location) return false
    // Unknown fields take part in equality, so two messages with the same country but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (country != other.country) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the cached hash as not yet computed; a result that happens to be zero is simply
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + country.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """country=${sanitize(country)}"""
    return result.joinToString(prefix = "Location{", separator = ", ", postfix = "}")
  }

  fun copy(country: String = this.country, unknownFields: ByteString = this.unknownFields):
      Location = Location(country, unknownFields)

  class Builder : Message.Builder<Location, Builder>() {
    @JvmField
    var country: String = ""

    fun country(country: String): Builder {
      this.country = country
      return this
    }

    override fun build(): Location = Location(country, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Location> = object : ProtoAdapter<Location>(
      FieldEncoding.LENGTH_DELIMITED, 
      Location::class, 
      "type.googleapis.com/com.stripe.proto.model.common.Location", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
    ) {
      override fun encodedSize(`value`: Location): Int {
        var size = value.unknownFields.size
        // An empty country adds nothing; "US" adds a one-byte key for tag 1, a one-byte length and
        // two bytes of text, so 4 bytes.
        if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.country)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Location) {
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown fields first still
      // places them after the country in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: Location) {
        writer.writeBytes(value.unknownFields)
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country)
      }

      override fun decode(reader: ProtoReader): Location {
        var country: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins because each read
            // overwrites the variable.
            1 -> country = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Location(
          country = country,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the country and discards only the unknown fields.
      override fun redact(`value`: Location): Location = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
