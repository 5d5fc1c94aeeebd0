/*
 * Holds three ordered string lists, domestic, international and default, as a proto3 message on
 * the Wire runtime, and converts them to and from protobuf bytes. Instances are immutable. Changes
 * go through copy, or through a Builder that newBuilder seeds with the current lists and unknown
 * fields and that build turns back into a message. The companion ADAPTER does all sizing,
 * encoding, decoding and redaction, with tags 1, 2 and 3 mapped to the three lists in that order.
 * Tags it does not recognize are kept as raw bytes in unknownFields and written back out on
 * encode.
 */
package com.stripe.proto.model.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

public class TTPApplicationIdPriorityList(
  domestic: List<String> = emptyList(),
  international: List<String> = emptyList(),
  default: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TTPApplicationIdPriorityList, TTPApplicationIdPriorityList.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Tag 1 is a repeated string, so each element travels as its own tagged record. An empty list
   * writes nothing and decodes back to an empty list.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  @JvmField
  public val domestic: List<String> = immutableCopyOf("domestic", domestic)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  @JvmField
  public val international: List<String> = immutableCopyOf("international", international)

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  @JvmField
  public val default: List<String> = immutableCopyOf("default", default)

  /**
   * The builder receives these same list instances, and build passes them through the
   * constructor's immutableCopyOf again.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.domestic = domestic
    builder.international = international
    builder.default = default
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with identical lists but different
   * unrecognized bytes are unequal. Lists compare in order, so [a, b] differs from [b, a].
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TTPApplicationIdPriorityList) return false
    if (unknownFields != other.unknownFields) return false
    if (domestic != other.domestic) return false
    if (international != other.international) return false
    if (default != other.default) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on every call. Example: with an unknown-field hash u and list
   * hashes d, i and f, the result is ((u*37 + d)*37 + i)*37 + f, which wraps on overflow.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + domestic.hashCode()
      result = result * 37 + international.hashCode()
      result = result * 37 + default.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, so a message with all three empty prints as
   * TTPApplicationIdPriorityList{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (domestic.isNotEmpty()) result += """domestic=${sanitize(domestic)}"""
    if (international.isNotEmpty()) result += """international=${sanitize(international)}"""
    if (default.isNotEmpty()) result += """default=${sanitize(default)}"""
    return result.joinToString(prefix = "TTPApplicationIdPriorityList{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    domestic: List<String> = this.domestic,
    international: List<String> = this.international,
    default: List<String> = this.default,
    unknownFields: ByteString = this.unknownFields,
  ): TTPApplicationIdPriorityList =
      TTPApplicationIdPriorityList(domestic, international, default, unknownFields)

  public class Builder : Message.Builder<TTPApplicationIdPriorityList, Builder>() {
    @JvmField
    public var domestic: List<String> = emptyList()

    @JvmField
    public var international: List<String> = emptyList()

    @JvmField
    public var default: List<String> = emptyList()

    // This setter runs checkElementsNotNull before storing the list, and assigning the domestic
    // field directly does not. The same holds for the other two setters.
    public fun domestic(domestic: List<String>): Builder {
      checkElementsNotNull(domestic)
      this.domestic = domestic
      return this
    }

    public fun international(international: List<String>): Builder {
      checkElementsNotNull(international)
      this.international = international
      return this
    }

    public fun default(default: List<String>): Builder {
      checkElementsNotNull(default)
      this.default = default
      return this
    }

    // Any bytes added through addUnknownFields, such as those copied in by newBuilder, become the
    // new message's unknownFields.
    public override fun build(): TTPApplicationIdPriorityList = TTPApplicationIdPriorityList(
      domestic = domestic,
      international = international,
      default = default,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TTPApplicationIdPriorityList> = object :
        ProtoAdapter<TTPApplicationIdPriorityList>(
      FieldEncoding.LENGTH_DELIMITED, 
      TTPApplicationIdPriorityList::class, 
      "type.googleapis.com/com.stripe.proto.model.config.TTPApplicationIdPriorityList", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/armada_config.proto"
    ) {
      // Adds the unknown-field bytes to each repeated field's tagged size, and an empty list adds
      // 0. This must match what encode writes, because an enclosing message's length prefix for
      // this one is taken from it.
      public override fun encodedSize(`value`: TTPApplicationIdPriorityList): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.domestic)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.international)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.default)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TTPApplicationIdPriorityList) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.domestic)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.international)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.default)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backward, so fields are emitted
      // last-first. The final bytes match the forward encoder: tags 1, 2, 3, then unknown fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: TTPApplicationIdPriorityList) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.default)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.international)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.domestic)
      }

      // Loops until nextTag returns -1 at the end of the message. Each occurrence of tag 1, 2 or 3
      // appends one decoded string, so elements build up in arrival order. Any other tag is
      // consumed by readUnknownField and then collected by endMessageAndGetUnknownFields.
      public override fun decode(reader: ProtoReader): TTPApplicationIdPriorityList {
        val domestic = mutableListOf<String>()
        val international = mutableListOf<String>()
        val default = mutableListOf<String>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> domestic.add(ProtoAdapter.STRING.decode(reader))
            2 -> international.add(ProtoAdapter.STRING.decode(reader))
            3 -> default.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return TTPApplicationIdPriorityList(
          domestic = domestic,
          international = international,
          default = default,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped, and the three lists come back unchanged.
      public override fun redact(`value`: TTPApplicationIdPriorityList):
          TTPApplicationIdPriorityList = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Configures a fresh Builder in the lambda and returns the built message, for example build {
     * domestic(listOf("x")) }.
     */
    public inline fun build(body: Builder.() -> Unit): TTPApplicationIdPriorityList =
        Builder().apply(body).build()
  }
}
