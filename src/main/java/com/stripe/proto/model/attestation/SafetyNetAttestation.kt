/*
 * Wraps a single proto3 string field, jws, in an immutable Wire message and converts it to and
 * from protobuf bytes. The companion ADAPTER does the sizing, encoding and decoding. Builder and
 * copy make new instances, and both carry the unknown tag bytes along, so fields this message does
 * not recognise survive a decode and re-encode. Equality, hashing and toString all cover jws
 * together with those unknown bytes.
 */
package com.stripe.proto.model.attestation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * jws defaults to the empty string. Under proto3 identity omission an empty jws is treated as
 * absent and is never written to the wire.
 */
public class SafetyNetAttestation(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val jws: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SafetyNetAttestation, SafetyNetAttestation.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder = Builder().also {
    it.jws = jws
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SafetyNetAttestation) return false
    if (unknownFields != other.unknownFields) return false
    if (jws != other.jws) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a message whose real hash
    // is 0 recomputes on every call. The unknown-field hash is mixed first, then result * 37 + jws
    // hash.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + jws.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """jws=${sanitize(jws)}"""
    return result.joinToString(
      prefix = "SafetyNetAttestation{",
      separator = ", ",
      postfix = "}",
    )
  }

  public fun copy(jws: String = this.jws, unknownFields: ByteString = this.unknownFields):
      SafetyNetAttestation = SafetyNetAttestation(jws, unknownFields)

  public class Builder : Message.Builder<SafetyNetAttestation, Builder>() {
    @JvmField
    public var jws: String = ""

    public fun jws(jws: String): Builder {
      this.jws = jws
      return this
    }

    public override fun build(): SafetyNetAttestation = SafetyNetAttestation(
      jws = jws,
      unknownFields = buildUnknownFields()
      )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SafetyNetAttestation> = object :
        ProtoAdapter<SafetyNetAttestation>(
      FieldEncoding.LENGTH_DELIMITED, 
      SafetyNetAttestation::class, 
      "type.googleapis.com/com.stripe.proto.model.attestation.SafetyNetAttestation", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/attestation/attestation_model.proto"
    ) {
      public override fun encodedSize(value: SafetyNetAttestation): Int {
        // This must agree byte for byte with encode: the unknown bytes, plus tag, length prefix
        // and UTF-8 bytes of field 1 only when jws is non-empty.
        var size = value.unknownFields.size
        if (value.jws != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, 
            value.jws)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SafetyNetAttestation) {
        if (value.jws != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.jws)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output back to front. Writing the unknown bytes first here
      // puts them after field 1, the same order the forward encode produces.
      public override fun encode(writer: ReverseProtoWriter, value: SafetyNetAttestation) {
        writer.writeBytes(value.unknownFields)
        if (value.jws != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.jws)
      }

      public override fun decode(reader: ProtoReader): SafetyNetAttestation {
        var jws: String = ""
        // forEachTag visits every field and returns the bytes that readUnknownField kept. If tag 1
        // repeats, the last value wins because each assignment overwrites jws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> jws = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SafetyNetAttestation(
          jws = jws,
          unknownFields = unknownFields
        )
      }

      // Redaction leaves jws unchanged and only drops the unknown field bytes.
      public override fun redact(value: SafetyNetAttestation): SafetyNetAttestation = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
