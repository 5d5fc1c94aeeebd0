/*
 * Carries the gift card operation type for a query and converts it to and from proto3 wire bytes
 * through Wire. The message is immutable: newBuilder, copy and the Builder produce changed copies,
 * while the companion ADAPTER sizes, writes, reads and redacts it.
 * GIFT_CARD_OPERATION_TYPE_INVALID acts as the proto3 default. It is never written, and decode
 * returns it when field 1 is absent. Unrecognised tags, and enum numbers with no matching
 * constant, are kept as raw bytes in unknownFields, which equals and hashCode also compare.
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
import kotlin.jvm.JvmField

class QueryGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation${'$'}Type#ADAPTER",
    jsonName = "operationType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryGiftCardRequest, QueryGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.operation_type = operation_type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count here, so two requests with the same operation_type but different
   * preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    return operation_type == other.operation_type
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the Message base class, where 0 marks it as not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + operation_type.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """operation_type=$operation_type"""
    return result.joinToString(prefix = "QueryGiftCardRequest{", separator = ", ", postfix = "}")
  }

  fun copy(operation_type: GiftCardOperation.Type = this.operation_type,
      unknownFields: ByteString = this.unknownFields) = QueryGiftCardRequest(operation_type,
      unknownFields)

  class Builder : Message.Builder<QueryGiftCardRequest, Builder>() {
    @JvmField
    var operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID

    fun operation_type(operation_type: GiftCardOperation.Type): Builder {
      this.operation_type = operation_type
      return this
    }

    override fun build(): QueryGiftCardRequest = QueryGiftCardRequest(
      operation_type = operation_type,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: 
        ProtoAdapter<QueryGiftCardRequest> = object : ProtoAdapter<QueryGiftCardRequest>(
      
      FieldEncoding.LENGTH_DELIMITED,
      
      QueryGiftCardRequest::class,
      
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryGiftCardRequest",
      
      Syntax.PROTO_3,
      
      null,
      
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: QueryGiftCardRequest): Int {
        var size = value.unknownFields.size
        // Identity comparison is enough because each enum constant is a single instance. This skip
        // rule must match encode. For a constant whose number is below 128, field 1 adds two
        // bytes: one key byte and one varint byte.
        if (value.operation_type !== GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) size += GiftCardOperation.Type.ADAPTER.encodedSizeWithTag(1, value.operation_type)
        return size
      }

      override fun encode(writer: ProtoWriter, value: QueryGiftCardRequest) {
        if (value.operation_type !== GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 1, value.operation_type)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go in first because this writer works back to front. The final bytes then
      // hold field 1 before the unknown fields, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: QueryGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.operation_type !== GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 1, value.operation_type)
      }

      override fun decode(reader: ProtoReader): QueryGiftCardRequest {
        var operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number with no matching constant raises EnumConstantNotFoundException. The catch
            // keeps the raw number as an unknown varint under tag 1, so re-encoding still emits
            // it. operation_type keeps its earlier value, which is the INVALID default if nothing
            // valid was read.
            1 -> try {
              operation_type = GiftCardOperation.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return QueryGiftCardRequest(
          operation_type = operation_type,
          unknownFields = unknownFields
        )
      }

      // Keeps operation_type and clears only the preserved unknown bytes.
      override fun redact(value: QueryGiftCardRequest): QueryGiftCardRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body with a fresh Builder as receiver, so callers can write build { operation_type =
     * ... }. Any field left unset keeps INVALID.
     */
    fun build(body: Builder.() -> Unit): QueryGiftCardRequest = Builder().apply { body() }.build()
  }
}
