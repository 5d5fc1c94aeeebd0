/*
 * Holds a repeated list of ContactApplicationParameters under tag 1 as an immutable proto3
 * message, with a Builder for step-by-step construction and a companion ADAPTER that sizes,
 * encodes, decodes and redacts it. Decoding gathers every tag-1 entry into the list and keeps all
 * other tags as unknown-field bytes. Encoding writes those bytes back after the parameters, so
 * unrecognised data survives a decode-encode round trip. newBuilder and copy both carry the
 * unknown fields along with the list.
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
import kotlin.jvm.JvmField
import okio.ByteString

class ContactApplicationParametersList(
  parameters: List<ContactApplicationParameters> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ContactApplicationParametersList, ContactApplicationParametersList.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.config.ContactApplicationParameters#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val parameters: List<ContactApplicationParameters> = immutableCopyOf("parameters",
      parameters)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.parameters = parameters
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContactApplicationParametersList) return false
    if (unknownFields != other.unknownFields) return false
    if (parameters != other.parameters) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed; a message
   * whose real hash is 0 is recomputed on every call. The value is unknownFields.hashCode() * 37 +
   * parameters.hashCode().
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + parameters.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds nothing, so an empty message prints as
    // ContactApplicationParametersList{}. Unknown fields are never printed.
    if (parameters.isNotEmpty()) result += """parameters=$parameters"""
    return result.joinToString(prefix = "ContactApplicationParametersList{", separator = ", ",
        postfix = "}")
  }

  public fun copy(parameters: List<ContactApplicationParameters> = this.parameters,
      unknownFields: ByteString = this.unknownFields): ContactApplicationParametersList =
      ContactApplicationParametersList(parameters, unknownFields)

  public class Builder :
      Message.Builder<ContactApplicationParametersList, Builder>() {
    @JvmField
    public var parameters: List<ContactApplicationParameters> = emptyList()

    // checkElementsNotNull rejects a list that contains null elements. Assigning the public
    // parameters field directly skips this check.
    public fun parameters(parameters: List<ContactApplicationParameters>): Builder {
      checkElementsNotNull(parameters)
      this.parameters = parameters
      return this
    }

    public override fun build(): ContactApplicationParametersList =
        ContactApplicationParametersList(parameters, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContactApplicationParametersList> =
        object : ProtoAdapter<ContactApplicationParametersList>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContactApplicationParametersList::class, 
      "type.googleapis.com/com.stripe.proto.model.config.ContactApplicationParametersList", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/config/vector_config.proto"
    ) {
      // The size is the unknown-field byte count plus the tagged, length-delimited size of each
      // element. An empty list adds 0.
      public override fun encodedSize(value: ContactApplicationParametersList): Int {
        var size = value.unknownFields.size
        size += ContactApplicationParameters.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.parameters)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ContactApplicationParametersList) {
        ContactApplicationParameters.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.parameters)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backward, so writing the unknown fields
      // first here still places them after the parameters, the same order the forward encode
      // produces.
      public override fun encode(writer: ReverseProtoWriter, value: ContactApplicationParametersList) {
        writer.writeBytes(value.unknownFields)
        ContactApplicationParameters.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.parameters)
      }

      // Each occurrence of tag 1 appends one decoded element, so wire order is kept and duplicate
      // entries are all retained. forEachTag returns the bytes of the tags sent to
      // readUnknownField.
      public override fun decode(reader: ProtoReader): ContactApplicationParametersList {
        val parameters = mutableListOf<ContactApplicationParameters>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> parameters.add(ContactApplicationParameters.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContactApplicationParametersList(
          parameters = parameters,
          unknownFields = unknownFields
        )
      }

      // Redaction clears the unknown fields and redacts each list element through
      // ContactApplicationParameters.ADAPTER.
      public override fun redact(value: ContactApplicationParametersList): ContactApplicationParametersList =
          value.copy(
        parameters = value.parameters.redactElements(ContactApplicationParameters.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
