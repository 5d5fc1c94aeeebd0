/*
 * Models a proto3 response carrying one string, registration_code, at tag 1, together with any
 * unknown-field bytes. The companion ADAPTER converts between instances and wire bytes. The
 * Builder and copy create modified instances from an existing one. Equals, hashCode and toString
 * cover the string and, except for toString, the unknown bytes. The empty string is the field's
 * default, so it is never written and a missing tag decodes back to "".
 */
package com.stripe.proto.api.ipc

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

class GenerateRegistrationCodeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "registrationCode"
  )
  @JvmField
  val registration_code: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GenerateRegistrationCodeResponse, GenerateRegistrationCodeResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder is seeded with both the field and the unknown bytes, so build() on it without
   * changes gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.registration_code = registration_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateRegistrationCodeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (registration_code != other.registration_code) return false
    return true
  }

  /**
   * The hash is computed once and cached in the base class's hashCode field, where 0 means not yet
   * computed. The value is unknownFields hash times 37 plus the string's hash. If that sum happens
   * to be 0, it is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + registration_code.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is listed even when it is empty, so an empty response prints registration_code=
    // with no value.
    result += """registration_code=${sanitize(registration_code)}"""
    return result.joinToString(prefix = "GenerateRegistrationCodeResponse{", separator = ", ", postfix = "}")
  }

  fun copy(registration_code: String = this.registration_code, unknownFields: ByteString =
      this.unknownFields): GenerateRegistrationCodeResponse = GenerateRegistrationCodeResponse(registration_code,
      unknownFields)

  class Builder : Message.Builder<GenerateRegistrationCodeResponse, Builder>() {
    @JvmField
    var registration_code: String = ""

    fun registration_code(registration_code: String): Builder {
      this.registration_code = registration_code
      return this
    }

    override fun build(): GenerateRegistrationCodeResponse = GenerateRegistrationCodeResponse(
      registration_code = registration_code,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenerateRegistrationCodeResponse> = object : ProtoAdapter<GenerateRegistrationCodeResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GenerateRegistrationCodeResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GenerateRegistrationCodeResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GenerateRegistrationCodeResponse): Int {
        var size = value.unknownFields.size
        // Tag 1 adds its tag, length prefix and UTF-8 bytes only when the string is non-empty.
        // This check matches the one in both encode methods, so the reported size equals the bytes
        // written.
        if (value.registration_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.registration_code)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenerateRegistrationCodeResponse) {
        if (value.registration_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.registration_code)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first and
      // the field second still places tag 1 before the unknown bytes, the same order as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GenerateRegistrationCodeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.registration_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.registration_code)
      }

      // If tag 1 appears more than once, the last value read wins. Every other tag is kept as
      // unknown bytes.
      override fun decode(reader: ProtoReader): GenerateRegistrationCodeResponse {
        var registration_code: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> registration_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateRegistrationCodeResponse(
          registration_code = registration_code,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps registration_code and drops only the unknown bytes.
      override fun redact(value: GenerateRegistrationCodeResponse): GenerateRegistrationCodeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
