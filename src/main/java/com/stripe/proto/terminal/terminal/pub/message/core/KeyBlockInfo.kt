/*
 * Models a proto3 message with four scalar fields (an enum type, two strings and an int slot) plus
 * the raw bytes of any fields it did not recognise, together with a Builder and a binary ADAPTER.
 * Instances are immutable: newBuilder copies the values into a mutable Builder, and build turns
 * that back into a new instance. ADAPTER writes only the fields that differ from their defaults.
 * Decode rebuilds an instance from the tags it reads and keeps everything it cannot map as unknown
 * fields, so re-encoding keeps those bytes.
 */
package com.stripe.proto.terminal.terminal.pub.message.core

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Each constructor default equals the value that ADAPTER leaves out when encoding, so a field at
 * its default costs no bytes and decodes back to the same value.
 */
class KeyBlockInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.terminal.pub.message.core.KeyBlockType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val type: KeyBlockType = KeyBlockType.KEY_BLOCK_TYPE_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val kcv: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "keysetId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val keyset_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val slot: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KeyBlockInfo, KeyBlockInfo.Builder>(ADAPTER, unknownFields) {
  /**
   * Passing unknownFields along lets build() on the returned builder keep them through
   * buildUnknownFields.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.kcv = kcv
    builder.keyset_id = keyset_id
    builder.slot = slot
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in the comparison, so two messages with equal known fields but
   * different retained bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KeyBlockInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (kcv != other.kcv) return false
    if (keyset_id != other.keyset_id) return false
    if (slot != other.slot) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
   * whose combined hash really is 0 recomputes it on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + kcv.hashCode()
      result = result * 37 + keyset_id.hashCode()
      result = result * 37 + slot.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both string fields go through Wire's sanitize before being embedded, while type and slot are
   * printed as they are.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    result += """kcv=${sanitize(kcv)}"""
    result += """keyset_id=${sanitize(keyset_id)}"""
    result += """slot=$slot"""
    return result.joinToString(prefix = "KeyBlockInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(slot = 2) changes only slot and keeps
   * the other fields and unknownFields.
   */
  fun copy(
    type: KeyBlockType = this.type,
    kcv: String = this.kcv,
    keyset_id: String = this.keyset_id,
    slot: Int = this.slot,
    unknownFields: ByteString = this.unknownFields,
  ): KeyBlockInfo = KeyBlockInfo(type, kcv, keyset_id, slot, unknownFields)

  /**
   * Starts from the same defaults as the constructor, so build() on a fresh Builder gives an
   * instance equal to KeyBlockInfo().
   */
  class Builder : Message.Builder<KeyBlockInfo, Builder>() {
    @JvmField
    var type: KeyBlockType = KeyBlockType.KEY_BLOCK_TYPE_INVALID

    @JvmField
    var kcv: String = ""

    @JvmField
    var keyset_id: String = ""

    @JvmField
    var slot: Int = 0

    fun type(type: KeyBlockType): Builder {
      this.type = type
      return this
    }

    fun kcv(kcv: String): Builder {
      this.kcv = kcv
      return this
    }

    fun keyset_id(keyset_id: String): Builder {
      this.keyset_id = keyset_id
      return this
    }

    fun slot(slot: Int): Builder {
      this.slot = slot
      return this
    }

    // buildUnknownFields returns the bytes collected through addUnknownFields, for example those
    // copied in by newBuilder.
    override fun build(): KeyBlockInfo = KeyBlockInfo(
      type = type,
      kcv = kcv,
      keyset_id = keyset_id,
      slot = slot,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KeyBlockInfo> = object : ProtoAdapter<KeyBlockInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      KeyBlockInfo::class,
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.core.KeyBlockInfo",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/terminal/pub/message/core/terminal_common.proto"
    ) {
      // Uses the same default checks as encode, so the computed size matches the bytes written.
      // For slot = 5 with everything else at its default, this gives one tag byte plus one varint
      // byte, which is 2 plus the size of unknownFields.
      override fun encodedSize(`value`: KeyBlockInfo): Int {
        var size = value.unknownFields.size
        val typeValue = value.type
        if (typeValue != KeyBlockType.KEY_BLOCK_TYPE_INVALID) size += KeyBlockType.ADAPTER.encodedSizeWithTag(1, typeValue)
        if (value.kcv != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.kcv)
        if (value.keyset_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.keyset_id)
        if (value.slot != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.slot)
        return size
      }

      // Writes tags in ascending order 1 to 4 and appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: KeyBlockInfo) {
        val typeValue = value.type
        if (typeValue != KeyBlockType.KEY_BLOCK_TYPE_INVALID) KeyBlockType.ADAPTER.encodeWithTag(writer, 1, typeValue)
        if (value.kcv != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.kcv)
        if (value.keyset_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keyset_id)
        if (value.slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.slot)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the reverse order of
      // the forward encode to produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, `value`: KeyBlockInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.slot)
        if (value.keyset_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keyset_id)
        if (value.kcv != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.kcv)
        val typeValue = value.type
        if (typeValue != KeyBlockType.KEY_BLOCK_TYPE_INVALID) KeyBlockType.ADAPTER.encodeWithTag(writer, 1, typeValue)
      }

      // Locals start at the defaults because fields equal to their default were never written. If
      // a tag repeats, each assignment overwrites the last, so the final occurrence wins.
      override fun decode(reader: ProtoReader): KeyBlockInfo {
        var type: KeyBlockType = KeyBlockType.KEY_BLOCK_TYPE_INVALID
        var kcv: String = ""
        var keyset_id: String = ""
        var slot: Int = 0
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            // A number with no matching constant keeps type at its earlier value and is stored as
            // a varint unknown field under tag 1, so re-encoding writes it out again.
            1 -> try {
              type = KeyBlockType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> kcv = ProtoAdapter.STRING.decode(reader)
            3 -> keyset_id = ProtoAdapter.STRING.decode(reader)
            4 -> slot = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Returns the bytes gathered by readUnknownField and addUnknownField while the loop ran.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return KeyBlockInfo(
          type = type,
          kcv = kcv,
          keyset_id = keyset_id,
          slot = slot,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; kcv, keyset_id, type and slot pass through unchanged.
      override fun redact(`value`: KeyBlockInfo): KeyBlockInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder, so KeyBlockInfo.build { slot = 3 } gives an instance with
     * only slot set.
     */
    inline fun build(body: Builder.() -> Unit): KeyBlockInfo = Builder().apply(body).build()
  }
}
