/*
 * Carries a reader's forms configuration as a Wire protobuf message that declares no fields, so
 * its whole content is the unknownFields bytes it was decoded or built with. ADAPTER decodes by
 * keeping every tag as an unknown field and encodes by writing those bytes back unchanged.
 * Equality, hashing, copy and the Builder all pass the same bytes along, so newBuilder().build()
 * gives an equal message.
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

// The forms (data collection) configuration of a reader.
public class FormsConfigPb(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FormsConfigPb, FormsConfigPb.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FormsConfigPb) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Caches the hash in the message's hashCode field. A computed hash of 0 looks the same as unset,
   * so it is simply recomputed on each call, which stays correct because the bytes never change.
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
   * With no declared fields the list stays empty, so this always yields "FormsConfigPb{}",
   * whatever unknown bytes are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "FormsConfigPb{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): FormsConfigPb = FormsConfigPb(unknownFields)

  public class Builder : Message.Builder<FormsConfigPb, Builder>() {
    override fun build(): FormsConfigPb = FormsConfigPb(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FormsConfigPb> = object : ProtoAdapter<FormsConfigPb>(
      FieldEncoding.LENGTH_DELIMITED,
      FormsConfigPb::class,
      "type.googleapis.com/com.stripe.proto.terminal.terminal.pub.message.config.FormsConfigPb",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Must match the byte count that encode writes, and both use only the unknown bytes.
      override fun encodedSize(`value`: FormsConfigPb): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FormsConfigPb) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FormsConfigPb) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until the end of this message. readUnknownField records each one, and
      // forEachTag returns them all as one ByteString.
      override fun decode(reader: ProtoReader): FormsConfigPb {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return FormsConfigPb(
          unknownFields = unknownFields,
        )
      }

      // The result equals FormsConfigPb() and encodes to zero bytes.
      override fun redact(`value`: FormsConfigPb): FormsConfigPb = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
