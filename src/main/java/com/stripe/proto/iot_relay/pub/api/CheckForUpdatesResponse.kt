/*
 * Represents a proto3 response with no declared fields, so its only state is the raw bytes of any
 * tags it receives. The adapter sizes and writes just those bytes, and decode sends every tag to
 * readUnknownField. Redact returns an instance with no bytes at all. Equality and hashing depend
 * only on unknownFields.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Empty response message
 */
class CheckForUpdatesResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckForUpdatesResponse, CheckForUpdatesResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckForUpdatesResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here; it is recomputed from unknownFields on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never printed, so two unequal instances can give the same string.
   */
  override fun toString(): String = "CheckForUpdatesResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CheckForUpdatesResponse =
      CheckForUpdatesResponse(unknownFields)

  /**
   * The builder holds only the unknown fields added through addUnknownFields.
   */
  class Builder : Message.Builder<CheckForUpdatesResponse, Builder>() {
    override fun build(): CheckForUpdatesResponse = CheckForUpdatesResponse(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckForUpdatesResponse> = object :
        ProtoAdapter<CheckForUpdatesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckForUpdatesResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CheckForUpdatesResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/device_foundation_api_service.proto"
    ) {
      override fun encodedSize(`value`: CheckForUpdatesResponse): Int {
        // The size is just the preserved bytes, so a default instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CheckForUpdatesResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CheckForUpdatesResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CheckForUpdatesResponse {
        // Every tag, whatever its number, is stored as unknown, so undeclared fields survive a
        // decode and encode unchanged.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CheckForUpdatesResponse(
          unknownFields = unknownFields
        )
      }

      // Nothing is kept, so the result equals CheckForUpdatesResponse().
      override fun redact(`value`: CheckForUpdatesResponse): CheckForUpdatesResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
