/*
 * Holds two display strings for a payment method as an immutable proto3 message, and converts it
 * to and from protobuf bytes through the ADAPTER in its companion. Instances come from the
 * constructor, copy, Builder, the inline build helper or ADAPTER.decode, and newBuilder turns an
 * instance back into a Builder with the same values. A field still at its empty default is left
 * out of the encoded bytes. Tags this class does not know are kept in unknownFields and written
 * back out, so decoding and then re-encoding keeps them.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class LocalizedMessages(
  @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "paymentMethodDescription",
        schemaIndex = 0,
    )
  @JvmField
  val payment_method_description: String = "",
  @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "paymentMethodName",
        schemaIndex = 1,
    )
  @JvmField
  val payment_method_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocalizedMessages, LocalizedMessages.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so calling build() on the result without changes
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_method_description = payment_method_description
    builder.payment_method_name = payment_method_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown field bytes take part in equality, so two messages with the same description and name
   * but different unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalizedMessages) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_method_description != other.payment_method_description) return false
    if (payment_method_name != other.payment_method_name) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed; a hash
   * that happens to come out as 0 is simply recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payment_method_description.hashCode()
      result = result * 37 + payment_method_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """payment_method_description=${sanitize(payment_method_description)}"""
    result += """payment_method_name=${sanitize(payment_method_name)}"""
    // Both string values go through sanitize before joining, and unknown fields are not shown.
    return result.joinToString(prefix = "LocalizedMessages{", separator = ", ", postfix = "}")
  }

  fun copy(
    payment_method_description: String = this.payment_method_description,
    payment_method_name: String = this.payment_method_name,
    unknownFields: ByteString = this.unknownFields,
  ): LocalizedMessages = LocalizedMessages(payment_method_description, payment_method_name, unknownFields)

  class Builder : Message.Builder<LocalizedMessages, Builder>() {
    @JvmField
    var payment_method_description: String = ""

    @JvmField
    var payment_method_name: String = ""

    fun payment_method_description(payment_method_description: String): Builder = apply {
      this.payment_method_description = payment_method_description
    }

    fun payment_method_name(payment_method_name: String): Builder = apply {
      this.payment_method_name = payment_method_name
    }

    // Unknown fields added through addUnknownFields, such as those copied in by newBuilder, are
    // attached to the built message.
    override fun build(): LocalizedMessages = LocalizedMessages(
      payment_method_description = payment_method_description,
      payment_method_name = payment_method_name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<LocalizedMessages> =
        object : ProtoAdapter<LocalizedMessages>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalizedMessages::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.LocalizedMessages", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      // Unknown bytes count at their full size, and each string counts only when non-empty, as tag
      // key plus length varint plus UTF-8 bytes; a name of "Card" adds 1 + 1 + 4 = 6.
      override fun encodedSize(`value`: LocalizedMessages): Int {
        var size = value.unknownFields.size
        if (value.payment_method_description != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_method_description)
        if (value.payment_method_name != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.payment_method_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LocalizedMessages) {
        if (value.payment_method_description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.payment_method_description)
        if (value.payment_method_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.payment_method_name)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so the steps run opposite to the forward
      // encode (unknown bytes, then tag 2, then tag 1), and the finished bytes have the same
      // layout.
      override fun encode(writer: ReverseProtoWriter, `value`: LocalizedMessages) {
        writer.writeBytes(value.unknownFields)
        if (value.payment_method_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.payment_method_name)
        if (value.payment_method_description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.payment_method_description)
      }

      override fun decode(reader: ProtoReader): LocalizedMessages {
        var payment_method_description: String = ""
        var payment_method_name: String = ""
        // forEachTag reads to the end of this message and returns the bytes of every tag handled
        // by readUnknownField; a repeated tag overwrites the earlier value, and an absent tag
        // leaves the empty default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_method_description = ProtoAdapter.STRING.decode(reader)
            2 -> payment_method_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocalizedMessages(
          payment_method_description = payment_method_description,
          payment_method_name = payment_method_name,
          unknownFields = unknownFields
        )
      }

      // Keeps both strings and drops only the unknown bytes.
      override fun redact(`value`: LocalizedMessages): LocalizedMessages = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs body on a fresh Builder and then builds it; any field that body does not set stays
     * empty.
     */
    inline fun build(body: Builder.() -> Unit): LocalizedMessages {
    val builder = Builder()
    body(builder)
          return builder.build()
      }
  }
}
