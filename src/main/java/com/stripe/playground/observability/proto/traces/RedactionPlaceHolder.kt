/*
 * Models a proto3 message with two flags, redacted (tag 1) and malformed (tag 2), plus unknown
 * fields, and converts it to and from wire bytes through the companion ADAPTER. Both fields use
 * OMIT_IDENTITY, so a false flag is never written, and a placeholder with both flags false and no
 * unknown fields encodes to zero bytes. The forward and reverse encoders produce the same layout,
 * and decode restores false for any tag that is absent. Builder, newBuilder and copy move both
 * flags and the unknown fields between instances.
 */
package com.stripe.playground.observability.proto.traces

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
 * Placeholder object for redacted message fields.
 */
class RedactionPlaceHolder(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val redacted: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val malformed: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RedactionPlaceHolder, RedactionPlaceHolder.Builder>(ADAPTER, unknownFields) {
  /**
   * unknownFields are copied too, so newBuilder().build() equals this message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.redacted = redacted
    builder.malformed = malformed
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RedactionPlaceHolder) return false
    // Unrecognized bytes take part in equality, so matching flags alone are not enough.
    if (unknownFields != other.unknownFields) return false
    if (redacted != other.redacted) return false
    if (malformed != other.malformed) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field, where 0 means not computed, so a
    // computed 0 is recalculated on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag feeds a distinct
      // value into the factor-37 fold.
      result = result * 37 + redacted.hashCode()
      result = result * 37 + malformed.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the encoder, toString always prints both flags, false included, for example
    // RedactionPlaceHolder{redacted=true, malformed=false}.
    result += """redacted=$redacted"""
    result += """malformed=$malformed"""
    return result.joinToString(prefix = "RedactionPlaceHolder{", separator = ", ", postfix = "}")
  }

  fun copy(
    redacted: Boolean = this.redacted,
    malformed: Boolean = this.malformed,
    unknownFields: ByteString = this.unknownFields
  ): RedactionPlaceHolder = RedactionPlaceHolder(redacted, malformed, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // The type URL names a proto package that differs from this Kotlin package, so anything that
    // resolves the type by URL must use that string.
    @JvmField
    val ADAPTER: ProtoAdapter<RedactionPlaceHolder> = object :
        ProtoAdapter<RedactionPlaceHolder>(
      FieldEncoding.LENGTH_DELIMITED, 
      RedactionPlaceHolder::class, 
      "type.googleapis.com/com.stripe.terminal.redaction.RedactionPlaceHolder", 
      Syntax.PROTO_3, 
      null, 
      "redaction_placeholder.proto"
    ) {
      override fun encodedSize(value: RedactionPlaceHolder): Int {
        var size = value.unknownFields.size
        // False is the proto3 default and is skipped; a true flag costs a one-byte key plus a
        // one-byte value, so redacted=true, malformed=false gives unknownFields.size + 2.
        if (value.redacted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.redacted)
        if (value.malformed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.malformed)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RedactionPlaceHolder) {
        if (value.redacted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.redacted)
        if (value.malformed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.malformed)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written back to front, malformed before redacted, so the finished buffer reads
      // tag 1, tag 2, unknown bytes, the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RedactionPlaceHolder) {
        writer.writeBytes(value.unknownFields)
        if (value.malformed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.malformed)
        if (value.redacted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.redacted)
      }

      override fun decode(reader: ProtoReader): RedactionPlaceHolder {
        // Both flags start at false so that a tag absent on the wire decodes to its proto3
        // default; if a tag appears twice, the last value wins.
        var redacted: Boolean = false
        var malformed: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> redacted = ProtoAdapter.BOOL.decode(reader)
            2 -> malformed = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RedactionPlaceHolder(
          redacted = redacted,
          malformed = malformed,
          unknownFields = unknownFields
        )
      }

      // Both flags are kept unchanged, and only the unknown bytes are removed.
      override fun redact(value: RedactionPlaceHolder): RedactionPlaceHolder = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Any flag the block leaves unset stays false.
    inline fun build(block: Builder.() -> Unit): RedactionPlaceHolder = Builder().apply(block).build()
  }

  class Builder : Message.Builder<RedactionPlaceHolder, Builder>() {
    @JvmField
    var redacted: Boolean = false

    @JvmField
    var malformed: Boolean = false

    fun redacted(redacted: Boolean): Builder {
      this.redacted = redacted
      return this
    }

    fun malformed(malformed: Boolean): Builder {
      this.malformed = malformed
      return this
    }

    /**
     * buildUnknownFields returns the bytes added through addUnknownFields, for example by
     * newBuilder, and is empty when none were added.
     */
    override fun build(): RedactionPlaceHolder = RedactionPlaceHolder(
      redacted = redacted,
      malformed = malformed,
      unknownFields = buildUnknownFields()
    )
  }
}
