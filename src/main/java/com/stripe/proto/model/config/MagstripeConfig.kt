/*
 * Carries one boolean flag, force_pin_entry, as a proto3 message, with a builder and a companion
 * adapter for wire encoding. false is the default and is never written, so a message with the flag
 * off and no unknown fields encodes to zero bytes, and decode restores false when tag 1 is absent.
 * Unrecognized tags are kept as raw bytes and written back after the known field.
 */
package com.stripe.proto.model.config

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// How a reader treats magnetic-stripe cards; force_pin_entry asks for the PIN on every swipe.
public class MagstripeConfig(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val force_pin_entry: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MagstripeConfig, MagstripeConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the flag and the unknown bytes means calling build() with no changes
   * gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.force_pin_entry = force_pin_entry
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so the same flag with different retained tags compares
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MagstripeConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (force_pin_entry != other.force_pin_entry) return false
    return true
  }

  /**
   * Caches the hash in the inherited field, with 0 meaning not yet computed; unknownFields comes
   * first, then the running total times 37 plus the flag's hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + force_pin_entry.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "force_pin_entry=$force_pin_entry"
    return result.joinToString(prefix = "MagstripeConfig{", separator = ", ", postfix = "}")
  }

  public fun copy(
    force_pin_entry: Boolean = this.force_pin_entry,
    unknownFields: ByteString = this.unknownFields,
  ): MagstripeConfig = MagstripeConfig(force_pin_entry, unknownFields)

  public class Builder : Message.Builder<MagstripeConfig, Builder>() {
    @JvmField
    public var force_pin_entry: Boolean = false

    public fun force_pin_entry(force_pin_entry: Boolean): Builder {
      this.force_pin_entry = force_pin_entry
      return this
    }

    override fun build(): MagstripeConfig = MagstripeConfig(
      force_pin_entry = force_pin_entry,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MagstripeConfig> = object : ProtoAdapter<MagstripeConfig>(
      FieldEncoding.LENGTH_DELIMITED,
      MagstripeConfig::class,
      "type.googleapis.com/com.stripe.proto.model.config.MagstripeConfig",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: MagstripeConfig): Int {
        var size = value.unknownFields.size
        // With the flag on, tag 1 costs 2 bytes (a one-byte key plus a one-byte varint), so true
        // with no unknown fields sizes to 2.
        if (value.force_pin_entry != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.force_pin_entry)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MagstripeConfig) {
        // The skip condition matches encodedSize, so the bytes written equal the size reported for
        // a length prefix.
        if (value.force_pin_entry != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.force_pin_entry)
        writer.writeBytes(value.unknownFields)
      }

      // This writer prepends, so the order is reversed: unknown bytes first, then tag 1, giving
      // the same output as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: MagstripeConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.force_pin_entry != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.force_pin_entry)
      }

      override fun decode(reader: ProtoReader): MagstripeConfig {
        var force_pin_entry: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one wins; any other tag
            // is buffered by readUnknownField and returned by forEachTag.
            1 -> force_pin_entry = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MagstripeConfig(
          force_pin_entry = force_pin_entry,
          unknownFields = unknownFields,
        )
      }

      // Keeps the flag and drops the unknown bytes.
      override fun redact(`value`: MagstripeConfig): MagstripeConfig = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
