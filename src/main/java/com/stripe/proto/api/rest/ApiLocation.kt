/*
 * ApiLocation is an immutable proto3 message with a single string field, country, under tag 1.
 * Unrecognised wire fields are kept in unknownFields so that they survive a decode and re-encode.
 * New instances are made through the Builder, copy or newBuilder. ADAPTER does the sizing,
 * encoding and decoding, and leaves country out whenever it is "". Because of that, an empty
 * country and a missing one look the same once decoded.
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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class ApiLocation(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val country: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiLocation, ApiLocation.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.country = country
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields is compared as well, so two locations with the same country but different
   * retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiLocation) return false
    if (unknownFields != other.unknownFields) return false
    if (country != other.country) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means it has not been computed yet. A hash that
    // really comes out as 0 is therefore recomputed on every call.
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
    return result.joinToString(prefix = "ApiLocation{", separator = ", ", postfix = "}")
  }

  fun copy(country: String = this.country, unknownFields: ByteString = this.unknownFields) =
      ApiLocation(country, unknownFields)

  /**
   * A mutable builder that starts with country set to "". build() attaches any unknown fields that
   * have been added to it.
   */
  class Builder : Message.Builder<ApiLocation, Builder>() {
    @JvmField
    var country: String = ""

    fun country(country: String): Builder {
      this.country = country
      return this
    }

    override fun build(): ApiLocation = ApiLocation(
      country,
      buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApiLocation> = object : ProtoAdapter<ApiLocation>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiLocation::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiLocation", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // This must match what encode writes exactly: the country bytes only when it is non-empty,
      // plus the raw unknown bytes.
      override fun encodedSize(value: ApiLocation): Int {
        var size = value.unknownFields.size
        if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.country)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ApiLocation) {
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing unknownFields first here puts
      // them after country, which gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ApiLocation) {
        writer.writeBytes(value.unknownFields)
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country)
      }

      override fun decode(reader: ProtoReader): ApiLocation {
        var country = ""
        // Any tag other than 1 is kept as an unknown field. If tag 1 appears twice, the later
        // value overwrites the earlier one. If it never appears, country stays "".
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> country = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiLocation(
          country = country,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps country and drops only the retained unknown fields.
      override fun redact(value: ApiLocation): ApiLocation = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, for example build { country = "x" }, and returns the
     * built message.
     */
    fun build(body: Builder.() -> Unit): ApiLocation {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
