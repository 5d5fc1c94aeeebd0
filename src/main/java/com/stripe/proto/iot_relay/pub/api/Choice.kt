/*
 * Choice is a proto3 message with no declared fields, so all it carries lives in its unknown
 * bytes. The adapter writes those bytes out as they are and decode gathers every tag into them, so
 * a decode and re-encode keeps fields this schema lacks. newBuilder, copy and Builder.build all
 * pass the same bytes along, while redact drops them.
 */
package com.stripe.proto.iot_relay.pub.api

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

// One choice of a selection shown on the reader.
public class Choice(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Choice, Choice.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes makes build() return a Choice equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Choice) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. This
   * works because unknownFields is fixed when the message is built.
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
   * The list gets no entries, so this always prints "Choice{}", and the unknown bytes never show.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "Choice{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): Choice = Choice(unknownFields)

  public class Builder : Message.Builder<Choice, Builder>() {
    override fun build(): Choice = Choice(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Choice> = object : ProtoAdapter<Choice>(
      FieldEncoding.LENGTH_DELIMITED,
      Choice::class,
      "type.googleapis.com/com.stripe.proto.iot_relay.pub.api.Choice",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // The size is just the unknown byte count, so an empty Choice encodes to zero bytes.
      override fun encodedSize(`value`: Choice): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Choice) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Choice) {
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag reads up to the end of the message, and every tag falls to readUnknownField, so
      // no tag is dropped.
      override fun decode(reader: ProtoReader): Choice {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Choice(
          unknownFields = unknownFields,
        )
      }

      // copy swaps in empty bytes, since unknown contents cannot be checked for sensitive data.
      override fun redact(`value`: Choice): Choice = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
