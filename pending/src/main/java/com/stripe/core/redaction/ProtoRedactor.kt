/*
 * Produces a copy of a protobuf message in which fields marked with the redact or redacted option
 * are masked. The public redact turns the message into a builder, walks it recursively through the
 * private builder overload, then builds the result, so the input message itself is not modified.
 * In a marked field, string and StringValue values (singular, repeated or map values) become the
 * text <redacted>, and a marked field of any other kind is cleared. Unmarked message-typed fields
 * are descended into, so marks on nested messages, list elements and message map values are
 * honored at any depth.
 */
package com.stripe.core.redaction

import com.google.protobuf.Descriptors.FieldDescriptor
import com.google.protobuf.MapEntry
import com.google.protobuf.Message
import com.google.protobuf.StringValue
import com.stripe.proto.extension.Redaction

/**
 * Proto redactor.
 *
 * Redacts proto string fields annotated with a custom annotation; other annotated fields are
 * cleared.
 */
object ProtoRedactor {
  /**
   * Redacts fields with proto option `redact = true` or `redacted = true`.
   *
   * @param proto input [Message].
   * @return a redacted copy of input [Message]. String fields annotated with proto option
   * `redact = true` or `redacted = true` will be redacted.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : Message> redact(proto: T): T =
    proto.toBuilder().also { redact(it) }.build() as T

  /**
   * Mutates the given builder in place; it is either the top-level builder that redact later
   * builds or a nested builder reached through a parent.
   */
  private fun <T : Message.Builder> redact(protoBuilder: T) {
    // Unset singular fields are skipped, but repeated and map fields are always visited, even when
    // they hold zero elements.
    protoBuilder.descriptorForType.fields.forEach { field ->
      if (!field.isRepeated && !protoBuilder.hasField(field)) return@forEach
      if (hasRedactedFieldOption(field)) {
        // A map's value type is judged from its first entry only, so an empty marked map fails
        // these checks and reaches clearField, which leaves it empty.
        if (field.type == FieldDescriptor.Type.STRING ||
          (field.isMapField && protoBuilder.getRepeatedFieldCount(field) != 0 &&
            (protoBuilder.getRepeatedField(field, 0) as MapEntry<*, *>).value is String) ||
          isStringValueField(field) ||
          (field.isMapField && protoBuilder.getRepeatedFieldCount(field) != 0 &&
            (protoBuilder.getRepeatedField(field, 0) as MapEntry<*, *>).value is StringValue)
        ) {
          // Repeats the checks above to choose between the plain string path and the StringValue
          // path, trying the plain string path first.
          when {
            field.type == FieldDescriptor.Type.STRING ||
              (field.isMapField && protoBuilder.getRepeatedFieldCount(field) != 0 &&
                (protoBuilder.getRepeatedField(field, 0) as MapEntry<*, *>).value is String) ->
              redactStringField(protoBuilder, field)
            isStringValueField(field) ||
              (field.isMapField && protoBuilder.getRepeatedFieldCount(field) != 0 &&
                (protoBuilder.getRepeatedField(field, 0) as MapEntry<*, *>).value is StringValue) ->
              redactStringValueField(protoBuilder, field)
          }
        } else {
          // Marked fields of any other type lose their value; for example, a marked int32 holding
          // 5 is reset to its default of 0.
          protoBuilder.clearField(field)
        }
      } else {
        // If not a leaf message type, we'll need to traverse that message field.
        if (field.type == FieldDescriptor.Type.MESSAGE) {
          // Map fields are tested before plain repeated ones because a map field also reports
          // itself as repeated.
          if (field.isMapField) {
            traverseMapField(protoBuilder, field)
          } else if (field.isRepeated) {
            traverseRepeatedField(protoBuilder, field)
          } else {
            traverseScalarField(protoBuilder, field)
          }
        }
      }
    }
  }

