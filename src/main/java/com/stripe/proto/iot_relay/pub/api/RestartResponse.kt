/*
 * Holds one optional AdminOperationResponse as a proto3 message, together with any unrecognised
 * bytes. It converts to and from the protobuf wire format through the ADAPTER in its companion.
 * Instances are immutable, so changes go through newBuilder or copy, and Builder.build makes a
 * fresh instance that carries the unknown fields the builder has gathered. ADAPTER is also passed
 * to the Message base class, so size, encoding, decoding and redaction all run through it, handing
 * tag 1 to AdminOperationResponse.ADAPTER.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The one known field is nullable with a default of null, and the other methods here test for null
 * to tell whether the field is present.
 */
public class RestartResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.AdminOperationResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "adminOperationResponse",
    schemaIndex = 0,
  )
  @JvmField
  public val admin_operation_response: AdminOperationResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RestartResponse, RestartResponse.Builder>(ADAPTER, unknownFields) {

  /**
   * Both the field and the retained unknown fields are copied, so calling build on an unchanged
   * builder gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.admin_operation_response = admin_operation_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RestartResponse) return false
    // Unknown fields count toward equality, so two messages with the same known field but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (admin_operation_response != other.admin_operation_response) return false
    return true
  }

  public override fun hashCode(): Int {
    // The base class field caches the hash, and zero means it has not been computed yet, so a hash
    // that really works out to zero is computed again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With an unknown-field hash h and a field hash f, the result is h*37+f, and a null field
      // adds 0.
      result = result * 37 + (admin_operation_response?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is listed only when it is present, so an empty message prints as
    // RestartResponse{}.
    if (admin_operation_response != null) result += """admin_operation_response=$admin_operation_response"""
    return result.joinToString(prefix = "RestartResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(admin_operation_response: AdminOperationResponse? = this.admin_operation_response,
      unknownFields: ByteString = this.unknownFields): RestartResponse =
      RestartResponse(admin_operation_response, unknownFields)

  public class Builder : Message.Builder<RestartResponse, Builder>() {
    @JvmField
    public var admin_operation_response: AdminOperationResponse? = null

    public fun admin_operation_response(admin_operation_response: AdminOperationResponse?): Builder
        = apply { this.admin_operation_response = admin_operation_response }

    public override fun build(): RestartResponse = RestartResponse(
      admin_operation_response = admin_operation_response,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RestartResponse> = object : ProtoAdapter<RestartResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RestartResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.RestartResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/admin_operation_api_service.proto"
    ) {
      // The size must match what encode writes: the unknown-field bytes plus the tagged size of
      // field 1.
      public override fun encodedSize(`value`: RestartResponse): Int {
        var size = value.unknownFields.size
        size += AdminOperationResponse.ADAPTER.encodedSizeWithTag(1, value.admin_operation_response)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RestartResponse) {
        AdminOperationResponse.ADAPTER.encodeWithTag(writer, 1, value.admin_operation_response)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so these steps run in the opposite order
      // to the forward encode, and field 1 still comes before the unknown bytes in the final
      // output.
      public override fun encode(writer: ReverseProtoWriter, `value`: RestartResponse) {
        writer.writeBytes(value.unknownFields)
        AdminOperationResponse.ADAPTER.encodeWithTag(writer, 1, value.admin_operation_response)
      }

      public override fun decode(reader: ProtoReader): RestartResponse {
        var admin_operation_response: AdminOperationResponse? = null
        // forEachTag visits each tag and returns the bytes that readUnknownField collects. If tag
        // 1 appears more than once, the last value is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> admin_operation_response = AdminOperationResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RestartResponse(
          admin_operation_response = admin_operation_response,
          unknownFields = unknownFields
        )
      }

      // Redaction goes down into the nested message through its own adapter and throws away all
      // unknown fields.
      public override fun redact(`value`: RestartResponse): RestartResponse = value.copy(
        admin_operation_response = value.admin_operation_response?.let(AdminOperationResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The lambda sets fields on a new Builder, and then build makes the message.
     */
    public fun build(body: Builder.() -> Unit): RestartResponse = Builder().apply(body).build()
  }
}
