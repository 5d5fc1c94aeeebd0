/*
 * Holds one proto3 enum field, the manual PAN entry type, as an immutable Wire message and
 * converts it to and from protobuf bytes. The companion ADAPTER does all sizing, encoding and
 * decoding, while newBuilder, Builder and copy carry the field and any retained unknown-field
 * bytes between immutable instances and a mutable builder. Field 1 is written only when it differs
 * from MANUAL_PAN_ENTRY_TYPE_UNKNOWN, so that default value travels as an absent field. Unknown
 * tags and unrecognised enum numbers are kept as raw unknown fields and written back out after the
 * known field.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class RequestManualPanEntryResult(
    @field:JvmField
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.bbpos.sdk.ManualPanEntryType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    val manualPanEntry: ManualPanEntryType = ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestManualPanEntryResult, RequestManualPanEntryResult.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.manualPanEntry = manualPanEntry
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality also compares unknownFields, so two messages with the same entry type but different
   * retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestManualPanEntryResult) return false
    if (unknownFields != other.unknownFields) return false
    return manualPanEntry == other.manualPanEntry
  }

  /**
   * The hash is cached in the inherited hashCode field, and 0 means "not computed yet", so a hash
   * that really works out to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds the entry type into the unknown-field hash with multiplier 37, e.g. unknown hash 2
      // and enum hash 5 give 2*37+5 = 79.
      result = result * 37 + manualPanEntry.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """manualPanEntry=$manualPanEntry"""
    return result.joinToString(prefix = "RequestManualPanEntryResult{", separator = ", ", postfix =
        "}")
  }

  /**
   * Unless overridden, the copy keeps this instance's unknownFields, which is what lets redact
   * drop only those bytes.
   */
  fun copy(
    manualPanEntry: ManualPanEntryType = this.manualPanEntry,
    unknownFields: ByteString = this.unknownFields
  ): RequestManualPanEntryResult = RequestManualPanEntryResult(manualPanEntry, unknownFields)

  class Builder : Message.Builder<RequestManualPanEntryResult, Builder>() {
    @JvmField
    var manualPanEntry: ManualPanEntryType = ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN

    fun manualPanEntry(manualPanEntry: ManualPanEntryType): Builder {
      this.manualPanEntry = manualPanEntry
      return this
    }

    // buildUnknownFields returns the bytes gathered through addUnknownFields, so a builder made by
    // newBuilder round-trips the unknown fields.
    override fun build(): RequestManualPanEntryResult = RequestManualPanEntryResult(
      manualPanEntry = manualPanEntry,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @field:JvmField
    @Suppress("DEPRECATION")
    val ADAPTER: ProtoAdapter<RequestManualPanEntryResult> = object :
        ProtoAdapter<RequestManualPanEntryResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestManualPanEntryResult::class, 
      "type.googleapis.com/RequestManualPanEntryResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/on_request_manual_pan_entry.proto"
    ) {
      // Must match exactly what encode writes: the unknown bytes plus tag and varint for field 1,
      // counted only when the value is not the default.
      override fun encodedSize(value: RequestManualPanEntryResult): Int {
        var size = value.unknownFields.size
        if (value.manualPanEntry != ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN)
            size += ManualPanEntryType.ADAPTER.encodedSizeWithTag(1, value.manualPanEntry)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestManualPanEntryResult) {
        if (value.manualPanEntry != ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN)
            ManualPanEntryType.ADAPTER.encodeWithTag(writer, 1, value.manualPanEntry)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first places
      // them after field 1 in the output, the same order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RequestManualPanEntryResult) {
        writer.writeBytes(value.unknownFields)
        if (value.manualPanEntry != ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN)
            ManualPanEntryType.ADAPTER.encodeWithTag(writer, 1, value.manualPanEntry)
      }

      // Starts from the default, so a message with no tag 1 decodes to
      // MANUAL_PAN_ENTRY_TYPE_UNKNOWN; if tag 1 appears more than once, the last value overwrites
      // the earlier ones.
      override fun decode(reader: ProtoReader): RequestManualPanEntryResult {
        var manualPanEntry: ManualPanEntryType = ManualPanEntryType.MANUAL_PAN_ENTRY_TYPE_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              manualPanEntry = ManualPanEntryType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognised enum values are kept as unknown fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestManualPanEntryResult(
          manualPanEntry = manualPanEntry,
          unknownFields = unknownFields
        )
      }

      // The entry type is not marked redacted, so only the unknown fields are cleared and the enum
      // value survives redaction.
      override fun redact(value: RequestManualPanEntryResult): RequestManualPanEntryResult =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
