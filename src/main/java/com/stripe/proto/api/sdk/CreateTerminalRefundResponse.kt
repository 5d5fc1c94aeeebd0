/*
 * Holds the reply to a terminal refund request as an immutable protobuf message. It has two
 * optional message fields, a refund and an error, plus the raw bytes of any tags it does not
 * recognise. The companion ADAPTER does the wire work: encodedSize and encode write tag 1, then
 * tag 2, then the unknown bytes; decode rebuilds an instance from a reader; redact strips unknown
 * bytes and redacts the nested messages. Builder and copy both produce new instances rather than
 * changing an existing one. The hash is cached in the base message after it is first computed.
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
import com.stripe.proto.model.rest.RefundWithChargeExpanded
import com.stripe.proto.model.sdk.Error
import okio.ByteString

@Suppress("UNCHECKED_CAST")
public class CreateTerminalRefundResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.RefundWithChargeExpanded#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val refund: RefundWithChargeExpanded? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val error: Error? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTerminalRefundResponse, CreateTerminalRefundResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both fields and the kept unknown bytes into a fresh Builder, so calling build() on an
   * unchanged builder yields a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.refund = refund
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two responses with the same refund and error but
   * different unrecognised tags compare unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTerminalRefundResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (refund != other.refund) return false
    if (error != other.error) return false
    return true
  }

  /**
   * A stored 0 means the hash has not been computed yet. Null fields hash as 0 through Kotlin's
   * nullable hashCode, so with unknown-byte hash h and both fields null the result is
   * (h*37+0)*37+0 = h*1369. If the combined result is itself 0, it is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + refund.hashCode()
      result = result * 37 + error.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, so a response with neither field prints as
   * "CreateTerminalRefundResponse{}". Unknown bytes are never printed.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (refund != null) result += """refund=$refund"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "CreateTerminalRefundResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    refund: RefundWithChargeExpanded? = this.refund,
    error: Error? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTerminalRefundResponse = CreateTerminalRefundResponse(refund, error, unknownFields)

  public class Builder :
      Message.Builder<CreateTerminalRefundResponse, Builder>() {
    @JvmField
    public var refund: RefundWithChargeExpanded? = null

    @JvmField
    public var error: Error? = null

    public fun refund(refund: RefundWithChargeExpanded?): Builder {
      this.refund = refund
      return this
    }

    public fun error(error: Error?): Builder {
      this.error = error
      return this
    }

    // buildUnknownFields returns whatever was added through addUnknownFields, which is how
    // newBuilder carries unrecognised tags across a rebuild.
    public override fun build(): CreateTerminalRefundResponse = CreateTerminalRefundResponse(refund,
        error, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateTerminalRefundResponse> = object :
        ProtoAdapter<CreateTerminalRefundResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTerminalRefundResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CreateTerminalRefundResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null field contributes no bytes, so a response with neither field set is exactly as
      // large as its unknown bytes.
      public override fun encodedSize(`value`: CreateTerminalRefundResponse): Int {
        var size = value.unknownFields.size
        size += RefundWithChargeExpanded.ADAPTER.encodedSizeWithTag(1, value.refund)
        size += Error.ADAPTER.encodedSizeWithTag(2, value.error)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CreateTerminalRefundResponse) {
        RefundWithChargeExpanded.ADAPTER.encodeWithTag(writer, 1, value.refund)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it writes the fields in the opposite
      // order to the forward encode and produces the same byte layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: CreateTerminalRefundResponse) {
        writer.writeBytes(value.unknownFields)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        RefundWithChargeExpanded.ADAPTER.encodeWithTag(writer, 1, value.refund)
      }

      // A field whose tag is absent stays null, and if a tag repeats, the later value replaces the
      // earlier one. Unrecognised tags are read into the bytes that forEachTag returns.
      public override fun decode(reader: ProtoReader): CreateTerminalRefundResponse {
        var refund: RefundWithChargeExpanded? = null
        var error: Error? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> refund = RefundWithChargeExpanded.ADAPTER.decode(reader)
            2 -> error = Error.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTerminalRefundResponse(
          refund = refund,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Each nested message that is present is passed through its own adapter's redact, and the
      // unknown bytes are replaced with an empty ByteString.
      public override fun redact(`value`: CreateTerminalRefundResponse): CreateTerminalRefundResponse = value.copy(
        refund = value.refund?.let(RefundWithChargeExpanded.ADAPTER::redact),
        error = value.error?.let(Error.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder and then builds it. For example, build { error = e } gives
     * a response with only the error set and refund null.
     */
    public fun build(body: Builder.() -> Unit): CreateTerminalRefundResponse = Builder().apply(body).build()
  }
}
