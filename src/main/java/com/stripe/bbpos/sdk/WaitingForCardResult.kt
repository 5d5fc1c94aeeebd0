/*
 * Holds one proto3 enum field, the card check mode, and keeps any unrecognized wire bytes
 * alongside it. Instances come from the constructor, from copy, or from Builder, whose build
 * attaches the unknown fields it has buffered. The companion ADAPTER sizes, encodes, decodes and
 * redacts values. Encoding omits the field when it equals CHECK_CARD_MODE_UNKNOWN, so a default
 * value and an absent field read back the same.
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

public class WaitingForCardResult(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.bbpos.sdk.CheckCardMode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val checkCardMode: CheckCardMode = CheckCardMode.CHECK_CARD_MODE_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WaitingForCardResult, WaitingForCardResult.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.checkCardMode = checkCardMode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WaitingForCardResult) return false
    // Unknown fields take part in equality, so two results with the same mode but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return checkCardMode == other.checkCardMode
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a value
    // whose hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With an unknown-fields hash of h, the result is h * 37 plus the enum's hash.
      result = result * 37 + checkCardMode.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """checkCardMode=$checkCardMode"""
    return result.joinToString(prefix = "WaitingForCardResult{", separator = ", ", postfix = "}")
  }

  public fun copy(checkCardMode: CheckCardMode = this.checkCardMode, unknownFields: ByteString =
      this.unknownFields): WaitingForCardResult = WaitingForCardResult(checkCardMode,
      unknownFields)

  public class Builder : Message.Builder<WaitingForCardResult, Builder>() {
    @JvmField
    public var checkCardMode: CheckCardMode = CheckCardMode.CHECK_CARD_MODE_UNKNOWN

    public fun checkCardMode(checkCardMode: CheckCardMode): Builder {
      this.checkCardMode = checkCardMode
      return this
    }

    override fun build(): WaitingForCardResult = WaitingForCardResult(
      checkCardMode = checkCardMode,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<WaitingForCardResult> = object :
        ProtoAdapter<WaitingForCardResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      WaitingForCardResult::class, 
      "type.googleapis.com/WaitingForCardResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/on_waiting_for_card.proto"
    ) {
      override fun encodedSize(value: WaitingForCardResult): Int {
        var size = value.unknownFields.size
        // The identity value adds nothing, matching OMIT_IDENTITY; otherwise the size grows by the
        // tag plus the enum's varint.
        if (value.checkCardMode != CheckCardMode.CHECK_CARD_MODE_UNKNOWN)
            size += CheckCardMode.ADAPTER.encodedSizeWithTag(1, value.checkCardMode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: WaitingForCardResult) {
        if (value.checkCardMode != CheckCardMode.CHECK_CARD_MODE_UNKNOWN)
            CheckCardMode.ADAPTER.encodeWithTag(writer, 1, value.checkCardMode)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the back, so writing unknown fields first places
      // them after field 1, giving the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: WaitingForCardResult) {
        writer.writeBytes(value.unknownFields)
        if (value.checkCardMode != CheckCardMode.CHECK_CARD_MODE_UNKNOWN)
            CheckCardMode.ADAPTER.encodeWithTag(writer, 1, value.checkCardMode)
      }

      override fun decode(reader: ProtoReader): WaitingForCardResult {
        var checkCardMode: CheckCardMode = CheckCardMode.CHECK_CARD_MODE_UNKNOWN
        // forEachTag returns the bytes of every unknown field it met, including the enum numbers
        // added in the catch below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              checkCardMode = CheckCardMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized enum values are preserved as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return WaitingForCardResult(
          checkCardMode = checkCardMode,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown fields and keeps checkCardMode as it is.
      override fun redact(value: WaitingForCardResult): WaitingForCardResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
