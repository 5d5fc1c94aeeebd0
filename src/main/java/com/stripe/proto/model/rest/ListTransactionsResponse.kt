/*
 * Holds one page of TerminalTransaction records as an immutable Wire proto3 message: a repeated
 * data_ list plus has_more and next_page, which use the BoolValue and StringValue wrapper
 * adapters, so null (absent) stays distinct from false or empty. ADAPTER turns bytes into
 * instances and back. newBuilder, copy and Builder produce changed instances from an existing one.
 * Tags the adapter does not recognize are kept in unknownFields through decode, copy and the
 * builder, and are written back out after the known fields.
 */
package com.stripe.proto.model.rest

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
import kotlin.jvm.JvmField
import okio.ByteString

public class ListTransactionsResponse(
  data_: List<TerminalTransaction> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "hasMore",
    schemaIndex = 1,
  )
  @JvmField
  public val has_more: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "nextPage",
    schemaIndex = 2,
  )
  @JvmField
  public val next_page: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListTransactionsResponse, ListTransactionsResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than the constructor so the incoming list goes through
   * immutableCopyOf, labelled "data_", before it is stored. On the wire it is repeated tag 1,
   * named data in the schema.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.TerminalTransaction#ADAPTER",
    label = WireField.Label.REPEATED,
    declaredName = "data",
    schemaIndex = 0,
  )
  @JvmField
  public val data_: List<TerminalTransaction> = immutableCopyOf("data_", data_)

  /**
   * The builder gets the same list reference. build() sends it back through the constructor, where
   * it is processed again.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.data_ = data_
    builder.has_more = has_more
    builder.next_page = next_page
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two responses with identical known fields still
   * differ if one kept unrecognized bytes from decoding.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListTransactionsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    if (has_more != other.has_more) return false
    if (next_page != other.next_page) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
   * that itself comes out as 0 is therefore recomputed on every call. A null field adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + data_.hashCode()
      result = result * 37 + (has_more?.hashCode() ?: 0)
      result = result * 37 + (next_page?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Empty or null fields are left out, so a response with only has_more = true prints
   * ListTransactionsResponse{has_more=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (data_.isNotEmpty()) result += """data_=$data_"""
    if (has_more != null) result += """has_more=$has_more"""
    if (next_page != null) result += """next_page=$next_page"""
    return result.joinToString(prefix = "ListTransactionsResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    data_: List<TerminalTransaction> = this.data_,
    has_more: Boolean? = this.has_more,
    next_page: String? = this.next_page,
    unknownFields: ByteString = this.unknownFields,
  ): ListTransactionsResponse = ListTransactionsResponse(data_, has_more, next_page, unknownFields)

  public class Builder : Message.Builder<ListTransactionsResponse, Builder>() {
    @JvmField
    public var data_: List<TerminalTransaction> = emptyList()

    @JvmField
    public var has_more: Boolean? = null

    @JvmField
    public var next_page: String? = null

    // Unlike assigning the data_ field directly, this setter checks for null elements here with
    // checkElementsNotNull.
    public fun data_(data_: List<TerminalTransaction>): Builder {
      checkElementsNotNull(data_)
      this.data_ = data_
      return this
    }

    public fun has_more(has_more: Boolean?): Builder {
      this.has_more = has_more
      return this
    }

    public fun next_page(next_page: String?): Builder {
      this.next_page = next_page
      return this
    }

    public override fun build(): ListTransactionsResponse = ListTransactionsResponse(
      data_ = data_,
      has_more = has_more,
      next_page = next_page,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListTransactionsResponse> = object :
        ProtoAdapter<ListTransactionsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListTransactionsResponse::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.ListTransactionsResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Must agree with encode: unknown bytes, plus every element of data_ under tag 1 (an empty
      // list adds nothing), plus each wrapper field only when non-null.
      public override fun encodedSize(`value`: ListTransactionsResponse): Int {
        var size = value.unknownFields.size
        size += TerminalTransaction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data_)
        if (value.has_more != null) size += BOOL_VALUE.encodedSizeWithTag(2, value.has_more)
        if (value.next_page != null) size += STRING_VALUE.encodedSizeWithTag(3, value.next_page)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListTransactionsResponse) {
        TerminalTransaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
        if (value.has_more != null) BOOL_VALUE.encodeWithTag(writer, 2, value.has_more)
        if (value.next_page != null) STRING_VALUE.encodeWithTag(writer, 3, value.next_page)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the back, so fields go in descending tag order, and unknown
      // bytes go first so they end up last, as in the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ListTransactionsResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.next_page != null) STRING_VALUE.encodeWithTag(writer, 3, value.next_page)
        if (value.has_more != null) BOOL_VALUE.encodeWithTag(writer, 2, value.has_more)
        TerminalTransaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
      }

      // Each tag-1 occurrence appends one transaction, in wire order. For tags 2 and 3 a later
      // occurrence overwrites an earlier one.
      public override fun decode(reader: ProtoReader): ListTransactionsResponse {
        var data_ = mutableListOf<TerminalTransaction>()
        var has_more: Boolean? = null
        var next_page: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> data_.add(TerminalTransaction.ADAPTER.decode(reader))
            2 -> has_more = BOOL_VALUE.decode(reader)
            3 -> next_page = STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListTransactionsResponse(
          data_ = data_,
          has_more = has_more,
          next_page = next_page,
          unknownFields = unknownFields
        )
      }

      // Each transaction is redacted by its own adapter, each present wrapper field by its
      // adapter's redact, and unknown bytes are dropped.
      public override fun redact(`value`: ListTransactionsResponse): ListTransactionsResponse =
          value.copy(
        data_ = value.data_.redactElements(TerminalTransaction.ADAPTER),
        has_more = value.has_more?.let(BOOL_VALUE::redact),
        next_page = value.next_page?.let(STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, for example build { has_more = false }, then builds the
     * message.
     */
    public fun build(body: Builder.() -> Unit): ListTransactionsResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
