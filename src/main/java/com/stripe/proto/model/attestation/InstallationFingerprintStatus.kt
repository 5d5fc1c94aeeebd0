package com.stripe.proto.model.attestation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The state of an installation fingerprint check; it declares no fields of its own here.
public class InstallationFingerprintStatus(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InstallationFingerprintStatus, InstallationFingerprintStatus.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InstallationFingerprintStatus) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "InstallationFingerprintStatus{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): InstallationFingerprintStatus = InstallationFingerprintStatus(unknownFields)

  public class Builder : Message.Builder<InstallationFingerprintStatus, Builder>() {
    override fun build(): InstallationFingerprintStatus = InstallationFingerprintStatus(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InstallationFingerprintStatus> = object : ProtoAdapter<InstallationFingerprintStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      InstallationFingerprintStatus::class, 
      "type.googleapis.com/com.stripe.proto.model.attestation.InstallationFingerprintStatus",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a InstallationFingerprintStatus built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: InstallationFingerprintStatus): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: InstallationFingerprintStatus) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: InstallationFingerprintStatus) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty InstallationFingerprintStatus.
      override fun decode(reader: ProtoReader): InstallationFingerprintStatus {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return InstallationFingerprintStatus(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: InstallationFingerprintStatus): InstallationFingerprintStatus {
        return InstallationFingerprintStatus(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
