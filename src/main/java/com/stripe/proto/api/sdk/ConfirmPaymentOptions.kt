/*
 * Models a protobuf message that declares no fields, so the only content any instance carries is
 * its retained unknown-field bytes. Decoding collects every tag it meets into those bytes,
 * encoding writes them back out, and equality and hashing compare only them. The builder and copy
 * are the two ways to produce a new instance with different unknown fields.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.jvm.JvmField
import okio.ByteString
import okio.ByteString.Companion.EMPTY

class ConfirmPaymentOptions(
  unknownFields: ByteString = EMPTY
) : Message<ConfirmPaymentOptions, ConfirmPaymentOptions.Builder>(
  ADAPTER, unknownFields
) {
  /**
   * Seeding the builder with the current unknown fields lets build() reproduce an equal instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Instances decoded from different payloads compare unequal, because their unknown bytes differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmPaymentOptions) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text form never shows the unknown bytes, so two unequal instances print identically.
   */
  override fun toString(): String = "ConfirmPaymentOptions{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConfirmPaymentOptions =
      ConfirmPaymentOptions(unknownFields)

  class Builder : Message.Builder<ConfirmPaymentOptions, Builder>() {
    // The result holds exactly the unknown fields added to this builder so far.
    override fun build(): ConfirmPaymentOptions = ConfirmPaymentOptions(
        buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ConfirmPaymentOptions> = object :
        ProtoAdapter<ConfirmPaymentOptions>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmPaymentOptions::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ConfirmPaymentOptions", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The encoded size is just the length of the retained bytes; for example, an instance with
      // no unknown fields encodes to 0 bytes.
      override fun encodedSize(`value`: ConfirmPaymentOptions): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: ConfirmPaymentOptions) {
        // The retained bytes are already in tagged wire form, so they are written out unchanged.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConfirmPaymentOptions) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfirmPaymentOptions {
        val token = reader.beginMessage()
        // The message declares no fields, so every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // The token must be the one returned by beginMessage, which pairs this call with the
        // correct nested message.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ConfirmPaymentOptions(
          unknownFields
        )
      }

      // Redacting drops all retained bytes, which leaves an empty message that equals
      // ConfirmPaymentOptions().
      override fun redact(`value`: ConfirmPaymentOptions): ConfirmPaymentOptions =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
