/*
 * Models a proto3 response message that holds one gift card operation type. An immutable message
 * class, a mutable Builder and a ProtoAdapter move it to and from the wire format. ADAPTER.decode
 * builds the message, and newBuilder and copy carry unknownFields along, so bytes for tags this
 * class does not know survive a round trip. Field 1 is left out of the encoding whenever it equals
 * GIFT_CARD_OPERATION_TYPE_INVALID, so a message decoded without tag 1 equals one built with the
 * default.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class CancelGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter =
        "com.stripe.proto.api.sdk.GiftCardOperation${'$'}Type#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "operationType",
    schemaIndex = 0,
  )
  public val operation_type: GiftCardOperation.Type =
      GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelGiftCardResponse, CancelGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current value and the raw unknown-field bytes, so calling build()
   * on an untouched builder gives a message equal to this one.
   */
  public override fun newBuilder(): Builder = Builder().also {
      it.operation_type = operation_type
      it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelGiftCardResponse) return false
    // Unknown fields count toward equality, so two messages with the same operation_type but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (operation_type != other.operation_type) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. If
    // the real hash is 0, it is recomputed on each call. The value is unknownFields.hashCode() *
    // 37 + operation_type.hashCode().
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + operation_type.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the declared field is printed; unknownFields are left out.
    result += """operation_type=$operation_type"""
    return result.joinToString(prefix = "CancelGiftCardResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so redact can replace just unknownFields.
   */
  public fun copy(operation_type: GiftCardOperation.Type = this.operation_type, unknownFields:
      ByteString = this.unknownFields): CancelGiftCardResponse = CancelGiftCardResponse(operation_type,
      unknownFields)

  public class Builder : Message.Builder<CancelGiftCardResponse, Builder>() {
    // Starts at the proto3 default, so a field never set is omitted when the built message is
    // encoded.
    @JvmField
    public var operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID

    public fun operation_type(operation_type: GiftCardOperation.Type): Builder = apply {
      this.operation_type = operation_type
    }

    // buildUnknownFields gathers the bytes added through addUnknownFields, such as those
    // newBuilder copies in.
    public override fun build(): CancelGiftCardResponse = CancelGiftCardResponse(
      operation_type = operation_type,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelGiftCardResponse> = object : ProtoAdapter<CancelGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED,
       
      CancelGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelGiftCardResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Must match both encode methods byte for byte, so the same default check decides whether
      // tag 1 is counted.
      public override fun encodedSize(`value`: CancelGiftCardResponse): Int {
        var size = value.unknownFields.size
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID)
            size += GiftCardOperation.Type.ADAPTER.encodedSizeWithTag(1, value.operation_type)
        return size
      }

      // The forward writer puts the known field first, then appends the preserved unknown bytes
      // unchanged.
      public override fun encode(writer: ProtoWriter, `value`: CancelGiftCardResponse) {
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID)
            GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 1, value.operation_type)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run opposite to the
      // forward encode and produce the same byte layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: CancelGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID)
            GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 1, value.operation_type)
      }

      public override fun decode(reader: ProtoReader): CancelGiftCardResponse {
        var operation_type: GiftCardOperation.Type =
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID
        // forEachTag reads tags until the message ends and returns the bytes collected by
        // readUnknownField and addUnknownField. If tag 1 repeats, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              operation_type = GiftCardOperation.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant is kept as an unknown varint field
              // instead of failing the decode, and operation_type keeps its earlier value.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelGiftCardResponse(
          operation_type = operation_type,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; operation_type is kept.
      public override fun redact(`value`: CancelGiftCardResponse): CancelGiftCardResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Applies body to a fresh Builder and then builds, for DSL-style construction.
     */
    public fun build(body: Builder.() -> Unit): CancelGiftCardResponse =
        Builder().apply(body).build()
  }
}
