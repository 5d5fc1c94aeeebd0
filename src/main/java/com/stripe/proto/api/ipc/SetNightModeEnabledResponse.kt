/*
 * Reports whether a night-mode change worked, as a single proto3 success flag that can be built,
 * compared, printed and encoded. Along with the flag, the message keeps whatever bytes it could
 * not decode, so they survive re-encoding. Builder is the mutable path to a new message, and
 * newBuilder goes the other way by seeding a Builder from an existing one. The companion ADAPTER
 * writes nothing for a false flag and reads a missing field back as false, so failure and absence
 * look the same on the wire.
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
 * Whether setting night mode enabled succeeded.
 */
public class SetNightModeEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetNightModeEnabledResponse, SetNightModeEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Also moves the unknown bytes across, so a rebuilt response still holds fields this type does
   * not declare.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetNightModeEnabledResponse) return false
    // The unknown bytes are compared before the flag, so responses that differ only in
    // unrecognised content are unequal.
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  /**
   * The value is computed once and stored in the base class field. A stored 0 is treated as "not
   * yet computed".
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // For example, a successful response prints as SetNightModeEnabledResponse{success=true}, and
    // the unknown bytes are not shown.
    result += """success=${success}"""
    return result.joinToString(
      prefix = "SetNightModeEnabledResponse{",
      separator = ", ",
      postfix = "}"
    )
  }

  public fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetNightModeEnabledResponse = SetNightModeEnabledResponse(success, unknownFields)

  public class Builder : Message.Builder<SetNightModeEnabledResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public override fun build(): SetNightModeEnabledResponse = SetNightModeEnabledResponse(
      success = success,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetNightModeEnabledResponse> = object :
        ProtoAdapter<SetNightModeEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetNightModeEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetNightModeEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: SetNightModeEnabledResponse): Int {
        var size = value.unknownFields.size
        // A success of true adds 2 bytes (tag 0x08 and value 0x01) to the unknown-field length. A
        // false value adds nothing.
        if (value.success != false) size += BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SetNightModeEnabledResponse) {
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the back, so emitting the unknown bytes first leaves
      // them after field 1 in the final bytes.
      public override fun encode(writer: ReverseProtoWriter, value: SetNightModeEnabledResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): SetNightModeEnabledResponse {
        var success: Boolean = false
        // Unknown tags are collected into the returned ByteString. If field 1 occurs several
        // times, the last occurrence sets success.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetNightModeEnabledResponse(success = success, unknownFields = unknownFields)
      }

      // The success flag is kept and only the unrecognised bytes are cleared.
      public override fun redact(value: SetNightModeEnabledResponse): SetNightModeEnabledResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder and returns what it builds, so fields left unset stay
     * false.
     */
    public fun build(body: Builder.() -> Unit): SetNightModeEnabledResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
