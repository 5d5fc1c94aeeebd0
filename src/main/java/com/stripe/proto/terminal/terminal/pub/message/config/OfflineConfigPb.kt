/*
 * Defines two field-less Wire protobuf messages, OfflineConfigPb and its nested
 * ReaderOfflineConfigPb, each with its own ADAPTER and type URL. For both, all content lives in
 * unknownFields: decode keeps every tag it reads as an unknown field, encode writes those bytes
 * back unchanged, and encodedSize reports their length. Equality, hashing, copy and the builders
 * carry only those bytes. redact replaces them with an empty ByteString, so a redacted message
 * equals a freshly constructed one.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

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

// The offline-mode configuration; its reader part is what the active reader's configuration maps to.
public class OfflineConfigPb(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OfflineConfigPb, OfflineConfigPb.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes makes newBuilder().build() equal to this message;
   * without it the rebuilt copy would lose them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OfflineConfigPb) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Lazily cached in the base class's hashCode field. Zero counts as not yet computed, so a zero
   * hash is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Always "OfflineConfigPb{}", since no field is ever added to the list.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "OfflineConfigPb{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): OfflineConfigPb = OfflineConfigPb(unknownFields)

  public class Builder : Message.Builder<OfflineConfigPb, Builder>() {
    override fun build(): OfflineConfigPb = OfflineConfigPb(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OfflineConfigPb> = object : ProtoAdapter<OfflineConfigPb>(
      FieldEncoding.LENGTH_DELIMITED,
      OfflineConfigPb::class,
      "type.googleapis.com/com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Equals the bytes that encode emits, so a message with no unknown fields encodes to 0
      // bytes.
      override fun encodedSize(`value`: OfflineConfigPb): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: OfflineConfigPb) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: OfflineConfigPb) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag falls to the else branch, so fields this schema lacks survive a decode and
      // re-encode unchanged.
      override fun decode(reader: ProtoReader): OfflineConfigPb {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return OfflineConfigPb(
          unknownFields = unknownFields,
        )
      }

      // Drops every unknown field, since none of them is inspected; the result encodes to 0 bytes.
      override fun redact(`value`: OfflineConfigPb): OfflineConfigPb = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  // The offline-mode configuration of one reader.
  public class ReaderOfflineConfigPb(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ReaderOfflineConfigPb, ReaderOfflineConfigPb.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries the unknown bytes into the builder so they survive a rebuild.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Two instances are equal exactly when their unknown bytes match byte for byte.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ReaderOfflineConfigPb) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Uses the same lazy cache as the outer message and stays consistent with equals by hashing
     * only the unknown bytes.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Always yields "ReaderOfflineConfigPb{}".
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "ReaderOfflineConfigPb{", separator = ", ", postfix = "}")
    }

    public fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): ReaderOfflineConfigPb = ReaderOfflineConfigPb(unknownFields)

    public class Builder : Message.Builder<ReaderOfflineConfigPb, Builder>() {
      override fun build(): ReaderOfflineConfigPb = ReaderOfflineConfigPb(
        unknownFields = buildUnknownFields(),
      )
    }

    public companion object {
      /**
       * This is the nested type's own adapter, separate from the outer one, with a type URL naming
       * the nested path OfflineConfigPb.ReaderOfflineConfigPb.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<ReaderOfflineConfigPb> = object : ProtoAdapter<ReaderOfflineConfigPb>(
        FieldEncoding.LENGTH_DELIMITED,
        ReaderOfflineConfigPb::class,
        "type.googleapis.com/com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb.ReaderOfflineConfigPb",
        Syntax.PROTO_3,
        null,
        null
      ) {
        override fun encodedSize(`value`: ReaderOfflineConfigPb): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: ReaderOfflineConfigPb) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: ReaderOfflineConfigPb) {
          writer.writeBytes(value.unknownFields)
        }

        // Consumes the whole length-delimited body. Empty input yields a message with no unknown
        // fields.
        override fun decode(reader: ProtoReader): ReaderOfflineConfigPb {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ReaderOfflineConfigPb(
            unknownFields = unknownFields,
          )
        }

        // Redaction discards all unknown bytes.
        override fun redact(`value`: ReaderOfflineConfigPb): ReaderOfflineConfigPb = value.copy(
          unknownFields = ByteString.EMPTY,
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
