/*
 * Holds one page of transactions from a proto3 response, together with a more-results flag, an
 * optional next-page cursor and an optional Error, and converts it to and from the protobuf wire
 * format. Values reach the immutable message either through the constructor or through the mutable
 * Builder, whose build() calls that constructor. The companion ADAPTER writes fields by tags 1 to
 * 4 and, when decoding, gathers tags it does not know into unknownFields so they are written back
 * out on re-encode. The hash is computed once and then cached.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.sdk.Error
import okio.ByteString

public class ListTransactionsResponse(
  data_: List<Transaction> = emptyList(),
  has_more: Boolean = false,
  next_page: String? = null,
  error: Error? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListTransactionsResponse, ListTransactionsResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * With OMIT_IDENTITY, false is the default and is left off the wire, which is why the encoders
   * test has_more before writing tag 2.
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasMore",
    schemaIndex = 1
  )
  @JvmField
  public val has_more: Boolean = has_more

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "nextPage",
    schemaIndex = 2
  )
  @JvmField
  public val next_page: String? = next_page

  @WireField(
    tag = 4,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  @JvmField
  public val error: Error? = error

  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.Transaction#ADAPTER",
    label = WireField.Label.REPEATED,
    declaredName = "data",
    schemaIndex = 0
  )
  @JvmField
  public val data_: List<Transaction> = immutableCopyOf("data_", data_)

  /**
   * Unknown fields are carried into the builder, so building it unchanged gives a message equal to
   * this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.data_ = data_
    builder.has_more = has_more
    builder.next_page = next_page
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListTransactionsResponse) return false
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    if (has_more != other.has_more) return false
    if (next_page != other.next_page) return false
    if (error != other.error) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field uses 0 to mean not yet computed, so a message whose real hash
    // is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + data_.hashCode()
      result = result * 37 + has_more.hashCode()
      result = result * 37 + (next_page?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The list and null fields are left out of the text, but has_more is always shown, for example
    // ListTransactionsResponse{has_more=false}.
    if (data_.isNotEmpty()) result += """data_=$data_"""
    result += """has_more=$has_more"""
    if (next_page != null) result += """next_page=${sanitize(next_page)}"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "ListTransactionsResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    data_: List<Transaction> = this.data_,
    has_more: Boolean = this.has_more,
    next_page: String? = this.next_page,
    error: Error? = this.error,
    unknownFields: ByteString = this.unknownFields
  ): ListTransactionsResponse = ListTransactionsResponse(data_, has_more, next_page, error,
      unknownFields)

  public class Builder : Message.Builder<ListTransactionsResponse, Builder>() {
    @JvmField
    public var data_: List<Transaction> = emptyList()

    @JvmField
    public var has_more: Boolean = false

    @JvmField
    public var next_page: String? = null

    @JvmField
    public var error: Error? = null

    // Assigning the public data_ field directly skips this null-element check, which only the
    // fluent setter applies.
    public fun data_(data_: List<Transaction>): Builder {
      checkElementsNotNull(data_)
      this.data_ = data_
      return this
    }

    public fun has_more(has_more: Boolean): Builder {
      this.has_more = has_more
      return this
    }

    public fun next_page(next_page: String?): Builder {
      this.next_page = next_page
      return this
    }

    public fun error(error: Error?): Builder {
      this.error = error
      return this
    }

    public override fun build(): ListTransactionsResponse = ListTransactionsResponse(
      data_ = data_,
      has_more = has_more,
      next_page = next_page,
      error = error,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListTransactionsResponse> = object :
        ProtoAdapter<ListTransactionsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListTransactionsResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ListTransactionsResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size must match the bytes that encode writes: a false has_more adds nothing, in step
      // with the encoders skipping it.
      public override fun encodedSize(`value`: ListTransactionsResponse): Int {
        var size = value.unknownFields.size +
            Transaction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data_)
        if (value.has_more) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.next_page)
        size += Error.ADAPTER.encodedSizeWithTag(4, value.error)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListTransactionsResponse) {
        Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
        if (value.has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.next_page)
        Error.ADAPTER.encodeWithTag(writer, 4, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the opposite
      // order, unknown bytes first and tag 1 last, to give the same byte layout as the forward
      // encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: ListTransactionsResponse) {
        writer.writeBytes(value.unknownFields)
        Error.ADAPTER.encodeWithTag(writer, 4, value.error)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.next_page)
        if (value.has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more)
        Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
      }

      public override fun decode(reader: ProtoReader): ListTransactionsResponse {
        val data_ = mutableListOf<Transaction>()
        // Kept nullable so that an absent tag 2 can fall back to false when the message is built.
        var has_more: Boolean? = null
        var next_page: String? = null
        var error: Error? = null
        // forEachTag returns the bytes kept by readUnknownField for tags outside 1 to 4.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes one Transaction and appends it, so three tag-1 records
            // give a list of three.
            1 -> data_.add(Transaction.ADAPTER.decode(reader))
            2 -> has_more = ProtoAdapter.BOOL.decode(reader)
            3 -> next_page = ProtoAdapter.STRING.decode(reader)
            4 -> error = Error.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListTransactionsResponse(
          data_ = data_,
          has_more = has_more ?: false,
          next_page = next_page,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Transactions and the error are redacted through their own adapters, and unknown fields are
      // dropped because their contents cannot be inspected. has_more and next_page are copied
      // unchanged.
      public override fun redact(`value`: ListTransactionsResponse): ListTransactionsResponse =
          value.copy(
        data_ = value.data_.redactElements(Transaction.ADAPTER),
        error = value.error?.let(Error.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the caller's block on a fresh Builder and then builds the message, so any field the
     * block leaves unset keeps its builder default.
     */
    public fun build(body: Builder.() -> Unit): ListTransactionsResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
