/*
 * Carries one boolean outcome at tag 1 as a proto3 message and also keeps any unknown fields.
 * Values enter through the constructor, the Builder or copy, and the companion ADAPTER converts
 * them to and from bytes. False is the proto3 default and is never written, so an absent tag 1
 * decodes as false. equals compares both the flag and the unknown bytes, and hashCode caches its
 * result in the Message base.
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
import kotlin.jvm.JvmField
import okio.ByteString

class SetPinPadButtonsResult(
  isSuccess: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetPinPadButtonsResult, SetPinPadButtonsResult.Builder>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY marks the field to be skipped on the wire when it holds its default, false.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val isSuccess: Boolean = isSuccess

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.isSuccess = isSuccess
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetPinPadButtonsResult) return false
    if (unknownFields != other.unknownFields) return false
    if (isSuccess != other.isSuccess) return false
    return true
  }

  override fun hashCode(): Int {
    // The base field holds 0 until a hash is stored, so zero means not yet computed, and a hash
    // that itself works out to 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds the flag in after the unknown bytes, using the Boolean hash of 1231 for true and
      // 1237 for false.
      result = result * 37 + isSuccess.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """isSuccess=$isSuccess"""
    return result.joinToString(prefix = "SetPinPadButtonsResult{", separator = ", ", postfix = "}")
  }

  fun copy(isSuccess: Boolean = this.isSuccess, unknownFields: ByteString = this.unknownFields):
      SetPinPadButtonsResult = SetPinPadButtonsResult(isSuccess, unknownFields)

  class Builder : Message.Builder<SetPinPadButtonsResult, Builder>() {
    @JvmField
    var isSuccess: Boolean = false

    fun isSuccess(isSuccess: Boolean): Builder {
      this.isSuccess = isSuccess
      return this
    }

    override fun build(): SetPinPadButtonsResult = SetPinPadButtonsResult(
      isSuccess = isSuccess,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetPinPadButtonsResult> =
        object : ProtoAdapter<SetPinPadButtonsResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetPinPadButtonsResult::class, 
      "type.googleapis.com/SetPinPadButtonsResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/set_pin_pad_buttons.proto"
    ) {
      override fun encodedSize(`value`: SetPinPadButtonsResult): Int {
        var size = value.unknownFields.size
        // For true, tag 1 with the varint wire type needs one key byte and one value byte, so the
        // size grows by 2. For false it stays at the unknown byte count.
        if (value.isSuccess != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isSuccess)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetPinPadButtonsResult) {
        if (value.isSuccess != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isSuccess)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SetPinPadButtonsResult) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // here still places tag 1 ahead of them, matching the forward encoder's order.
        writer.writeBytes(value.unknownFields)
        if (value.isSuccess != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isSuccess)
      }

      override fun decode(reader: ProtoReader): SetPinPadButtonsResult  {
        var isSuccess: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins because each one
            // overwrites the local.
            1 -> isSuccess = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetPinPadButtonsResult(
          isSuccess = isSuccess,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: SetPinPadButtonsResult): SetPinPadButtonsResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
