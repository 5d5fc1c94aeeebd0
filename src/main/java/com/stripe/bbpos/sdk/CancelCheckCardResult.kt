/*
 * Models a proto3 result message with one boolean field, isSuccess at tag 1, plus any
 * unknownFields read alongside it. The companion ADAPTER writes isSuccess only when it is true,
 * because false is the proto3 default, and decode restores false when the tag is absent.
 * newBuilder and Builder.build move both the flag and the unknown bytes between the immutable
 * message and its mutable builder. equals, hashCode and toString all depend on isSuccess.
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

/**
 * Result model for cancel_check_card
 *
 * @param isSuccess <p>
 *  Status of the cancel
 * </p>
 */
class CancelCheckCardResult(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val isSuccess: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelCheckCardResult, CancelCheckCardResult.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.isSuccess = isSuccess
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCheckCardResult) return false
    if (unknownFields != other.unknownFields) return false
    if (isSuccess != other.isSuccess) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the hash on the instance, with 0 meaning not yet computed; if the
    // mixed result itself comes out as 0, it is simply recomputed on the next call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Kotlin's Boolean hash is 1231 for true and 1237 for false, so with an unknown-bytes hash
      // h, a true flag gives h*37+1231.
      result = result * 37 + isSuccess.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only isSuccess is printed; the unknown bytes never appear in the text.
    result += """isSuccess=$isSuccess"""
    return result.joinToString(prefix = "CancelCheckCardResult{", separator = ", ", postfix = "}")
  }

  fun copy(isSuccess: Boolean = this.isSuccess, unknownFields: ByteString = this.unknownFields):
      CancelCheckCardResult = CancelCheckCardResult(isSuccess, unknownFields)

  class Builder : Message.Builder<CancelCheckCardResult, Builder>() {
    @JvmField
    var isSuccess: Boolean = false

    fun isSuccess(isSuccess: Boolean): Builder {
      this.isSuccess = isSuccess
      return this
    }

    override fun build(): CancelCheckCardResult = CancelCheckCardResult(isSuccess,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelCheckCardResult> = object :
        ProtoAdapter<CancelCheckCardResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCheckCardResult::class, 
      "type.googleapis.com/CancelCheckCardResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_check_card.proto"
    ) {
      override fun encodedSize(`value`: CancelCheckCardResult): Int {
        var size = value.unknownFields.size
        // A true flag adds two bytes, one for the tag-1 key and one for the varint value; false
        // adds nothing because it is omitted on the wire.
        if (value.isSuccess != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isSuccess)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCheckCardResult) {
        if (value.isSuccess != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isSuccess)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front, so the unknown bytes are written first
      // here to land after the field, matching the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, `value`: CancelCheckCardResult) {
        writer.writeBytes(value.unknownFields)
        if (value.isSuccess != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isSuccess)
      }

      override fun decode(reader: ProtoReader): CancelCheckCardResult {
        var isSuccess: Boolean = false
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> isSuccess = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CancelCheckCardResult(
          isSuccess = isSuccess,
          unknownFields = unknownFields
        )
      }

      // isSuccess is kept; only the unknown bytes are stripped.
      override fun redact(`value`: CancelCheckCardResult): CancelCheckCardResult =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
