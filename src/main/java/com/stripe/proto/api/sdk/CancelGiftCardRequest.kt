/*
 * Defines a proto3 message for Wire with one enum field, operation_type at tag 1, plus the unknown
 * fields that are kept. GIFT_CARD_OPERATION_TYPE_INVALID is the default in the constructor, the
 * Builder and decode. The adapter skips the field when it holds that value, so the default never
 * appears on the wire and decoding restores it. Decoding keeps enum numbers with no matching
 * constant, as well as unrecognised tags, as unknown fields. The Builder, newBuilder and copy pass
 * both the enum and the unknown bytes between instances.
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
import kotlin.jvm.JvmField
import okio.ByteString

class CancelGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation${'$'}Type#ADAPTER",
    jsonName = "operationType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelGiftCardRequest, CancelGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying both the enum and the unknown bytes means that build() on this builder returns a
    // message equal to this one.
    builder.operation_type = operation_type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (operation_type != other.operation_type) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means it has not been computed
    // yet. The value is unknownFields.hashCode() * 37 + operation_type.hashCode(). If that sum
    // happens to be 0, it is recomputed on every call.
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
    result += """operation_type=$operation_type"""
    return result.joinToString(prefix = "CancelGiftCardRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(operation_type: GiftCardOperation.Type = this.operation_type,
      unknownFields: ByteString = this.unknownFields): CancelGiftCardRequest =
      CancelGiftCardRequest(operation_type, unknownFields)

  public class Builder : Message.Builder<CancelGiftCardRequest, Builder>() {
    @JvmField
    public var operation_type: GiftCardOperation.Type =
        GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID

    public fun operation_type(operation_type: GiftCardOperation.Type): Builder = apply {
      this.operation_type = operation_type
    }

    override fun build(): CancelGiftCardRequest = CancelGiftCardRequest(operation_type,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelGiftCardRequest> = object :
        ProtoAdapter<CancelGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(`value`: CancelGiftCardRequest): Int {
        var size = value.unknownFields.size
        // The field is counted only when it differs from the default enum constant, which matches
        // the OMIT_IDENTITY label. A default instance with no unknown bytes has size 0.
        if (value.operation_type !==
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) size +=
            GiftCardOperation.Type.ADAPTER.encodedSizeWithTag(1, value.operation_type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelGiftCardRequest) {
        if (value.operation_type !==
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer,
            1, value.operation_type)
        // Unknown bytes are appended after the known field, so they are re-emitted unchanged.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelGiftCardRequest) {
        // ReverseProtoWriter builds its output from back to front. Writing the unknown bytes first
        // places them after tag 1 in the result, which is the same order that the forward encode
        // produces.
        writer.writeBytes(value.unknownFields)
        if (value.operation_type !==
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer,
            1, value.operation_type)
      }

      override fun decode(reader: ProtoReader): CancelGiftCardRequest {
        var operation_type: GiftCardOperation.Type =
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID
        // forEachTag collects, as the returned unknown bytes, every field passed to
        // readUnknownField or addUnknownField inside this loop.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              // If tag 1 occurs more than once, each decode overwrites the previous value, so the
              // last one wins.
              operation_type = GiftCardOperation.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // When the number has no matching constant (for example, 7), it is stored under tag
              // 1 as a VARINT unknown field and operation_type keeps its previous value.
              // Re-encoding then writes the number back out.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelGiftCardRequest(
          operation_type = operation_type,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps operation_type and drops only the unknown bytes.
      override fun redact(`value`: CancelGiftCardRequest): CancelGiftCardRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the block to a new Builder and then calls build(), so operation_type stays at the
     * invalid default unless the block sets it.
     */
    public inline fun build(block: Builder.() -> kotlin.Unit): CancelGiftCardRequest =
        Builder().apply(block).build()
  }
}
