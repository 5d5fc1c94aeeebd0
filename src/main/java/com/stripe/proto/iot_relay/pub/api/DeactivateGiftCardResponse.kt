/*
 * Holds a reply message with one optional ReaderResponse at field tag 1 plus any unrecognized wire
 * bytes. Instances are immutable; changes go through newBuilder or copy, and Builder.build() makes
 * a new message. The companion ADAPTER does all wire work, and its size, both encode overloads and
 * decode must agree on tag 1 and on unknownFields following the known field.
 */
package com.stripe.proto.iot_relay.pub.api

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

public class DeactivateGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    jsonName = "readerResponse",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeactivateGiftCardResponse, DeactivateGiftCardResponse.Builder>(ADAPTER, unknownFields)
    {
  /**
   * Copying unknownFields into the builder lets a decode, edit and rebuild round trip keep fields
   * this class does not model.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeactivateGiftCardResponse) return false
    // Unknown bytes count toward equality, so two messages with equal reader_response but
    // different unrecognized fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, with zero meaning not yet computed, so a result
    // that is itself zero gets recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reader_response?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null reader_response is left out, so an empty message prints as
    // DeactivateGiftCardResponse{}.
    if (reader_response != null) result += """reader_response=$reader_response"""
    return result.joinToString(prefix = "DeactivateGiftCardResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString
      = this.unknownFields): DeactivateGiftCardResponse = DeactivateGiftCardResponse(reader_response,
      unknownFields)

  public class Builder :
      Message.Builder<DeactivateGiftCardResponse, Builder>() {
    @JvmField
    public var reader_response: ReaderResponse? = null

    public fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    public override fun build(): DeactivateGiftCardResponse = DeactivateGiftCardResponse(
      reader_response,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeactivateGiftCardResponse> = object :
        ProtoAdapter<DeactivateGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeactivateGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.DeactivateGiftCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      public override fun encodedSize(`value`: DeactivateGiftCardResponse): Int {
        var size = value.unknownFields.size
        // In Wire, encodedSizeWithTag gives zero for a null value, so an absent reader_response
        // adds nothing beyond the unknown bytes.
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DeactivateGiftCardResponse): Unit {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so writing unknownFields first puts
      // them after tag 1 in the output, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: DeactivateGiftCardResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      public override fun decode(reader: ProtoReader): DeactivateGiftCardResponse {
        var reader_response: ReaderResponse? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each later occurrence replaces the earlier value
            // rather than merging with it.
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeactivateGiftCardResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Clears all unknown bytes and hands the nested message to its own adapter's redact; a null
      // reader_response stays null.
      public override fun redact(`value`: DeactivateGiftCardResponse): DeactivateGiftCardResponse =
          value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin builder entry point: build { reader_response = r } yields a message holding r and no
     * unknown fields.
     */
    public fun build(body: Builder.() -> Unit): DeactivateGiftCardResponse =
        Builder().apply(body).build()
  }
}
