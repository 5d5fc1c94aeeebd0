/*
 * Defines an immutable protobuf message that carries an optional DeviceInfo (tag 1) and an
 * optional ReaderActionResult (tag 2), built on the Wire runtime. The companion ADAPTER encodes,
 * sizes, decodes and redacts instances. Changes go through Builder or copy, never through
 * mutation. Bytes for tags the decoder does not recognise are kept as unknownFields and written
 * back out on encode, so the message can round-trip.
 */
package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.event_channel.pub.message.ReaderActionResult
import com.stripe.proto.model.common.DeviceInfo
import okio.ByteString

// Source: com.stripe.proto.event_channel.pub.api.PostActionResultRequest in uppsala/src/main/proto/com/stripe/event_channel/pub/api/reader_event_api_service.proto
class PostActionResultRequest(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo",
  )
  val device_info: DeviceInfo? = null,
  @WireField(
    tag = 2,
    adapter = "com.stripe.proto.event_channel.pub.message.ReaderActionResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerActionResult",
  )
  val reader_action_result: ReaderActionResult? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostActionResultRequest, PostActionResultRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the retained unknown bytes, so calling build() on an untouched builder
   * yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.reader_action_result = reader_action_result
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostActionResultRequest) return false
    // Unknown bytes are part of equality, so two messages whose known fields match but whose
    // unrecognised data differs are not equal.
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    if (reader_action_result != other.reader_action_result) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash, and zero means not yet computed. A hash that really works
    // out to zero is recomputed on every call. For example, with an unknown-bytes hash of 1, a
    // device_info hash of 2 and a null reader_action_result, the result is (1*37+2)*37+0 = 1443.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_info?.hashCode() ?: 0)
      result = result * 37 + (reader_action_result?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, and unknown bytes are never printed, so a message with both fields
    // null prints as PostActionResultRequest{}.
    if (device_info != null) result += """device_info=$device_info"""
    if (reader_action_result != null) result += """reader_action_result=$reader_action_result"""
    return result.joinToString(prefix = "PostActionResultRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so callers name only the fields they want to
   * replace.
   */
  fun copy(
    device_info: DeviceInfo? = this.device_info,
    reader_action_result: ReaderActionResult? = this.reader_action_result,
    unknownFields: ByteString = this.unknownFields
  ): PostActionResultRequest = PostActionResultRequest(device_info, reader_action_result,
      unknownFields)

  class Builder : Message.Builder<PostActionResultRequest, Builder>() {
    @JvmField
    var device_info: DeviceInfo? = null

    @JvmField
    var reader_action_result: ReaderActionResult? = null

    fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    fun reader_action_result(reader_action_result: ReaderActionResult?): Builder {
      this.reader_action_result = reader_action_result
      return this
    }

    // buildUnknownFields returns whatever was passed to addUnknownFields, such as the bytes
    // newBuilder carries over.
    override fun build(): PostActionResultRequest = PostActionResultRequest(
      device_info = device_info,
      reader_action_result = reader_action_result,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PostActionResultRequest> = object :
        ProtoAdapter<PostActionResultRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostActionResultRequest::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.api.PostActionResultRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/api/reader_event_api_service.proto"
    ) {
      // Each nested adapter adds the tag and length-prefix overhead for its field, and a null
      // field adds nothing. The result must match what encode writes.
      override fun encodedSize(value: PostActionResultRequest): Int {
        var size = value.unknownFields.size
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        size += ReaderActionResult.ADAPTER.encodedSizeWithTag(2, value.reader_action_result)
        return size
      }

      // Writes fields in ascending tag order, then appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, value: PostActionResultRequest) {
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        ReaderActionResult.ADAPTER.encodeWithTag(writer, 2, value.reader_action_result)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end toward the front, so the steps run in the
      // opposite order to produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PostActionResultRequest) {
        writer.writeBytes(value.unknownFields)
        ReaderActionResult.ADAPTER.encodeWithTag(writer, 2, value.reader_action_result)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      override fun decode(reader: ProtoReader): PostActionResultRequest {
        var device_info: DeviceInfo? = null
        var reader_action_result: ReaderActionResult? = null
        // forEachTag gathers the bytes consumed by readUnknownField and returns them. A tag that
        // never appears leaves its field null. If a tag repeats, the later value replaces the
        // earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            2 -> reader_action_result = ReaderActionResult.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PostActionResultRequest(
          device_info = device_info,
          reader_action_result = reader_action_result,
          unknownFields = unknownFields
        )
      }

      // Both nested messages are redacted through their own adapters, and the unknown bytes are
      // dropped, since their contents cannot be inspected.
      override fun redact(value: PostActionResultRequest): PostActionResultRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        reader_action_result = value.reader_action_result?.let(ReaderActionResult.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
