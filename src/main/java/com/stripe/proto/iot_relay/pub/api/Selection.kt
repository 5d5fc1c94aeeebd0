/*
 * Represents a protobuf message that holds an ordered list of Choice values and keeps any
 * unrecognised fields as raw bytes. Instances are immutable: the Builder collects a list and
 * build() wraps it, while newBuilder() and copy() start from an existing message. The companion
 * ADAPTER writes each choice as field 1 through Choice's adapter and then appends the unknown
 * bytes. Decoding reverses this, gathering every field-1 entry in wire order. hashCode() caches
 * its result in the inherited hashCode field.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

public class Selection(
  choices: List<Choice> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Selection, Selection.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.Choice#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  public val choices: List<Choice> = immutableCopyOf("choices", choices)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder receives the same immutable list, so reassigning builder.choices never alters
    // this message.
    builder.choices = choices
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Selection) return false
    // Unknown bytes take part in equality, so messages with equal choices but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (choices != other.choices) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // Zero means the hash has not been computed yet, so a hash that really is 0 gets recomputed on
    // every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + choices.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty message prints as "Selection{}".
    if (choices.isNotEmpty()) result += """choices=$choices"""
    return result.joinToString(prefix = "Selection{", separator = ", ", postfix = "}")
  }

  public fun copy(choices: List<Choice> = this.choices, unknownFields: ByteString =
      this.unknownFields): Selection = Selection(choices, unknownFields)

  public class Builder : Message.Builder<Selection, Builder>() {
    @JvmField
    public var choices: List<Choice> = emptyList()

    public fun choices(choices: List<Choice>): Builder {
      // Rejects null elements before the list is stored.
      checkElementsNotNull(choices)
      this.choices = choices
      return this
    }

    public override fun build(): Selection = Selection(
      choices = choices,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Selection> = object : ProtoAdapter<Selection>(
      FieldEncoding.LENGTH_DELIMITED, 
      Selection::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.Selection", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      public override fun encodedSize(`value`: Selection): Int {
        var size = value.unknownFields.size
        // Each choice is its own tag-1 entry, so the size is the sum of every element's tagged,
        // length-prefixed size.
        size += Choice.ADAPTER.asRepeated().encodedSizeWithTag(1, value.choices)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Selection) {
        Choice.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.choices)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Selection) {
        // The reverse writer fills from the end, so writing the unknown bytes first puts them
        // after the choices, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        Choice.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.choices)
      }

      public override fun decode(reader: ProtoReader): Selection {
        val choices = mutableListOf<Choice>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Repeated tag-1 entries build up in arrival order, and any other tag is kept as
            // unknown bytes returned by forEachTag.
            1 -> choices.add(Choice.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Selection(
          choices = choices,
          unknownFields = unknownFields
        )
      }

      // Each choice is redacted by Choice's adapter, and the unknown bytes are dropped because
      // their contents cannot be examined.
      public override fun redact(`value`: Selection): Selection = value.copy(
        choices = value.choices.redactElements(Choice.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
