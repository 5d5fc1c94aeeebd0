/*
 * Holds one proto3 request message for listing transactions, with an optional query, limit, page
 * and filter plus a millisecond timeout, and it keeps any unread wire bytes in unknownFields.
 * Instances are immutable, so changes go through copy, newBuilder or the Builder, whose build()
 * turns the buffered unknown bytes into a new message. The companion ADAPTER sizes, encodes,
 * decodes and redacts the message through the Wire runtime, and all four of those steps must agree
 * on tags 1, 2, 3, 5 and 6. The four nullable fields use null for absent, but timeout_ms uses
 * proto3 implicit presence: it is never written when 0, and it decodes to 0 when its tag is
 * missing.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * No field is declared for tag 4, so a tag 4 read from the wire ends up in unknownFields like any
 * other undeclared tag.
 */
public class ListTransactionsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  @JvmField
  public val query: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 1,
  )
  @JvmField
  public val limit: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  @JvmField
  public val page: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.api.sdk.ListTransactionsFilter#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  public val filter: ListTransactionsFilter? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "timeoutMs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  public val timeout_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListTransactionsRequest, ListTransactionsRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are copied along with the declared ones, so a request that goes through
   * newBuilder() and build() keeps the bytes this class does not model.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.query = query
    builder.limit = limit
    builder.page = page
    builder.filter = filter
    builder.timeout_ms = timeout_ms
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListTransactionsRequest) return false
    // Unknown bytes count toward equality, so two requests whose declared fields match but whose
    // retained unknown bytes differ are not equal.
    if (unknownFields != other.unknownFields) return false
    if (query != other.query) return false
    if (limit != other.limit) return false
    if (page != other.page) return false
    if (filter != other.filter) return false
    if (timeout_ms != other.timeout_ms) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the superclass field, where 0 means not yet computed, so a message
    // whose real hash is 0 recomputes it on every call; null fields add 0 after the running value
    // is multiplied by 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (query?.hashCode() ?: 0)
      result = result * 37 + (limit?.hashCode() ?: 0)
      result = result * 37 + (page?.hashCode() ?: 0)
      result = result * 37 + (filter?.hashCode() ?: 0)
      result = result * 37 + timeout_ms.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null optional fields are listed, while timeout_ms is always shown, giving for
    // example ListTransactionsRequest{limit=10, timeout_ms=0}.
    if (query != null) result += """query=${sanitize(query)}"""
    if (limit != null) result += """limit=$limit"""
    if (page != null) result += """page=${sanitize(page)}"""
    if (filter != null) result += """filter=$filter"""
    result += """timeout_ms=$timeout_ms"""
    return result.joinToString(prefix = "ListTransactionsRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so a call such as copy(limit = 20) changes one
   * field and keeps the retained unknown bytes.
   */
  public fun copy(
    query: String? = this.query,
    limit: Int? = this.limit,
    page: String? = this.page,
    filter: ListTransactionsFilter? = this.filter,
    timeout_ms: Long = this.timeout_ms,
    unknownFields: ByteString = this.unknownFields,
  ): ListTransactionsRequest = ListTransactionsRequest(query, limit, page, filter, timeout_ms,
      unknownFields)

  /**
   * The builder's fields and defaults mirror the constructor, and each setter returns the same
   * builder so that calls can be chained.
   */
  public class Builder : Message.Builder<ListTransactionsRequest, Builder>() {
    @JvmField
    public var query: String? = null

    @JvmField
    public var limit: Int? = null

    @JvmField
    public var page: String? = null

    @JvmField
    public var filter: ListTransactionsFilter? = null

    @JvmField
    public var timeout_ms: Long = 0L

    public fun query(query: String?): Builder {
      this.query = query
      return this
    }

    public fun limit(limit: Int?): Builder {
      this.limit = limit
      return this
    }

    public fun page(page: String?): Builder {
      this.page = page
      return this
    }

    public fun filter(filter: ListTransactionsFilter?): Builder {
      this.filter = filter
      return this
    }

    public fun timeout_ms(timeout_ms: Long): Builder {
      this.timeout_ms = timeout_ms
      return this
    }

    // buildUnknownFields() gathers whatever addUnknownFields() collected, which is how
    // newBuilder() carries decoded bytes through to the new message.
    public override fun build(): ListTransactionsRequest = ListTransactionsRequest(
      query = query,
      limit = limit,
      page = page,
      filter = filter,
      timeout_ms = timeout_ms,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListTransactionsRequest> = object :
        ProtoAdapter<ListTransactionsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListTransactionsRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ListTransactionsRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      public override fun encodedSize(`value`: ListTransactionsRequest): Int {
        // The size starts from the raw unknown bytes, and Wire's encodedSizeWithTag adds nothing
        // for a null value, so absent optional fields cost zero bytes.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.query)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.page)
        size += ListTransactionsFilter.ADAPTER.encodedSizeWithTag(5, value.filter)
        // This guard must match the one in both encode methods, otherwise the computed size would
        // differ from the bytes written; timeout_ms = 5000 adds one tag byte plus a two-byte
        // varint, which is 3 bytes.
        if (value.timeout_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.timeout_ms)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListTransactionsRequest): Unit {
        // Fields are written in ascending tag order, and the unknown bytes are appended after
        // them.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.query)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page)
        ListTransactionsFilter.ADAPTER.encodeWithTag(writer, 5, value.filter)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.timeout_ms)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ListTransactionsRequest):
          Unit {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to produce
        // the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.timeout_ms)
        ListTransactionsFilter.ADAPTER.encodeWithTag(writer, 5, value.filter)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.query)
      }

      public override fun decode(reader: ProtoReader): ListTransactionsRequest {
        var query: String? = null
        var limit: Int? = null
        var page: String? = null
        var filter: ListTransactionsFilter? = null
        var timeout_ms: Long = 0L
        // forEachTag returns the bytes gathered by readUnknownField; if a tag repeats, the last
        // value read replaces earlier ones, and this includes filter, which is not merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> query = ProtoAdapter.STRING.decode(reader)
            2 -> limit = ProtoAdapter.INT32.decode(reader)
            3 -> page = ProtoAdapter.STRING.decode(reader)
            5 -> filter = ListTransactionsFilter.ADAPTER.decode(reader)
            6 -> timeout_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListTransactionsRequest(
          query = query,
          limit = limit,
          page = page,
          filter = filter,
          timeout_ms = timeout_ms,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into filter and drops unknownFields, while query, limit, page and
      // timeout_ms are kept unchanged.
      public override fun redact(`value`: ListTransactionsRequest): ListTransactionsRequest =
          value.copy(
        filter = value.filter?.let(ListTransactionsFilter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This Kotlin DSL entry point runs the block on a fresh Builder, as in build { limit = 10 },
     * and then calls build().
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): ListTransactionsRequest =
        Builder().apply(body).build()
  }
}
