/*
 * Carries an error message that declares no fields, so its content is only the unknown-field
 * bytes. ADAPTER stores every decoded tag among those bytes and writes them back as they are, so
 * fields unknown to this schema pass through a decode and re-encode. copy, the builder, equals and
 * hashCode all use that single ByteString, and redact replaces it with an empty one.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// The last payment error of a payment intent.
public class ErrorResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ErrorResponse, ErrorResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two ErrorResponse instances are equal exactly when their unknown
   * bytes match, so every freshly built empty one equals every other.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Stored in the base class's hashCode field after the first call; a result of 0 cannot be told
   * apart from unset and is computed again.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "ErrorResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): ErrorResponse = ErrorResponse(unknownFields)

  public class Builder : Message.Builder<ErrorResponse, Builder>() {
    override fun build(): ErrorResponse = ErrorResponse(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ErrorResponse> = object : ProtoAdapter<ErrorResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ErrorResponse::class,
      "type.googleapis.com/com.stripe.proto.model.rest.ErrorResponse",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Nothing but the unknown bytes is written, so the size is their length, which is zero for
      // ErrorResponse().
      override fun encodedSize(`value`: ErrorResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ErrorResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ErrorResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Input with no tags produces an ErrorResponse equal to ErrorResponse().
      override fun decode(reader: ProtoReader): ErrorResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ErrorResponse(
          unknownFields = unknownFields,
        )
      }

      override fun redact(`value`: ErrorResponse): ErrorResponse = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
