/*
 * Protobuf message for the result of a gift-card activation query, holding either a status value
 * or an error response but never both. The immutable message and its Builder move values back and
 * forth through newBuilder, copy and build, and every path into the constructor re-runs the one-of
 * check. The companion ADAPTER sizes, encodes, decodes and redacts the wire form. For tag 2 it
 * hands off to the nested error message's own adapter. Unrecognised tags and unknown enum numbers
 * are kept as raw unknownFields bytes so they are written back out on re-encode.
 */
package com.stripe.proto.api.sdk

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
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.model.rest.ErrorWrapper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Both fields belong to the activate_gift_card_result one-of, so a valid instance has zero or one
 * of them non-null.
 */
class QueryActivateGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.QueryActivateGiftCardResponse${'$'}QueryActivateGiftCardStatus#ADAPTER",
    schemaIndex = 0,
    oneofName = "activate_gift_card_result",
  )
  @JvmField
  val status: QueryActivateGiftCardStatus? = null,
  @field:WireField(
    tag = 2,
    adapter =
        "com.stripe.proto.api.sdk.QueryActivateGiftCardResponse${'$'}QueryActivateGiftCardResponseError#ADAPTER",
    jsonName = "errorResponse",
    oneofName = "activate_gift_card_result",
    schemaIndex = 1,
  )
  @JvmField
  val error_response: QueryActivateGiftCardResponseError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryActivateGiftCardResponse, QueryActivateGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  init {
    // status and error_response share one oneof, so only one may be set
    require(countNonNull(status, error_response) <= 1) { "At most one of status, error_response may be non-null" }
  }

  /**
   * Copies fields straight into the builder's properties, bypassing the clearing setters, which is
   * fine because this instance already passed the one-of check.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.error_response = error_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Retained unknown bytes take part in equality, so two messages with the same status but
   * different unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryActivateGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (error_response != other.error_response) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
   * really works out to 0 is recomputed on every call. With both fields null the result is the
   * unknownFields hash times 37 times 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (error_response?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, e.g. status CANCELED prints
   * QueryActivateGiftCardResponse{status=CANCELED} and an empty message prints
   * QueryActivateGiftCardResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    if (error_response != null) result += """error_response=$error_response"""
    return result.joinToString(prefix = "QueryActivateGiftCardResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so copy(status = PENDING) on a message that already has
   * error_response set throws IllegalArgumentException unless error_response = null is also
   * passed.
   */
  fun copy(
    status: QueryActivateGiftCardStatus? = this.status,
    error_response: QueryActivateGiftCardResponseError? = this.error_response,
    unknownFields: ByteString = this.unknownFields,
  ): QueryActivateGiftCardResponse = QueryActivateGiftCardResponse(status, error_response, unknownFields)

  /**
   * Mutable staging area for the one-of fields, where the setter methods keep at most one of them
   * set.
   */
  class Builder : Message.Builder<QueryActivateGiftCardResponse, Builder>() {
    @JvmField
    var error_response: QueryActivateGiftCardResponseError? = null

    @JvmField
    var status: QueryActivateGiftCardStatus? = null

    // Clearing the other member keeps build() from failing the one-of check; the last setter
    // called wins. Assigning the @JvmField properties directly skips this clearing.
    fun status(status: QueryActivateGiftCardStatus?): Builder = apply {
      this.status = status
      this.error_response = null
    }

    fun error_response(error_response: QueryActivateGiftCardResponseError?): Builder = apply {
      this.error_response = error_response
      this.status = null
    }

    // Builds through the constructor, so the init check runs and the accumulated unknown bytes are
    // attached.
    override fun build(): QueryActivateGiftCardResponse {
      return QueryActivateGiftCardResponse(
        status = status,
        error_response = error_response,
        unknownFields = buildUnknownFields()
      )
    }
  }

  /**
   * Wire numbers are fixed by the value passed to each constant; renumbering breaks compatibility
   * with already-encoded data.
   */
  enum class QueryActivateGiftCardStatus(
    override val value: kotlin.Int,
  ) : WireEnum {
    PENDING(0),
    CANCELED(1),
    ;

    companion object {
      /**
       * PENDING is passed as the proto3 identity value for this enum.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<QueryActivateGiftCardStatus> = object :
          EnumAdapter<QueryActivateGiftCardStatus>(QueryActivateGiftCardStatus::class, Syntax.PROTO_3, PENDING) {
        override fun fromValue(`value`: kotlin.Int): QueryActivateGiftCardStatus? =
            QueryActivateGiftCardStatus.fromValue(value)
      }

      /**
       * Returns null for any number other than 0 or 1, e.g. 2 gives null, which makes the
       * adapter's decode throw EnumConstantNotFoundException.
       */
      @JvmStatic
      fun fromValue(`value`: kotlin.Int): QueryActivateGiftCardStatus? = when (value) {
        0 -> PENDING
        1 -> CANCELED
        else -> null
      }
    }
  }

  /**
   * Error payload for the error_response branch; its two fields are not a one-of, so both may be
   * set at once.
   */
  class QueryActivateGiftCardResponseError(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val error: com.stripe.proto.model.sdk.Error? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.model.rest.ErrorWrapper#ADAPTER",
      jsonName = "wrappedError",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val wrapped_error: ErrorWrapper? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<QueryActivateGiftCardResponseError, QueryActivateGiftCardResponseError.Builder>(ADAPTER,
      unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.error = error
      builder.wrapped_error = wrapped_error
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is QueryActivateGiftCardResponseError) return false
      if (unknownFields != other.unknownFields) return false
      if (error != other.error) return false
      if (wrapped_error != other.wrapped_error) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (error?.hashCode() ?: 0)
        result = result * 37 + (wrapped_error?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (error != null) result += """error=$error"""
      if (wrapped_error != null) result += """wrapped_error=$wrapped_error"""
      return result.joinToString(prefix = "QueryActivateGiftCardResponseError{", separator = ", ", postfix = "}")
    }

    fun copy(
      error: com.stripe.proto.model.sdk.Error? = this.error,
      wrapped_error: ErrorWrapper? = this.wrapped_error,
      unknownFields: ByteString = this.unknownFields,
    ): QueryActivateGiftCardResponseError = QueryActivateGiftCardResponseError(error, wrapped_error, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<QueryActivateGiftCardResponseError> = object :
          ProtoAdapter<QueryActivateGiftCardResponseError>(
        FieldEncoding.LENGTH_DELIMITED,
        QueryActivateGiftCardResponseError::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.QueryActivateGiftCardResponse.QueryActivateGiftCardResponseError",
        Syntax.PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Each non-null field adds its tag, length prefix and body size; retained unknown bytes
        // are counted as-is.
        override fun encodedSize(`value`: QueryActivateGiftCardResponseError): Int {
          var size = value.unknownFields.size
          if (value.error != null) size += com.stripe.proto.model.sdk.Error.ADAPTER.encodedSizeWithTag(1, value.error)
          if (value.wrapped_error != null) size += ErrorWrapper.ADAPTER.encodedSizeWithTag(2, value.wrapped_error)
          return size
        }

        // Forward writer emits tag 1, then tag 2, then the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: QueryActivateGiftCardResponseError) {
          if (value.error != null) com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(writer, 1, value.error)
          if (value.wrapped_error != null) ErrorWrapper.ADAPTER.encodeWithTag(writer, 2, value.wrapped_error)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse writer fills the buffer back to front, so steps run in the opposite order to
        // produce the same bytes as the forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: QueryActivateGiftCardResponseError) {
          writer.writeBytes(value.unknownFields)
          if (value.wrapped_error != null) ErrorWrapper.ADAPTER.encodeWithTag(writer, 2, value.wrapped_error)
          if (value.error != null) com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(writer, 1, value.error)
        }

        // A tag seen twice keeps its last decoded value because each occurrence overwrites the
        // local. forEachTag returns the unrecognised tags that readUnknownField collected.
        override fun decode(reader: ProtoReader): QueryActivateGiftCardResponseError {
          var error: com.stripe.proto.model.sdk.Error? = null
          var wrapped_error: ErrorWrapper? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> error = com.stripe.proto.model.sdk.Error.ADAPTER.decode(reader)
              2 -> wrapped_error = ErrorWrapper.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return QueryActivateGiftCardResponseError(
            error = error,
            wrapped_error = wrapped_error,
            unknownFields = unknownFields
          )
        }

        // Redacts each nested message through its own adapter and drops unknown bytes, whose
        // contents cannot be inspected.
        override fun redact(`value`: QueryActivateGiftCardResponseError): QueryActivateGiftCardResponseError =
            value.copy(
          error = value.error?.let(com.stripe.proto.model.sdk.Error.ADAPTER::redact),
          wrapped_error = value.wrapped_error?.let(ErrorWrapper.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      // Kotlin builder-block shortcut: runs body on a fresh Builder, then builds.
      fun build(body: Builder.() -> Unit): QueryActivateGiftCardResponseError = Builder().apply(body).build()

      private const val serialVersionUID: Long = 0L
    }

    /**
     * Unlike the outer Builder, these setters do not clear each other, matching the non-exclusive
     * fields.
     */
    class Builder : Message.Builder<QueryActivateGiftCardResponseError, Builder>() {
      @JvmField
      var error: com.stripe.proto.model.sdk.Error? = null

      @JvmField
      var wrapped_error: ErrorWrapper? = null

      fun error(error: com.stripe.proto.model.sdk.Error?): Builder = apply {
        this.error = error
      }

      fun wrapped_error(wrapped_error: ErrorWrapper?): Builder = apply {
        this.wrapped_error = wrapped_error
      }

      override fun build(): QueryActivateGiftCardResponseError {
        return QueryActivateGiftCardResponseError(
          error = error,
          wrapped_error = wrapped_error,
          unknownFields = buildUnknownFields()
        )
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueryActivateGiftCardResponse> = object : ProtoAdapter<QueryActivateGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      QueryActivateGiftCardResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryActivateGiftCardResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // encodedSizeWithTag contributes nothing for a null value. A set status of PENDING (0) is
      // still counted, so a set one-of member survives a round trip as set.
      override fun encodedSize(`value`: QueryActivateGiftCardResponse): Int {
        var size = value.unknownFields.size
        size += QueryActivateGiftCardStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        size += QueryActivateGiftCardResponseError.ADAPTER.encodedSizeWithTag(2, value.error_response)
        return size
      }

      // Must stay consistent with encodedSize, since the length prefix written by an enclosing
      // message is taken from it.
      override fun encode(writer: ProtoWriter, `value`: QueryActivateGiftCardResponse) {
        QueryActivateGiftCardStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        QueryActivateGiftCardResponseError.ADAPTER.encodeWithTag(writer, 2, value.error_response)
        writer.writeBytes(value.unknownFields)
      }

      // Same bytes as the forward encode, produced back to front: unknown bytes first, then tag 2,
      // then tag 1.
      override fun encode(writer: ReverseProtoWriter, `value`: QueryActivateGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        QueryActivateGiftCardResponseError.ADAPTER.encodeWithTag(writer, 2, value.error_response)
        QueryActivateGiftCardStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      // If the input carries both tag 1 and tag 2, the constructor's one-of check throws
      // IllegalArgumentException rather than returning a message.
      override fun decode(reader: ProtoReader): QueryActivateGiftCardResponse {
        var status: QueryActivateGiftCardStatus? = null
        var error_response: QueryActivateGiftCardResponseError? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised enum number such as 5 is not dropped. It is stored as a varint
            // unknown field so re-encoding writes it back, and status keeps its previous value
            // (null if none).
            1 -> try {
              status = QueryActivateGiftCardStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> error_response = QueryActivateGiftCardResponseError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueryActivateGiftCardResponse(
          status = status,
          error_response = error_response,
          unknownFields = unknownFields
        )
      }

      // Status is kept as-is because an enum has nothing to redact; error_response is redacted
      // recursively and unknown bytes are discarded.
      override fun redact(`value`: QueryActivateGiftCardResponse): QueryActivateGiftCardResponse = value.copy(
        error_response = value.error_response?.let(QueryActivateGiftCardResponseError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Same builder-block shortcut as the nested message, applying the one-of-clearing setters.
     */
    fun build(body: Builder.() -> Unit): QueryActivateGiftCardResponse = Builder().apply(body).build()

    private const val serialVersionUID: Long = 0L
  }
}
