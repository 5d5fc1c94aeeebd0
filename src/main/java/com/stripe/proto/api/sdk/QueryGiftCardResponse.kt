/*
 * Defines an immutable Wire protobuf message that carries an operation type plus at most one of
 * three alternative outcomes (an operation result, a pending/canceled status, or an error),
 * grouped in the oneof "gift_card_result". Changes go through newBuilder or copy, which produce
 * new instances. The Builder's setters for the three alternatives each clear the other two, so
 * build never trips the constructor's oneof check. The companion ADAPTER writes each set field by
 * tag and skips an operation type equal to its INVALID default. On decode it keeps unrecognized
 * enum numbers as unknown fields instead of failing, and redact drops unknown fields and recurses
 * into the nested messages.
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
import okio.ByteString

class QueryGiftCardResponse(
  operation_type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID,
  result: GiftCardOperation? = null,
  status: QueryGiftCardStatus? = null,
  error: GiftCardOperationError? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QueryGiftCardResponse, QueryGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  init {
    // Enforces the oneof rule at construction: passing, for example, both result and error throws
    // IllegalArgumentException, so any direct constructor or copy call must leave at least two of
    // the three null.
    require(countNonNull(result, status, error) <= 1) {
      "At most one of result, status, error may be non-null"
    }
  }

  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation#ADAPTER",
    oneofName = "gift_card_result",
    schemaIndex = 1
  )
  @JvmField
  val result: GiftCardOperation? = result

  @WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.QueryGiftCardResponse${"$"}QueryGiftCardStatus#ADAPTER",
    oneofName = "gift_card_result",
    schemaIndex = 2
  )
  @JvmField
  val status: QueryGiftCardStatus? = status

  @WireField(
    tag = 3,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperationError#ADAPTER",
    oneofName = "gift_card_result",
    schemaIndex = 3
  )
  @JvmField
  val error: GiftCardOperationError? = error

  /**
   * operation_type is listed first in the schema (schemaIndex 0) but uses tag 4. OMIT_IDENTITY
   * means the value is not written to the wire when it equals GIFT_CARD_OPERATION_TYPE_INVALID,
   * which the adapter's size and encode methods check explicitly.
   */
  @WireField(
    tag = 4,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation${"$"}Type#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "operationType",
    schemaIndex = 0
  )
  @JvmField
  val operation_type: GiftCardOperation.Type = operation_type

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.operation_type = operation_type
    builder.result = result
    builder.status = status
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (operation_type != other.operation_type) return false
    if (result != other.result) return false
    if (status != other.status) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the inherited hashCode field, where 0 means not yet computed. The
    // combination multiplies by 37 per field and counts a null alternative as 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + operation_type.hashCode()
      result = result * 37 + (this.result?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """operation_type=$operation_type"""
    // The let/?: false chain is just a null check: absent alternatives are left out of the text,
    // while operation_type is always printed.
    if (this.result?.let { it != null } ?: false) result += """result=${this.result}"""
    if (status?.let { it != null } ?: false) result += """status=$status"""
    if (error?.let { it != null } ?: false) result += """error=$error"""
    return result.joinToString(prefix = "QueryGiftCardResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    operation_type: GiftCardOperation.Type = this.operation_type,
    result: GiftCardOperation? = this.result,
    status: QueryGiftCardStatus? = this.status,
    error: GiftCardOperationError? = this.error,
    unknownFields: ByteString = this.unknownFields
  ): QueryGiftCardResponse = QueryGiftCardResponse(operation_type, result, status, error,
      unknownFields)

  class Builder : Message.Builder<QueryGiftCardResponse, Builder>() {
    @JvmField
    var operation_type: GiftCardOperation.Type =
        GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID

    @JvmField
    var result: GiftCardOperation? = null

    @JvmField
    var status: QueryGiftCardStatus? = null

    @JvmField
    var error: GiftCardOperationError? = null

    fun operation_type(operation_type: GiftCardOperation.Type): Builder = apply {
      this.operation_type = operation_type
    }

    // Selecting this alternative clears status and error to keep the oneof valid. Passing null
    // therefore leaves all three alternatives unset.
    fun result(result: GiftCardOperation?): Builder = apply {
      this.result = result
      this.status = null
      this.error = null
    }

    fun status(status: QueryGiftCardStatus?): Builder = apply {
      this.status = status
      this.result = null
      this.error = null
    }

    fun error(error: GiftCardOperationError?): Builder = apply {
      this.error = error
      this.result = null
      this.status = null
    }

    override fun build(): QueryGiftCardResponse = QueryGiftCardResponse(
      operation_type = operation_type,
      result = result,
      status = status,
      error = error,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Status values for the status alternative; PENDING is number 0 and serves as the adapter's
   * default value.
   */
  enum class QueryGiftCardStatus(
    override val `value`: Int
  ) : WireEnum {
    PENDING(0),
    CANCELED(1),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<QueryGiftCardStatus> = object :
          EnumAdapter<QueryGiftCardStatus>(QueryGiftCardStatus::class, Syntax.PROTO_3, PENDING) {
        override fun fromValue(`value`: Int): QueryGiftCardStatus? = QueryGiftCardStatus.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): QueryGiftCardStatus? = when (value) {
        0 -> PENDING
        1 -> CANCELED
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueryGiftCardResponse> = object : ProtoAdapter<QueryGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueryGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryGiftCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: QueryGiftCardResponse): Int {
        // Starts from the preserved unknown bytes. encodedSizeWithTag adds 0 for a null value, so
        // of the three alternatives only the one that is set contributes.
        var size = value.unknownFields.size
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) size +=
            GiftCardOperation.Type.ADAPTER.encodedSizeWithTag(4, value.operation_type)
        size += GiftCardOperation.ADAPTER.encodedSizeWithTag(1, value.result)
        size += QueryGiftCardStatus.ADAPTER.encodedSizeWithTag(2, value.status)
        size += GiftCardOperationError.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      // Writes tag 4 first, then tags 1 to 3, where null alternatives write nothing, and appends
      // the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: QueryGiftCardResponse) {
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) {
          GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 4, value.operation_type)
        }
        GiftCardOperation.ADAPTER.encodeWithTag(writer, 1, value.result)
        QueryGiftCardStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
        GiftCardOperationError.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output back to front, so these calls run in the opposite
      // order of the forward encode to yield the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: QueryGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        GiftCardOperationError.ADAPTER.encodeWithTag(writer, 3, value.error)
        QueryGiftCardStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
        GiftCardOperation.ADAPTER.encodeWithTag(writer, 1, value.result)
        if (value.operation_type != GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) {
          GiftCardOperation.Type.ADAPTER.encodeWithTag(writer, 4, value.operation_type)
        }
      }

      override fun decode(reader: ProtoReader): QueryGiftCardResponse {
        var operation_type: GiftCardOperation.Type =
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID
        var result: GiftCardOperation? = null
        var status: QueryGiftCardStatus? = null
        var error: GiftCardOperationError? = null
        // forEachTag visits each field in turn and returns the bytes gathered by readUnknownField
        // and addUnknownField. Fields that repeat overwrite earlier values in the locals.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> result = GiftCardOperation.ADAPTER.decode(reader)
            2 -> try {
              status = QueryGiftCardStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this code does not know, for example 5, is kept as a varint unknown
              // field so that re-encoding preserves it. status keeps whatever value it already
              // had.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> error = GiftCardOperationError.ADAPTER.decode(reader)
            4 -> try {
              operation_type = GiftCardOperation.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Same handling for operation_type: an unknown number is stored as an unknown field,
              // and operation_type stays INVALID unless an earlier tag 4 set it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return QueryGiftCardResponse(
          operation_type = operation_type,
          result = result,
          status = status,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Enum fields (operation_type and status) are kept as they are. result and error go through
      // their own adapters' redact, and unknown fields are dropped.
      override fun redact(value: QueryGiftCardResponse): QueryGiftCardResponse = value.copy(
        result = value.result?.let(GiftCardOperation.ADAPTER::redact),
        error = value.error?.let(GiftCardOperationError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets Kotlin callers fill a fresh Builder in a lambda, e.g. build { operation_type(t);
     * error(e) }, and returns the built message. The constructor's oneof check still applies if
     * the body sets fields directly.
     */
    fun build(body: Builder.() -> Unit): QueryGiftCardResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
