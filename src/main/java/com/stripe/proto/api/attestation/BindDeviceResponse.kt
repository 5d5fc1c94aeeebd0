/*
 * Holds and serializes the response to a device binding call, which carries one optional
 * installation fingerprint status as protobuf field 1. The ADAPTER in the companion encodes,
 * decodes, sizes and redacts instances. It is passed to the Message base class along with any
 * unrecognized bytes, which are kept and written back out so they survive a round trip. Builder
 * and copy are the ways to get a changed instance, since the field is a read-only val.
 */
package com.stripe.proto.api.attestation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.attestation.InstallationFingerprintStatus
import okio.ByteString
import kotlin.jvm.JvmField

public class BindDeviceResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.attestation.InstallationFingerprintStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fingerprintStatus",
  )
  public val fingerprint_status: InstallationFingerprintStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BindDeviceResponse, BindDeviceResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.fingerprint_status = fingerprint_status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BindDeviceResponse) return false
    // Unknown fields count toward equality, so two responses with the same status but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (fingerprint_status != other.fingerprint_status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (fingerprint_status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (fingerprint_status != null) result += """fingerprint_status=$fingerprint_status"""
    return result.joinToString(prefix = "BindDeviceResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(fingerprint_status: InstallationFingerprintStatus? = this.fingerprint_status,
      unknownFields: ByteString = this.unknownFields): BindDeviceResponse =
      BindDeviceResponse(fingerprint_status, unknownFields)

  public class Builder : Message.Builder<BindDeviceResponse, Builder>() {
    @JvmField
    public var fingerprint_status: InstallationFingerprintStatus? = null

    public fun fingerprint_status(fingerprint_status: InstallationFingerprintStatus?): Builder =
        apply {
      this.fingerprint_status = fingerprint_status
    }

    public override fun build(): BindDeviceResponse = BindDeviceResponse(fingerprint_status,
        buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BindDeviceResponse> = object :
        ProtoAdapter<BindDeviceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BindDeviceResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.attestation.BindDeviceResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/attestation/attestation_service.proto"
    ) {
      public override fun encodedSize(`value`: BindDeviceResponse): Int {
        var size = value.unknownFields.size
        // This must agree with what encode writes: a null status adds nothing, so an empty message
        // with no unknown bytes has a size of 0.
        if (value.fingerprint_status != null) size += InstallationFingerprintStatus.ADAPTER.encodedSizeWithTag(1, value.fingerprint_status)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BindDeviceResponse): Unit {
        if (value.fingerprint_status != null) InstallationFingerprintStatus.ADAPTER.encodeWithTag(writer, 1, value.fingerprint_status)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end backward, so the unknown bytes are
      // written first here and land after field 1, the same layout the forward encoder produces.
      public override fun encode(writer: ReverseProtoWriter, `value`: BindDeviceResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.fingerprint_status != null) InstallationFingerprintStatus.ADAPTER.encodeWithTag(writer, 1, value.fingerprint_status)
      }

      public override fun decode(reader: ProtoReader): BindDeviceResponse {
        var fingerprint_status: InstallationFingerprintStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the one before it, so the last
            // value wins; any other tag is kept as unknown bytes.
            1 -> fingerprint_status = InstallationFingerprintStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BindDeviceResponse(
          fingerprint_status = fingerprint_status,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and passes a non-null status through its own adapter's
      // redact.
      public override fun redact(`value`: BindDeviceResponse): BindDeviceResponse = value.copy(
        fingerprint_status = value.fingerprint_status?.let(InstallationFingerprintStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
