/*
 * Holds a proto3 response message that carries one string, domain_name, at field tag 1, and the
 * companion ADAPTER encodes and decodes it. The field defaults to the empty string, not null. The
 * encoder skips an empty name, so an empty name and a missing field decode to the same message.
 * Unrecognised tags are kept as unknownFields through decode, copy, newBuilder and re-encoding.
 * They also count in equals and hashCode.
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

class GenerateCertificateOrderResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "domainName"
  )
  val domain_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GenerateCertificateOrderResponse, GenerateCertificateOrderResponse.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.domain_name = domain_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateCertificateOrderResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (domain_name != other.domain_name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The hash starts from the unknown bytes' hash, which is multiplied by 37, and the name's
      // hash is then added; Int overflow simply wraps around.
      result = result * 37 + domain_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the request, this field is always printed, even when it is empty; sanitize escapes
    // characters that could be confused with the list separators and braces.
    result += """domain_name=${sanitize(domain_name)}"""
    return result.joinToString(prefix = "GenerateCertificateOrderResponse{", separator = ", ", postfix = "}")
  }

  fun copy(domain_name: String = this.domain_name, unknownFields: ByteString = this.unknownFields):
      GenerateCertificateOrderResponse = GenerateCertificateOrderResponse(domain_name, unknownFields)

  class Builder : Message.Builder<GenerateCertificateOrderResponse, Builder>() {
    @JvmField
    var domain_name: String = ""

    fun domain_name(domain_name: String): Builder {
      this.domain_name = domain_name
      return this
    }

    // buildUnknownFields gathers any unknown bytes added to the builder, such as those copied in
    // by newBuilder, into the new message.
    override fun build(): GenerateCertificateOrderResponse = GenerateCertificateOrderResponse(domain_name, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenerateCertificateOrderResponse> = object :
        ProtoAdapter<GenerateCertificateOrderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateCertificateOrderResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.GenerateCertificateOrderResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      override fun encodedSize(value: GenerateCertificateOrderResponse): Int {
        var size = value.unknownFields.size
        // An empty name adds zero bytes, which matches the same check in both encode methods; if
        // these checks differ, the computed size will not match the bytes written.
        if (value.domain_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.domain_name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenerateCertificateOrderResponse) {
        if (value.domain_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.domain_name)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GenerateCertificateOrderResponse) {
        // The reverse writer builds the output from the end, so the unknown bytes are written
        // first here but end up after tag 1.
        writer.writeBytes(value.unknownFields)
        if (value.domain_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.domain_name)
      }

      override fun decode(reader: ProtoReader): GenerateCertificateOrderResponse {
        var domain_name: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each value overwrites the last, so the final one in
            // the payload wins.
            1 -> domain_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateCertificateOrderResponse(
          domain_name = domain_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; domain_name is copied into the redacted message
      // unchanged.
      override fun redact(value: GenerateCertificateOrderResponse): GenerateCertificateOrderResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
