/*
 * Holds a protobuf message with a single registration-code string and converts it to and from
 * proto3 wire bytes through the companion ADAPTER. The adapter writes field 1 only when the string
 * is non-empty and keeps unrecognised tags as unknownFields, so a decode-then-encode round trip
 * keeps them. Builder, newBuilder and copy all produce new immutable instances, and each carries
 * unknownFields across.
 */
package com.stripe.proto.api.armada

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

class GenerateRegistrationCodeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "registrationCode",
  )
  val registration_code: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GenerateRegistrationCodeResponse, GenerateRegistrationCodeResponse.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.registration_code = registration_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateRegistrationCodeResponse) return false
    // Unknown bytes count toward equality, so two messages with the same code but different
    // unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (registration_code != other.registration_code) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the superclass field, with 0 meaning not yet computed, and combines
    // both parts as unknownFields hash * 37 + code hash.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + registration_code.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """registration_code=${sanitize(registration_code)}"""
    return result.joinToString(prefix = "GenerateRegistrationCodeResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(registration_code: String = this.registration_code, unknownFields: ByteString =
      this.unknownFields): GenerateRegistrationCodeResponse =
      GenerateRegistrationCodeResponse(registration_code, unknownFields)

  public class Builder : Message.Builder<GenerateRegistrationCodeResponse, Builder>() {
    @JvmField
    public var registration_code: String = ""

    public fun registration_code(registration_code: String): Builder {
      this.registration_code = registration_code
      return this
    }

    // buildUnknownFields returns the bytes added through addUnknownFields, including those that
    // newBuilder copied in.
    public override fun build(): GenerateRegistrationCodeResponse =
        GenerateRegistrationCodeResponse(registration_code, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GenerateRegistrationCodeResponse> =
        object : ProtoAdapter<GenerateRegistrationCodeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateRegistrationCodeResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.GenerateRegistrationCodeResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      public override fun encodedSize(value: GenerateRegistrationCodeResponse): Int {
        // Size starts from the raw unknown bytes, and an empty code adds nothing, matching encode.
        // For example, "ABC" adds 1 tag byte, 1 length byte and 3 data bytes, which is 5 in total.
        var size = value.unknownFields.size
        if (value.registration_code != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.registration_code)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GenerateRegistrationCodeResponse) {
        if (value.registration_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.registration_code)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GenerateRegistrationCodeResponse) {
        // The reverse writer fills from the end, so writing unknownFields first places them after
        // field 1, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.registration_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.registration_code)
      }

      public override fun decode(reader: ProtoReader): GenerateRegistrationCodeResponse {
        // The default is the empty identity value, so a payload without tag 1 decodes to "". If
        // tag 1 repeats, the last value wins.
        var registration_code: String = ""
        // forEachTag collects the bytes of every tag passed to readUnknownField and returns them
        // as the unknown fields.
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

      // Redaction drops only unknownFields and keeps the code, since field 1 carries no redaction
      // marking.
      public override fun redact(value: GenerateRegistrationCodeResponse): GenerateRegistrationCodeResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
