/*
 * Holds an immutable proto3 message of eight optional filter values (reader, location, creation
 * time, last four digits, amount, a standalone note, scope and merchant id) and the Wire adapter
 * that converts it to and from wire bytes. Encoding and decoding both go through the companion
 * ADAPTER, which is matched to the constructor's field tags. Bytes for tags it does not know are
 * kept in unknownFields, so a decode followed by an encode writes them back out. Because instances
 * never change, Builder, newBuilder and copy are the ways to get altered values, and equality and
 * hashing include the unknown bytes.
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
 * Every field is nullable and defaults to null, so a field missing from the input decodes as null
 * rather than as zero or an empty string. The tags 1 to 8 declared here must stay the same as the
 * numbers used in each adapter method below.
 */
class ListTransactionsFilter(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terminalReader",
    schemaIndex = 0,
  )
  @JvmField
  val terminal_reader: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terminalLocation",
    schemaIndex = 1,
  )
  @JvmField
  val terminal_location: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 2,
  )
  @JvmField
  val created: Long? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
  )
  @JvmField
  val last4: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 4,
  )
  @JvmField
  val amount: Long? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "xTerminalStandaloneNote",
    schemaIndex = 5,
  )
  @JvmField
  val x_terminal_standalone_note: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 6,
  )
  @JvmField
  val scope: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "merchantId",
    schemaIndex = 7,
  )
  @JvmField
  val merchant_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListTransactionsFilter, ListTransactionsFilter.Builder>(ADAPTER, unknownFields) {
  companion object {
    /**
     * This adapter is passed to the Message superclass constructor, so the message's own encode
     * and decode calls run through it. LENGTH_DELIMITED is how the message is framed when it is
     * nested inside another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ListTransactionsFilter> = object :
        ProtoAdapter<ListTransactionsFilter>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListTransactionsFilter::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ListTransactionsFilter", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // This total must match, byte for byte, what encode writes, because writers use it as the
      // length prefix when this message is nested. For example, with only terminal_reader = "abc"
      // set, the size is one key byte, one length byte and three content bytes, which makes 5,
      // plus the size of any unknown bytes.
      override fun encodedSize(`value`: ListTransactionsFilter): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.terminal_reader)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.terminal_location)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.created)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.last4)
        size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.amount)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.x_terminal_standalone_note)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.scope)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.merchant_id)
        return size
      }

      // The forward writer emits tags in ascending order and appends the preserved unknown bytes
      // last.
      override fun encode(writer: ProtoWriter, `value`: ListTransactionsFilter) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.terminal_reader)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.terminal_location)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.created)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.last4)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.amount)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.x_terminal_standalone_note)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.scope)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.merchant_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so these steps run in
      // mirror order: unknown bytes first, then tag 8 down to tag 1. The resulting bytes come out
      // in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ListTransactionsFilter) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.merchant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.scope)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.x_terminal_standalone_note)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.amount)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.last4)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.created)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.terminal_location)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.terminal_reader)
      }

      // The locals start as null, so any tag absent from the input leaves its field null. If a tag
      // appears more than once, each assignment overwrites the previous one, so the last value
      // read wins.
      override fun decode(reader: ProtoReader): ListTransactionsFilter {
        var terminal_reader: String? = null
        var terminal_location: String? = null
        var created: Long? = null
        var last4: String? = null
        var amount: Long? = null
        var x_terminal_standalone_note: String? = null
        var scope: String? = null
        var merchant_id: String? = null
        // forEachTag loops until the end of this message and returns the bytes gathered by
        // readUnknownField. That keeps any tag outside 1 to 8 intact for the next encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> terminal_reader = ProtoAdapter.STRING.decode(reader)
            2 -> terminal_location = ProtoAdapter.STRING.decode(reader)
            3 -> created = ProtoAdapter.INT64.decode(reader)
            4 -> last4 = ProtoAdapter.STRING.decode(reader)
            5 -> amount = ProtoAdapter.INT64.decode(reader)
            6 -> x_terminal_standalone_note = ProtoAdapter.STRING.decode(reader)
            7 -> scope = ProtoAdapter.STRING.decode(reader)
            8 -> merchant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The message is built only after the whole input has been read, so a partly read input
        // never produces a half-filled instance.
        return ListTransactionsFilter(
          terminal_reader = terminal_reader,
          terminal_location = terminal_location,
          created = created,
          last4 = last4,
          amount = amount,
          x_terminal_standalone_note = x_terminal_standalone_note,
          scope = scope,
          merchant_id = merchant_id,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps all eight named fields unchanged and drops only the unknown bytes.
      override fun redact(`value`: ListTransactionsFilter): ListTransactionsFilter =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This builder block is a shortcut; for example, build { amount = 500L } returns a message
     * where only amount is set and every other field is null.
     */
    fun build(body: Builder.() -> Unit): ListTransactionsFilter = Builder().apply(body).build()
  }

  // The builder receives every field and the unknown bytes, so calling build() on it without
  // changes returns a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.terminal_reader = terminal_reader
    builder.terminal_location = terminal_location
    builder.created = created
    builder.last4 = last4
    builder.amount = amount
    builder.x_terminal_standalone_note = x_terminal_standalone_note
    builder.scope = scope
    builder.merchant_id = merchant_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // The unknown bytes are compared first. Two messages with the same eight fields but different
  // unknown bytes are therefore not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListTransactionsFilter) return false
    if (unknownFields != other.unknownFields) return false
    if (terminal_reader != other.terminal_reader) return false
    if (terminal_location != other.terminal_location) return false
    if (created != other.created) return false
    if (last4 != other.last4) return false
    if (amount != other.amount) return false
    if (x_terminal_standalone_note != other.x_terminal_standalone_note) return false
    if (scope != other.scope) return false
    if (merchant_id != other.merchant_id) return false
    return true
  }

  // The result is cached in the inherited hashCode field, and 0 means it has not been computed
  // yet. A message whose real hash is 0 recomputes it on every call but always gets the same
  // value, which is sound because the fields never change.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running total by 37 and adds the next field's hash, using 0 for
      // null, so field order affects the result.
      result = result * 37 + (terminal_reader?.hashCode() ?: 0)
      result = result * 37 + (terminal_location?.hashCode() ?: 0)
      result = result * 37 + (created?.hashCode() ?: 0)
      result = result * 37 + (last4?.hashCode() ?: 0)
      result = result * 37 + (amount?.hashCode() ?: 0)
      result = result * 37 + (x_terminal_standalone_note?.hashCode() ?: 0)
      result = result * 37 + (scope?.hashCode() ?: 0)
      result = result * 37 + (merchant_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Only fields that are not null are listed, and string values go through sanitize. A message
  // with nothing set prints ListTransactionsFilter{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (terminal_reader != null) result += """terminal_reader=${sanitize(terminal_reader)}"""
    if (terminal_location != null) result += """terminal_location=${sanitize(terminal_location)}"""
    if (created != null) result += """created=$created"""
    if (last4 != null) result += """last4=${sanitize(last4)}"""
    if (amount != null) result += """amount=$amount"""
    if (x_terminal_standalone_note != null) result +=
        """x_terminal_standalone_note=${sanitize(x_terminal_standalone_note)}"""
    if (scope != null) result += """scope=${sanitize(scope)}"""
    if (merchant_id != null) result += """merchant_id=${sanitize(merchant_id)}"""
    return result.joinToString(prefix = "ListTransactionsFilter{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps the current value, while passing null explicitly clears that
  // field. The unknown bytes carry over unless they are replaced.
  fun copy(
    terminal_reader: String? = this.terminal_reader,
    terminal_location: String? = this.terminal_location,
    created: Long? = this.created,
    last4: String? = this.last4,
    amount: Long? = this.amount,
    x_terminal_standalone_note: String? = this.x_terminal_standalone_note,
    scope: String? = this.scope,
    merchant_id: String? = this.merchant_id,
    unknownFields: ByteString = this.unknownFields,
  ): ListTransactionsFilter = ListTransactionsFilter(terminal_reader, terminal_location, created,
      last4, amount, x_terminal_standalone_note, scope, merchant_id, unknownFields)

  // This mutable builder exposes each field through @JvmField, so Java code can assign it
  // directly. The setters return this, which allows calls to be chained before build().
  class Builder : Message.Builder<ListTransactionsFilter, Builder>() {
    @JvmField
    var terminal_reader: String? = null

    @JvmField
    var terminal_location: String? = null

    @JvmField
    var created: Long? = null

    @JvmField
    var last4: String? = null

    @JvmField
    var amount: Long? = null

    @JvmField
    var x_terminal_standalone_note: String? = null

    @JvmField
    var scope: String? = null

    @JvmField
    var merchant_id: String? = null

    fun terminal_reader(terminal_reader: String?): Builder {
      this.terminal_reader = terminal_reader
      return this
    }

    fun terminal_location(terminal_location: String?): Builder {
      this.terminal_location = terminal_location
      return this
    }

    fun created(created: Long?): Builder {
      this.created = created
      return this
    }

    fun last4(last4: String?): Builder {
      this.last4 = last4
      return this
    }

    fun amount(amount: Long?): Builder {
      this.amount = amount
      return this
    }

    fun x_terminal_standalone_note(x_terminal_standalone_note: String?): Builder {
      this.x_terminal_standalone_note = x_terminal_standalone_note
      return this
    }

    fun scope(scope: String?): Builder {
      this.scope = scope
      return this
    }

    fun merchant_id(merchant_id: String?): Builder {
      this.merchant_id = merchant_id
      return this
    }

    // This reads whatever values are current at the time of the call, so later setter calls affect
    // only later builds. The unknown bytes come from buildUnknownFields, which includes those
    // added by newBuilder.
    override fun build(): ListTransactionsFilter = ListTransactionsFilter(
      terminal_reader = terminal_reader,
      terminal_location = terminal_location,
      created = created,
      last4 = last4,
      amount = amount,
      x_terminal_standalone_note = x_terminal_standalone_note,
      scope = scope,
      merchant_id = merchant_id,
      unknownFields = buildUnknownFields()
    )
  }
}
