/*
 * Defines a protobuf message with no declared fields, so its whole content is the unknownFields
 * bytes it keeps from decoding. ADAPTER writes those bytes back out unchanged and, when decoding,
 * gathers every field it reads into them. The Builder, equals, hashCode, copy and redact all work
 * from that single value.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class TestDummyEndpointResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TestDummyEndpointResponse, TestDummyEndpointResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields into the builder means build() gives back a message equal to this
   * one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TestDummyEndpointResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash uses only the unknown fields, because they are also the only thing equals compares.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): TestDummyEndpointResponse =
      TestDummyEndpointResponse(unknownFields)

  /**
   * The unknown bytes are left out, so every instance prints the same text.
   */
  override fun toString(): String = "TestDummyEndpointResponse{}"

  class Builder : Message.Builder<TestDummyEndpointResponse, Builder>() {
    override fun build(): TestDummyEndpointResponse =
        TestDummyEndpointResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TestDummyEndpointResponse> = object :
        ProtoAdapter<TestDummyEndpointResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        TestDummyEndpointResponse::class, 
        "type.googleapis.com/com.stripe.proto.api.armada.TestDummyEndpointResponse", 
        Syntax.PROTO_3, 
        null, 
        "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
      ) {
      // The size is just the kept unknown bytes, so a message with none encodes to zero bytes.
      override fun encodedSize(`value`: TestDummyEndpointResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TestDummyEndpointResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TestDummyEndpointResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TestDummyEndpointResponse {
        // forEachTag reads until the input ends and returns the bytes of every field handed to
        // readUnknownField; with no known tags, every incoming field is kept.
        val unknownFields = reader.forEachTag { reader.readUnknownField(it) }
        return TestDummyEndpointResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves nothing, so a redacted value is always the empty
      // message.
      override fun redact(`value`: TestDummyEndpointResponse): TestDummyEndpointResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
