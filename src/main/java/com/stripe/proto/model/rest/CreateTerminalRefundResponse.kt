/*
 * Holds the result of creating a terminal refund as an immutable proto3 message with one optional
 * refund field. Any fields it does not recognise are kept as raw bytes. The companion ADAPTER
 * converts between the message and wire bytes, and it is handed to the Message base class. Builder
 * and the companion build function assemble instances, while newBuilder and copy derive changed
 * versions from an existing one. Unknown fields read by decode are written back out by encode, so
 * they survive a round trip.
 */
package com.stripe.proto.model.rest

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

class CreateTerminalRefundResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.RefundWithChargeExpanded#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val refund: RefundWithChargeExpanded? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateTerminalRefundResponse, CreateTerminalRefundResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries both refund and the raw unknown field bytes over, so building straight away gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.refund = refund
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same refund but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTerminalRefundResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (refund != other.refund) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field inherited from Message acts as a cache, where zero means not yet
    // computed. A result that happens to be zero is therefore recalculated on every call. With
    // refund null, the result is unknownFields.hashCode() * 37 + 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (refund?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null refund is left out, so an empty message prints as CreateTerminalRefundResponse{}, and
    // unknown fields are never printed.
    if (refund != null) result += """refund=$refund"""
    return result.joinToString(prefix = "CreateTerminalRefundResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(refund: RefundWithChargeExpanded? = this.refund, unknownFields: ByteString =
      this.unknownFields): CreateTerminalRefundResponse = CreateTerminalRefundResponse(refund,
      unknownFields)

  class Builder : Message.Builder<CreateTerminalRefundResponse, Builder>() {
    @JvmField
    var refund: RefundWithChargeExpanded? = null

    fun refund(refund: RefundWithChargeExpanded?): Builder {
      this.refund = refund
      return this
    }

    // buildUnknownFields collects whatever was added through addUnknownFields, for example by
    // newBuilder.
    override fun build(): CreateTerminalRefundResponse = CreateTerminalRefundResponse(
        refund = refund,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateTerminalRefundResponse> = object :
        ProtoAdapter<CreateTerminalRefundResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTerminalRefundResponse::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.CreateTerminalRefundResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // A null refund adds nothing, so a message with no refund and no unknown fields has size 0
      // and encodes to no bytes.
      override fun encodedSize(value: CreateTerminalRefundResponse): Int {
        var size = value.unknownFields.size
        size += RefundWithChargeExpanded.ADAPTER.encodedSizeWithTag(1, value.refund)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateTerminalRefundResponse) {
        RefundWithChargeExpanded.ADAPTER.encodeWithTag(writer, 1, value.refund)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields go in the opposite order to
      // the forward encode to produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: CreateTerminalRefundResponse) {
        writer.writeBytes(value.unknownFields)
        RefundWithChargeExpanded.ADAPTER.encodeWithTag(writer, 1, value.refund)
      }

      override fun decode(reader: ProtoReader): CreateTerminalRefundResponse {
        var refund: RefundWithChargeExpanded? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField. If tag 1 appears
        // more than once, the later decoded refund replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> refund = RefundWithChargeExpanded.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTerminalRefundResponse(
          refund = refund,
          unknownFields = unknownFields
        )
      }

      // The nested refund is redacted through its own adapter, a null refund stays null, and
      // unknown fields are dropped entirely.
      override fun redact(value: CreateTerminalRefundResponse): CreateTerminalRefundResponse =
          value.copy(
        refund = value.refund?.let(RefundWithChargeExpanded.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder, as in build { refund = r }, and then builds the message.
     */
    fun build(body: Builder.() -> Unit): CreateTerminalRefundResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
