/*
 * Defines a proto3 response message and a nested error message, neither declaring any fields, so
 * each instance carries only the unknown bytes it was decoded with or built from. Both classes
 * have the same shape: the builder collects unknown fields, and ADAPTER decodes every tag into
 * them and writes them back unchanged. Equality, hashing and copying rest on those bytes alone,
 * and redaction drops them. The two classes share no state.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// The answer to a query for the data a reader collected.
public class QueryCollectDataResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryCollectDataResponse, QueryCollectDataResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * newBuilder seeds the builder with the current unknown bytes, so calling build() on it gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryCollectDataResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is cached in the hashCode field that Message provides, where 0 means not yet
   * computed, so bytes whose hash is 0 are rehashed on each call.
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
   * With no declared fields the list stays empty, so the result is always
   * QueryCollectDataResponse{} and unknown fields never appear in the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "QueryCollectDataResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): QueryCollectDataResponse = QueryCollectDataResponse(unknownFields)

  /**
   * build() passes along whatever unknown fields were added, so Builder().build() gives an empty
   * message.
   */
  public class Builder : Message.Builder<QueryCollectDataResponse, Builder>() {
    override fun build(): QueryCollectDataResponse = QueryCollectDataResponse(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<QueryCollectDataResponse> = object : ProtoAdapter<QueryCollectDataResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      QueryCollectDataResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryCollectDataResponse",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // The size equals the unknown byte count: a message holding 5 unknown bytes reports 5, and
      // an empty one reports 0.
      override fun encodedSize(`value`: QueryCollectDataResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: QueryCollectDataResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same single block of bytes, so both encode paths produce
      // identical output.
      override fun encode(writer: ReverseProtoWriter, `value`: QueryCollectDataResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag falls to the else branch and is kept as an unknown field, and empty input yields
      // a message with no bytes.
      override fun decode(reader: ProtoReader): QueryCollectDataResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return QueryCollectDataResponse(
          unknownFields = unknownFields,
        )
      }

      // Redaction copies the message with empty unknown bytes, so the result equals
      // QueryCollectDataResponse() whatever the input held.
      override fun redact(`value`: QueryCollectDataResponse): QueryCollectDataResponse = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  // The application error of a collect-data query.
  public class QueryCollectDataResponseError(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<QueryCollectDataResponseError, QueryCollectDataResponseError.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is QueryCollectDataResponseError) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * This uses the same caching as the outer hashCode, stored in this instance's own field.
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
      return result.joinToString(prefix = "QueryCollectDataResponseError{", separator = ", ", postfix = "}")
    }

    public fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): QueryCollectDataResponseError = QueryCollectDataResponseError(unknownFields)

    public class Builder : Message.Builder<QueryCollectDataResponseError, Builder>() {
      override fun build(): QueryCollectDataResponseError = QueryCollectDataResponseError(
        unknownFields = buildUnknownFields(),
      )
    }

    /**
     * ADAPTER here registers a type URL under the nested name
     * QueryCollectDataResponse.QueryCollectDataResponseError, but otherwise it encodes, decodes
     * and redacts just as the outer adapter does.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<QueryCollectDataResponseError> = object : ProtoAdapter<QueryCollectDataResponseError>(
        FieldEncoding.LENGTH_DELIMITED,
        QueryCollectDataResponseError::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.QueryCollectDataResponse.QueryCollectDataResponseError",
        Syntax.PROTO_3,
        null,
        null
      ) {
        override fun encodedSize(`value`: QueryCollectDataResponseError): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: QueryCollectDataResponseError) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: QueryCollectDataResponseError) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): QueryCollectDataResponseError {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return QueryCollectDataResponseError(
            unknownFields = unknownFields,
          )
        }

        // Like the outer redact, this returns the error with no bytes, equal to
        // QueryCollectDataResponseError().
        override fun redact(`value`: QueryCollectDataResponseError): QueryCollectDataResponseError = value.copy(
          unknownFields = ByteString.EMPTY,
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
