/*
 * Defines a proto3 message that pairs a repeated list of SdkReaderRecord entries with an account
 * id, plus a mutable Builder and a ProtoAdapter that sizes, encodes, decodes and redacts it.
 * Values come from the constructor, copy, newBuilder followed by Builder.build, or the inline
 * build helper. The adapter writes and reads tag 1 for records and tag 2 for account_id. It
 * carries any other tag along as unknownFields. Equality and hashing cover those unknown bytes as
 * well as both fields.
 */
package com.stripe.proto.model.offline_mode

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * A batch of SdkReaderRecord entries together with the account they belong to.
 */
public class SdkReaderRecords(
  records: List<SdkReaderRecord> = emptyList(),
  account_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SdkReaderRecords, SdkReaderRecords.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.offline_mode.SdkReaderRecord#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf so the message keeps its own read-only list rather than the
   * caller's list.
   */
  @JvmField
  public val records: List<SdkReaderRecord> = immutableCopyOf("records", records)

  /**
   * Account the records are attributed to.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "accountId",
    schemaIndex = 1,
  )
  /**
   * An empty string is the proto3 default and is never written, so a decoded message shows ""
   * whether the field was absent or empty.
   */
  @JvmField
  public val account_id: String = account_id

  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.records = records
    builder.account_id = account_id
    // Unknown bytes are copied into the builder so that a rebuilt message still re-emits fields
    // this schema does not know.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SdkReaderRecords) return false
    // Two messages with equal records and account_id but different unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (records != other.records) return false
    if (account_id != other.account_id) return false
    return true
  }

  override public fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means not yet computed. A message whose real
    // hash is 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + records.hashCode()
      result = result * 37 + account_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // An empty record list is left out of the text, while account_id always appears after passing
    // through sanitize.
    if (records.isNotEmpty()) result += """records=$records"""
    result += """account_id=${sanitize(account_id)}"""
    return result.joinToString(prefix = "SdkReaderRecords{", separator = ", ", postfix = "}")
  }

  public fun copy(
    records: List<SdkReaderRecord> = this.records,
    account_id: String = this.account_id,
    unknownFields: ByteString = this.unknownFields,
  ): SdkReaderRecords = SdkReaderRecords(records, account_id, unknownFields)

  public class Builder : Message.Builder<SdkReaderRecords, Builder>() {
    @JvmField
    public var records: List<SdkReaderRecord> = emptyList()

    @JvmField
    public var account_id: String = ""

    public fun records(records: List<SdkReaderRecord>): Builder {
      // Rejects lists containing null entries, which Java callers could otherwise pass in.
      checkElementsNotNull(records)
      this.records = records
      return this
    }

    public fun account_id(account_id: String): Builder {
      this.account_id = account_id
      return this
    }

    override public fun build(): SdkReaderRecords = SdkReaderRecords(
      records = records,
      account_id = account_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SdkReaderRecords> = object :
        ProtoAdapter<SdkReaderRecords>(
      FieldEncoding.LENGTH_DELIMITED, 
      SdkReaderRecords::class, 
      "type.googleapis.com/com.stripe.proto.model.offline_mode.SdkReaderRecords", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/offline_mode/sdk_reader_data.proto"
    ) {
      override fun encodedSize(`value`: SdkReaderRecords): Int {
        var size = value.unknownFields.size
        // Each record is written as its own tag-1 field, so an empty list adds nothing to the
        // size.
        size += SdkReaderRecord.ADAPTER.asRepeated().encodedSizeWithTag(1, value.records)
        if (value.account_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.account_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SdkReaderRecords) {
        SdkReaderRecord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.records)
        if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.account_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // of the forward encode. This still yields records, then account_id, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: SdkReaderRecords) {
        writer.writeBytes(value.unknownFields)
        if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.account_id)
        SdkReaderRecord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.records)
      }

      override fun decode(reader: ProtoReader): SdkReaderRecords {
        var records: MutableList<SdkReaderRecord> = mutableListOf()
        var account_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one record in wire order, whereas a repeated tag 2
            // leaves only the last value read.
            1 -> records.add(SdkReaderRecord.ADAPTER.decode(reader))
            2 -> account_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SdkReaderRecords(
          records = records,
          account_id = account_id,
          unknownFields = unknownFields
        )
      }

      // Each record is redacted by its own adapter, and the unknown bytes are dropped because
      // their contents cannot be inspected. account_id is kept unchanged.
      override fun redact(`value`: SdkReaderRecords): SdkReaderRecords = value.copy(
        records = value.records.redactElements(SdkReaderRecord.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets Kotlin callers write SdkReaderRecords.build { account_id = "x" }, which sets fields on
     * a fresh Builder before building.
     */
    @JvmSynthetic
    public inline fun build(block: Builder.() -> Unit): SdkReaderRecords =
        Builder().apply(block).build()
  }
}
