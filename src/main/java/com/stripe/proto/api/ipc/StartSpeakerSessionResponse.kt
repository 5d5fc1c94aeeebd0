/*
 * Defines a proto3 response message holding a success flag (tag 1) and an optional session status
 * (tag 2), plus any unknown-field bytes. The companion ADAPTER sizes, encodes and decodes these
 * fields, handing the status field to the ADAPTER of its own type. Fields at their default value
 * (false, null) are never written, so on decode an unset flag and an explicit false look the same.
 * newBuilder, Builder and copy move all three values between instances. redact keeps the flag,
 * redacts the status through its own adapter and drops unknown bytes.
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
import kotlin.jvm.JvmField
import okio.ByteString

class StartSpeakerSessionResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.ipc.AccessibilityUpdate${'$'}TalkbackSessionStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartSpeakerSessionResponse, StartSpeakerSessionResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copying the unknown bytes into the builder means newBuilder().build() yields an instance equal
   * to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.sessionStatus = sessionStatus
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartSpeakerSessionResponse) return false
    // Unknown bytes count toward equality, so two responses with the same flag and status but
    // different unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (sessionStatus != other.sessionStatus) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the cached value held in the inherited hashCode field, where 0 means not yet
    // computed; a result that is itself 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds into the running value with multiplier 37; a null status contributes 0.
      result = result * 37 + success.hashCode()
      result = result * 37 + (sessionStatus?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The flag is always shown and the status only when present, while unknown bytes never are;
    // success=true with no status prints StartSpeakerSessionResponse{success=true}.
    result += "success=$success"
    if (sessionStatus != null) result += "sessionStatus=$sessionStatus"
    return result.joinToString(prefix = "StartSpeakerSessionResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    success: Boolean = this.success,
    sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = this.sessionStatus,
    unknownFields: ByteString = this.unknownFields,
  ): StartSpeakerSessionResponse = StartSpeakerSessionResponse(
    success = success,
    sessionStatus = sessionStatus,
    unknownFields = unknownFields
  )

  class Builder : Message.Builder<StartSpeakerSessionResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null

    // Setters return the builder so calls can be chained before build.
    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    fun sessionStatus(sessionStatus: AccessibilityUpdate.TalkbackSessionStatus?): Builder {
      this.sessionStatus = sessionStatus
      return this
    }

    override fun build(): StartSpeakerSessionResponse = StartSpeakerSessionResponse(
      success = success,
      sessionStatus = sessionStatus,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartSpeakerSessionResponse> = object :
        ProtoAdapter<StartSpeakerSessionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartSpeakerSessionResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StartSpeakerSessionResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: StartSpeakerSessionResponse): Int {
        var size = value.unknownFields.size
        // Only non-default fields add to the size; success=true adds 2 bytes, one for the tag-1
        // key and one for the bool value.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.sessionStatus != null) size +=
            AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodedSizeWithTag(2, value.sessionStatus)
        return size
      }

      // The forward writer emits fields in ascending tag order, followed by the unknown bytes.
      override fun encode(writer: ProtoWriter, value: StartSpeakerSessionResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.sessionStatus != null)
            AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodeWithTag(writer, 2, value.sessionStatus)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StartSpeakerSessionResponse) {
        // The reverse writer emits the same pieces in the opposite order, so the final bytes match
        // the forward writer: flag, then status, then unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.sessionStatus != null)
            AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.encodeWithTag(writer, 2, value.sessionStatus)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): StartSpeakerSessionResponse {
        // Locals start at the field defaults, so any tag absent from the input leaves false or
        // null in the result.
        var success: Boolean = false
        var sessionStatus: AccessibilityUpdate.TalkbackSessionStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each assignment replaces the previous one, so the
            // last occurrence wins.
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> sessionStatus = AccessibilityUpdate.TalkbackSessionStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartSpeakerSessionResponse(
          success = success,
          sessionStatus = sessionStatus,
          unknownFields = unknownFields
        )
      }

      // The status is passed through its own adapter's redact and unknown bytes are cleared; the
      // success flag is kept unchanged.
      override fun redact(value: StartSpeakerSessionResponse): StartSpeakerSessionResponse =
          value.copy(
        sessionStatus = value.sessionStatus?.let(AccessibilityUpdate.TalkbackSessionStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fills a fresh Builder through a receiver lambda and builds once the lambda returns.
     */
    fun build(body: Builder.() -> Unit): StartSpeakerSessionResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
