/*
 * A Wire protobuf message that holds a repeated list of ContactlessCombination entries under tag
 * 1. Any fields it does not recognize are kept as raw bytes. The companion ADAPTER does all wire
 * work, with encodedSize, both encode methods and decode agreeing on tag 1 plus trailing unknown
 * bytes. Builder, copy and decode all produce instances through the constructor, which copies the
 * list. redact blanks unknown fields and redacts each element through its own adapter.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import java.io.EOFException
import java.io.IOException
import okio.ByteString

public class ContactlessCombinationsList(
  combinations: List<ContactlessCombination> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContactlessCombinationsList, ContactlessCombinationsList.Builder>(ADAPTER,
    unknownFields) {
  @WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.config.ContactlessCombination#ADAPTER",
      label = WireField.Label.REPEATED
  )
  /**
   * The incoming list is copied with immutableCopyOf, so later changes to the caller's list do not
   * reach this message.
   */
  @JvmField
  public val combinations: List<ContactlessCombination> =
      immutableCopyOf("combinations", combinations)

  @Throws(IOException::class)
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.combinations = combinations
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContactlessCombinationsList) return false
    // Unknown bytes take part in equality, so two messages with the same combinations but
    // different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (combinations != other.combinations) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and zero means not yet computed. A hash that really
    // comes out as 0 is therefore recomputed on every call. With unknown-bytes hash h and list
    // hash c, the result is h * 37 + c.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + combinations.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty message prints as ContactlessCombinationsList{}.
    if (combinations.isNotEmpty()) result += """combinations=$combinations"""
    return result.joinToString(prefix = "ContactlessCombinationsList{", separator = ", ", postfix =
        "}")
  }

  public fun copy(combinations: List<ContactlessCombination> = this.combinations, unknownFields:
      ByteString = this.unknownFields): ContactlessCombinationsList =
      ContactlessCombinationsList(combinations, unknownFields)

  public class Builder : Message.Builder<ContactlessCombinationsList, Builder>() {
    @JvmField
    public var combinations: List<ContactlessCombination> = emptyList()

    public fun combinations(combinations: List<ContactlessCombination>): Builder {
      // This setter rejects null elements, but assigning the public field directly skips that
      // check.
      checkElementsNotNull(combinations)
      this.combinations = combinations
      return this
    }

    // buildUnknownFields supplies whatever was gathered through addUnknownFields, for example by
    // newBuilder.
    public override fun build(): ContactlessCombinationsList = ContactlessCombinationsList(
        combinations = combinations,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContactlessCombinationsList> = object :
        ProtoAdapter<ContactlessCombinationsList>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContactlessCombinationsList::class, 
      "type.googleapis.com/com.stripe.proto.model.config.ContactlessCombinationsList", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/config/vector_config.proto"
    ) {
      public override fun encodedSize(value: ContactlessCombinationsList): Int {
        // The size starts from the raw unknown byte count. An empty list adds nothing, so an empty
        // message costs only its unknown bytes.
        var size = value.unknownFields.size
        size += ContactlessCombination.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.combinations)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, value: ContactlessCombinationsList): Unit {
        ContactlessCombination.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.combinations)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, value: ContactlessCombinationsList):
          Unit {
        // ReverseProtoWriter fills from the end, so the unknown bytes are written first in order
        // to land after the list. This matches the forward encoder's byte order.
        writer.writeBytes(value.unknownFields)
        ContactlessCombination.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.combinations)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ContactlessCombinationsList {
        val combinations = mutableListOf<ContactlessCombination>()
        // forEachTag returns the bytes gathered by readUnknownField. Each tag 1 occurrence appends
        // one element, so repeated entries keep their order on the wire.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> combinations.add(ContactlessCombination.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContactlessCombinationsList(
          combinations = combinations,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown fields, because their content cannot be inspected for
      // sensitive data.
      @Throws(EOFException::class, IllegalAccessException::class)
      public override fun redact(value: ContactlessCombinationsList): ContactlessCombinationsList =
          value.copy(combinations = value.combinations.redactElements(ContactlessCombination.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