  private fun <T : Message.Builder> traverseMapField(
    protoBuilder: T,
    field: FieldDescriptor
  ) {
    repeat(protoBuilder.getRepeatedFieldCount(field)) { index ->
      val mapEntry = protoBuilder.getRepeatedField(field, index) as MapEntry<*, *>
      // This return exits the whole function rather than just this entry, so the walk stops at the
      // first map value that is not a message, such as in a map of strings.
      val mapValue = mapEntry.value as? Message ?: return
      @Suppress("UNCHECKED_CAST")
      val mapEntryBuilder = mapEntry.toBuilder() as MapEntry.Builder<*, Message>
      val mapValueBuilder = mapValue.toBuilder()
      redact(mapValueBuilder)
      // Map entries are immutable, so the redacted value is put into a rebuilt entry that is
      // written back at the same index.
      protoBuilder.setRepeatedField(
        field,
        index,
        mapEntryBuilder.setValue(mapValueBuilder.build()).build()
      )
    }
  }

  private fun <T : Message.Builder> traverseRepeatedField(
    protoBuilder: T,
    field: FieldDescriptor
  ) {
    repeat(protoBuilder.getRepeatedFieldCount(field)) { index ->
      val fieldBuilder = protoBuilder.getRepeatedFieldBuilder(field, index)
      // Edits made through the element builder carry into the parent, so nothing is written back
      // here.
      redact(fieldBuilder)
    }
  }

  private fun <T : Message.Builder> traverseScalarField(
    protoBuilder: T,
    field: FieldDescriptor
  ) {
    redact(protoBuilder.getFieldBuilder(field))
  }

  private fun isStringValueField(field: FieldDescriptor): Boolean {
    // Matches on the full type name google.protobuf.StringValue rather than on a generated class.
    return field.type == FieldDescriptor.Type.MESSAGE &&
      field.messageType.fullName == StringValue.getDescriptor().fullName
  }

  // Redacts a field of proto type `string`.
  private fun <T : Message.Builder> redactStringField(
    messageBuilder: T,
    field: FieldDescriptor
  ) {
    when {
      field.isMapField -> repeat(messageBuilder.getRepeatedFieldCount(field)) {
        @Suppress("UNCHECKED_CAST")
        val mapEntry = messageBuilder.getRepeatedField(field, it) as MapEntry<*, String>
        messageBuilder.setRepeatedField(
          field,
          it,
          mapEntry
            .toBuilder()
            .setValue("<redacted>")
            .build()
        )
      }
      field.isRepeated -> repeat(messageBuilder.getRepeatedFieldCount(field)) {
        // Every element of a repeated string is overwritten, so the list keeps its length.
        messageBuilder.setRepeatedField(field, it, "<redacted>")
      }
      else -> messageBuilder.setField(field, "<redacted>")
    }
  }

  // Redacts a field of type `google.protobuf.StringValue`.
  private fun <T : Message.Builder> redactStringValueField(
    messageBuilder: T,
    field: FieldDescriptor
  ) {
    when {
      field.isMapField -> repeat(messageBuilder.getRepeatedFieldCount(field)) {
        @Suppress("UNCHECKED_CAST")
        val mapEntry =
          messageBuilder.getRepeatedField(field, it) as MapEntry<*, StringValue>
        messageBuilder.setRepeatedField(
          field,
          it,
          mapEntry
            .toBuilder()
            .setValue(StringValue.of("<redacted>"))
            .build()
        )
      }
      field.isRepeated -> repeat(messageBuilder.getRepeatedFieldCount(field)) {
        // Each wrapper element is edited through its nested builder rather than replaced with a
        // new message.
        messageBuilder
          .getRepeatedFieldBuilder(field, it)
          .setField(STRING_VALUE_FIELD, "<redacted>")
      }
      else -> messageBuilder.getFieldBuilder(field).setField(STRING_VALUE_FIELD, "<redacted>")
    }
  }

  /**
   * A field counts as marked when either extension is true in its options.
   */
  private fun hasRedactedFieldOption(fieldDescriptor: FieldDescriptor): Boolean =
    fieldDescriptor.options.getExtension(Redaction.redact) ||
      fieldDescriptor.options.getExtension(Redaction.redacted)
}
