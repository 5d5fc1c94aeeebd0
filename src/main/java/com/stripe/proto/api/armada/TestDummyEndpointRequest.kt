/*
 * Models a proto3 message with no declared fields that keeps only the unknown-field bytes it was
 * given or decoded. The Wire adapter reads every tag as unknown on decode and writes those bytes
 * back as they are on encode, so unrecognized data survives a round trip. Equality, hashing, copy
 * and the Builder all depend on that one byte value.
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

public class TestDummyEndpointRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TestDummyEndpointRequest, TestDummyEndpointRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying the unknown fields into the builder lets build() yield a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TestDummyEndpointRequest) return false
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): TestDummyEndpointRequest =
      TestDummyEndpointRequest(unknownFields)

  override fun toString(): String = "TestDummyEndpointRequest{}"

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TestDummyEndpointRequest> = object :
        ProtoAdapter<TestDummyEndpointRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TestDummyEndpointRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.TestDummyEndpointRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      override fun encodedSize(value: TestDummyEndpointRequest): Int {
        // The size is just the unknown-field byte count: 5 stored bytes gives 5, and an empty
        // message encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: TestDummyEndpointRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TestDummyEndpointRequest) {
        // Only one chunk is written, so the reverse writer needs no special field order.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TestDummyEndpointRequest {
        // Every tag is read as unknown and gathered into the returned bytes.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return TestDummyEndpointRequest(
          unknownFields = unknownFields
        )
      }

      // Redacting drops all unknown fields, leaving an empty message.
      override fun redact(value: TestDummyEndpointRequest): TestDummyEndpointRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  public class Builder : Message.Builder<TestDummyEndpointRequest, Builder>() {
    /**
     * This gathers the bytes added through addUnknownFields, such as those copied in by
     * newBuilder.
     */
    override fun build(): TestDummyEndpointRequest = TestDummyEndpointRequest(
      unknownFields = buildUnknownFields()
    )
  }
}
