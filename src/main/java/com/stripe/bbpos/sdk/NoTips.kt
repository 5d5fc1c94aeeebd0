/*
 * Defines a field-less proto3 message whose whole state is the unknown-field ByteString it
 * carries. The companion ADAPTER stores every decoded tag there and re-emits those bytes verbatim
 * when encoding. As a result, an encode after decode reproduces the fields it does not understand.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class NoTips(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NoTips, NoTips.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Instances compare equal exactly when their unknown bytes are identical.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NoTips) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields): NoTips = NoTips(unknownFields)

  /**
   * Unknown fields are omitted, so every instance prints as the same text.
   */
  override fun toString(): String = "NoTips{}"

  /**
   * Builder for NoTips
   */
  class Builder : Message.Builder<NoTips, Builder>() {

    override fun build(): NoTips = NoTips(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NoTips> = object : ProtoAdapter<NoTips>(
      FieldEncoding.LENGTH_DELIMITED, 
      NoTips::class, 
      "type.googleapis.com/NoTips", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/enable_input_amount.proto"
    ) {
      // The size is the unknown-field length alone: an empty instance encodes to 0 bytes.
      override fun encodedSize(value: NoTips): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: NoTips) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: NoTips) {
        writer.writeBytes(value.unknownFields)
      }

      // With no known tags, the loop hands each tag to readUnknownField until -1 marks the message
      // end.
      override fun decode(reader: ProtoReader): NoTips {
        val value = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }

        return NoTips(reader.endMessageAndGetUnknownFields(value))
      }

      // Removing all unknown bytes gives an instance equal to NoTips().
      override fun redact(value: NoTips): NoTips = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
