/*
 * Holds the reply to a request to stop a speaker session: a proto3 message carrying a success flag
 * and an optional talkback session status. It serializes through the companion ADAPTER. Fields
 * left at their defaults (false, null) are not written, and bytes under unrecognized tags are kept
 * so they survive a decode and re-encode. The Builder, copy and newBuilder each carry the same two
 * fields plus those preserved bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * success defaults to false and sessionStatus to null, the same values the adapter leaves off the
 * wire, so decoding empty input gives a message equal to StopSpeakerSessionResponse().
 */
@Suppress("ACTUAL_ANNOTATIONS_NOT_MATCH_EXPECT")
public class StopSpeakerSessionResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter =
        "com.stripe.proto.api.ipc.AccessibilityUpdate${'$'}TalkbackSessionStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StopSpeakerSessionResponse, StopSpeakerSessionResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies unknownFields along with both fields, so newBuilder().build() yields a message equal to
   * this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.sessionStatus = sessionStatus
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in equality, so two responses with the same success and status but
   * different unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StopSpeakerSessionResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (sessionStatus != other.sessionStatus) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
   * combination that really hashes to 0 is recomputed on every call, which is correct but
   * uncached.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + (sessionStatus?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * success is always printed, even when false, while sessionStatus appears only when it is
   * non-null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    if (sessionStatus != null) result += """sessionStatus=$sessionStatus"""
    return result.joinToString(prefix = "StopSpeakerSessionResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    success: Boolean = this.success,
    sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = this.sessionStatus,
    unknownFields: ByteString = this.unknownFields,
  ): StopSpeakerSessionResponse =
      StopSpeakerSessionResponse(success, sessionStatus, unknownFields)

  public class Builder :
      com.squareup.wire.Message.Builder<StopSpeakerSessionResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public fun sessionStatus(sessionStatus: AccessibilityUpdate.TalkbackSessionStatus?): Builder {
      this.sessionStatus = sessionStatus
      return this
    }

    // buildUnknownFields() hands over whatever bytes were added through addUnknownFields, for
    // example by newBuilder.
    public override fun build(): StopSpeakerSessionResponse = StopSpeakerSessionResponse(
      success = success,
      sessionStatus = sessionStatus,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Encodes as a length-delimited proto3 message, identified by the type URL and source path
     * given here.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<StopSpeakerSessionResponse> = object :
        ProtoAdapter<StopSpeakerSessionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StopSpeakerSessionResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StopSpeakerSessionResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Must agree byte for byte with encode. For success=true, no status and no unknown fields:
      // one key byte for tag 1 plus one bool byte gives 2; with success=false and no status the
      // size is 0.
      public override fun encodedSize(`value`: StopSpeakerSessionResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.sessionStatus != null) size +=
            AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodedSizeWithTag(2, value.sessionStatus)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StopSpeakerSessionResponse): Unit {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.sessionStatus != null) AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodeWithTag(writer, 2, value.sessionStatus)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps run in the opposite order to
      // the forward encode (unknown bytes, then tag 2, then tag 1) to produce the same byte
      // sequence.
      public override fun encode(writer: ReverseProtoWriter, `value`: StopSpeakerSessionResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
        if (value.sessionStatus != null) AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodeWithTag(writer, 2, value.sessionStatus)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Locals start at the proto3 defaults, so absent tags decode as false/null; if a tag
      // repeats, the last value read wins, and unrecognized tags are collected by forEachTag into
      // unknownFields.
      public override fun decode(reader: ProtoReader): StopSpeakerSessionResponse {
        var success: Boolean = false
        var sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> sessionStatus = AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StopSpeakerSessionResponse(
          success = success,
          sessionStatus = sessionStatus,
          unknownFields = unknownFields
        )
      }

      // Keeps success as is, passes a present status through its own adapter's redact, and drops
      // all unknown bytes.
      public override fun redact(`value`: StopSpeakerSessionResponse): StopSpeakerSessionResponse =
          value.copy(
        sessionStatus = value.sessionStatus?.let(AccessibilityUpdate.TalkbackSessionStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a fresh Builder and then builds it, e.g. build { success = true }.
     */
    public fun build(body: Builder.() -> Unit): StopSpeakerSessionResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
