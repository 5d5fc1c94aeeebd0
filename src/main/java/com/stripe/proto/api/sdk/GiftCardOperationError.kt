/*
 * Holds the failure report for a gift card operation as a protobuf message with two optional
 * parts, a plain Error and an ErrorWrapper, and converts it to and from wire bytes. The message is
 * immutable. newBuilder copies its state into a mutable Builder, and build turns that state back
 * into a new message. The companion ADAPTER is passed to the Message base class and does the
 * sizing, encoding, decoding and redaction. The two fields do not exclude each other, so both may
 * be set at once, and unrecognised tags are kept in unknownFields and written back out on encode.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.sdk.Error
import okio.ByteString

public class GiftCardOperationError(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val error: Error? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.rest.ErrorWrapper#ADAPTER",
    jsonName = "wrappedError",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val wrapped_error: ErrorWrapper? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftCardOperationError, GiftCardOperationError.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the retained unknown bytes, so calling build() on the returned builder
   * yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.error = error
    builder.wrapped_error = wrapped_error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality, so two messages with the same fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCardOperationError) return false
    if (unknownFields != other.unknownFields) return false
    if (error != other.error) return false
    if (wrapped_error != other.wrapped_error) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // A stored 0 means the hash is not yet computed, so a hash that really comes out as 0 is
    // recomputed on every call. The value is (hash(unknownFields) * 37 + hash(error)) * 37 +
    // hash(wrapped_error), using 0 for a null field.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + (wrapped_error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with neither part set prints as
   * GiftCardOperationError{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (error != null) result += """error=$error"""
    if (wrapped_error != null) result += """wrapped_error=$wrapped_error"""
    return result.joinToString(prefix = "GiftCardOperationError{", separator = ", ", postfix = "}")
  }

  fun copy(
    error: Error? = this.error,
    wrapped_error: ErrorWrapper? = this.wrapped_error,
    unknownFields: ByteString = this.unknownFields
  ): GiftCardOperationError = GiftCardOperationError(error, wrapped_error, unknownFields)

  /**
   * Each setter returns the builder so calls can be chained, and setting one field leaves the
   * other as it was.
   */
  public class Builder :
      Message.Builder<GiftCardOperationError, Builder>() {
    @JvmField
    var error: Error? = null

    @JvmField
    var wrapped_error: ErrorWrapper? = null

    fun error(error: Error?): Builder {
      this.error = error
      return this
    }

    fun wrapped_error(wrapped_error: ErrorWrapper?): Builder {
      this.wrapped_error = wrapped_error
      return this
    }

    override fun build(): GiftCardOperationError = GiftCardOperationError(
      error = error,
      wrapped_error = wrapped_error,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperationError> = object :
        ProtoAdapter<GiftCardOperationError>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCardOperationError::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.GiftCardOperationError", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null field adds no bytes, so a message with both parts null and no unknown bytes has a
      // size of 0.
      override fun encodedSize(`value`: GiftCardOperationError): Int {
        var size = value.unknownFields.size
        size += Error.ADAPTER.encodedSizeWithTag(1, value.error)
        size += ErrorWrapper.ADAPTER.encodedSizeWithTag(2, value.wrapped_error)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftCardOperationError) {
        Error.ADAPTER.encodeWithTag(writer, 1, value.error)
        ErrorWrapper.ADAPTER.encodeWithTag(writer, 2, value.wrapped_error)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the fields are written last to first.
      // The output then reads tag 1, tag 2 and then the unknown bytes, the same order as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftCardOperationError) {
        writer.writeBytes(value.unknownFields)
        ErrorWrapper.ADAPTER.encodeWithTag(writer, 2, value.wrapped_error)
        Error.ADAPTER.encodeWithTag(writer, 1, value.error)
      }

      // forEachTag reads until the message ends and returns the bytes of every tag sent to
      // readUnknownField. If a tag appears twice, the last decoded value wins.
      override fun decode(reader: ProtoReader): GiftCardOperationError {
        var error: Error? = null
        var wrapped_error: ErrorWrapper? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> error = Error.ADAPTER.decode(reader)
            2 -> wrapped_error = ErrorWrapper.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCardOperationError(
          error = error,
          wrapped_error = wrapped_error,
          unknownFields = unknownFields
        )
      }

      // Redacts each nested message that is present through its own adapter and drops all unknown
      // bytes. Null fields stay null.
      override fun redact(`value`: GiftCardOperationError): GiftCardOperationError = value.copy(
        error = value.error?.let(Error.ADAPTER::redact),
        wrapped_error = value.wrapped_error?.let(ErrorWrapper.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder and then builds it, so build { error = e } gives a message
     * with only error set.
     */
    fun build(body: Builder.() -> Unit): GiftCardOperationError {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
