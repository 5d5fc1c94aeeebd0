/*
 * Holds one proto3 string field, key, as an immutable Wire message and turns it into protobuf
 * bytes and back. Its companion ADAPTER does all wire work. Builder and copy create new instances
 * while passing along any unknown tag bytes, so unrecognised fields survive a round trip. equals,
 * hashCode and toString compare, hash or print key together with those bytes.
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
 * An empty key is the proto3 default, so it is skipped when encoding and is what decode yields
 * when field 1 is missing.
 */
public class WrappedKey(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WrappedKey, WrappedKey.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder = Builder().also {
    it.key = key
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WrappedKey) return false
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    return true
  }

  /**
   * The hash is computed lazily and stored in super.hashCode, with 0 marking "not cached". For
   * example, unknown hash u and key hash k give u * 37 + k.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + key.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """key=${sanitize(key)}"""
    return result.joinToString(prefix = "WrappedKey{", separator = ", ", postfix = "}")
  }

  public fun copy(key: String = this.key, unknownFields: ByteString = this.unknownFields):
      WrappedKey = WrappedKey(key, unknownFields)

  public class Builder : Message.Builder<WrappedKey, Builder>() {
    @JvmField
    public var key: String = ""

    public fun key(key: String): Builder {
      this.key = key
      return this
    }

    public override fun build(): WrappedKey = WrappedKey(
      key = key,
      unknownFields = buildUnknownFields()
      )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<WrappedKey> = object : ProtoAdapter<WrappedKey>(
      FieldEncoding.LENGTH_DELIMITED, 
      WrappedKey::class, 
      "type.googleapis.com/com.stripe.proto.model.attestation.WrappedKey", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/attestation/attestation_model.proto"
    ) {
      // The size has to match encode exactly. It is the count of unknown bytes, plus field 1's
      // tag, length and UTF-8 bytes only when key is non-empty.
      public override fun encodedSize(value: WrappedKey): Int {
        var size = value.unknownFields.size
        if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: WrappedKey) {
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        writer.writeBytes(value.unknownFields)
      }

      // Output is built in reverse, so the unknown bytes are written before key to end up after
      // it, mirroring the forward writer.
      public override fun encode(writer: ReverseProtoWriter, value: WrappedKey) {
        writer.writeBytes(value.unknownFields)
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
      }

      public override fun decode(reader: ProtoReader): WrappedKey {
        var key: String = ""
        // Each tag 1 overwrites key, so the last occurrence wins. Other tags are kept by
        // readUnknownField and returned by forEachTag as the unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WrappedKey(
          key = key,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; key is kept as it is.
      public override fun redact(value: WrappedKey): WrappedKey = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
