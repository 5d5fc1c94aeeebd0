/*
 * Holds a message that declares no fields, so every byte it decodes is kept as unknown fields and
 * written back out unchanged. The companion ADAPTER drives decoding, encoding and redaction.
 * Equality, hashing and copying look only at those retained bytes.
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

// The error body of a failed REST call.
public class ErrorWrapper(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ErrorWrapper, ErrorWrapper.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with the retained unknown bytes, so build() on it yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorWrapper) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The value is cached in the inherited hashCode field, where zero means not yet computed. A
   * message whose hash really is zero therefore recomputes it on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * With no declared fields the list stays empty, so the text is always ErrorWrapper{} and unknown
   * bytes are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "ErrorWrapper{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): ErrorWrapper = ErrorWrapper(unknownFields)

  public class Builder : Message.Builder<ErrorWrapper, Builder>() {
    override fun build(): ErrorWrapper = ErrorWrapper(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ErrorWrapper> = object : ProtoAdapter<ErrorWrapper>(
      FieldEncoding.LENGTH_DELIMITED,
      ErrorWrapper::class,
      "type.googleapis.com/com.stripe.proto.model.rest.ErrorWrapper",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: ErrorWrapper): Int {
        var size = value.unknownFields.size
        return size
      }

      // Only the retained unknown bytes are written, so a message decoded from some input
      // re-encodes to those same bytes.
      override fun encode(writer: ProtoWriter, `value`: ErrorWrapper) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same single write, since there are no fields whose order would
      // need reversing.
      override fun encode(writer: ReverseProtoWriter, `value`: ErrorWrapper) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag falls to readUnknownField. Empty input gives a message with empty unknown
      // fields.
      override fun decode(reader: ProtoReader): ErrorWrapper {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ErrorWrapper(
          unknownFields = unknownFields,
        )
      }

      // Redaction drops the unknown bytes, so the redacted message encodes to zero bytes.
      override fun redact(`value`: ErrorWrapper): ErrorWrapper = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
