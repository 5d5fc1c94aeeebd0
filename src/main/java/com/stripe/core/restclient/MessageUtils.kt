package com.stripe.core.restclient

import com.google.protobuf.Descriptors.FieldDescriptor
import com.google.protobuf.Message
import okhttp3.FormBody
import okhttp3.HttpUrl

fun Message.toFormBody(): FormBody = FormBody.Builder().also {
  addMessageToFormBody(this, "") { key, value -> it.add(key, value) }
}.build()

/**
 * Parameters are added after any already on the URL, using the same keys as the form body.
 */
fun HttpUrl.withQueryParameters(message: Message): HttpUrl = newBuilder().also {
  addMessageToFormBody(message, "") { key, value -> it.addQueryParameter(key, value) }
}.build()

/**
 * Traverse the message descriptor to extract all key-value pairs and add them to the form body
 * with associated keys. Nested descriptors are delineated by a '[]' symbol.
 *
 * For example, given a message descriptor of:
 * message Outer {
 *   message Inner {
 *     enum Example { ... }
 *     repeated string stringValue = 1;
 *     Example exampleValue = 2;
 *   }
 *   Inner innerValue = 1;
 * }
 *
 * We produce the following key-value pairs in the form body:
 * innerValue[stringValue][]=<INSERT LIST HERE VIA CALL TO String.toString()>
 * innerValue[exampleValue]=<INSERT VALUE HERE VIA CALL TO String.toString()>
 *
 * @param message The input message used to extract key-value pairs.
 * @param baseKey The descriptor's name prefixed to key-value pairs, with each nest level delineated
 * by '[]'.
 * @param addToFormBody The lambda used to add the key-value pair to the FormBody.Builder object.
 */
private fun addMessageToFormBody(
    message: Message,
    baseKey: String,
    addToFormBody: (key: String, value: String) -> Unit
) {
  for (field: FieldDescriptor in message.descriptorForType.fields) {
    // Every member of an unset oneof is skipped. For a set oneof, the hasField check below drops
    // the members that were not chosen.
    if (field.containingOneof != null && !message.hasOneof(field.containingOneof)) {
      continue
    }
    var key = if (baseKey.isEmpty()) {
      field.name
    } else {
      "$baseKey[${field.name}]"
    }
    // Only plain repeated fields get "[]". Map keys are appended later as "[key]". A repeated
    // message items with field name gives "items[][name]".
    if (field.isRepeated && !field.isMapField) {
      key += "[]"
    }
    addFieldToFormBody(message, field, key, addToFormBody)
  }
}

/**
 * This function adds the field to the FormBody.Builder object.
 *
 * If the field is a message (i.e. nested values need to be explored) the function recursively
 * calls addMessageToFormBody to extract any nested values.
 */
private fun addFieldToFormBody(
    message: Message,
    field: FieldDescriptor,
    key: String,
    addToFormBody: (key: String, value: String) -> Unit
) {
  if (field.type == FieldDescriptor.Type.MESSAGE) {
    if (field.isMapField) {
      for (i in 0 until message.getRepeatedFieldCount(field)) {
        val mapEntry = message.getRepeatedField(field, i)
        if (mapEntry is Message) {
          // In a map entry field 0 is the key and field 1 the value, so map meta {"a": "b"}
          // becomes meta[a]=b.
          val mapElementKeyField = mapEntry.descriptorForType.fields[0]
          val mapElementKey = mapEntry.getField(mapElementKeyField).toString()
          val mapElementValueField = mapEntry.descriptorForType.fields[1]
          val mapElementValue = mapEntry.getField(mapElementValueField).toString()
          addToFormBody("$key[$mapElementKey]", mapElementValue)
        }
      }
    } else if (field.isRepeated) {
      for (i in 0 until message.getRepeatedFieldCount(field)) {
        val subMessage = message.getRepeatedField(field, i)
        if (subMessage is Message) {
          // Wrapper messages are unwrapped to their single value, so an Int32Value of 5 is sent as
          // key=5 rather than key[value]=5.
          if (field.isJsonPrimitive) {
            addFieldToFormBody(subMessage, subMessage.descriptorForType.fields[0], key, addToFormBody)
          } else {
            addMessageToFormBody(subMessage, key, addToFormBody)
          }
        }
      }
    } else {
      // Unset singular message fields add nothing, unlike scalars.
      if (message.hasField(field)) {
        val subMessage = message.getField(field)
        if (subMessage is Message) {
          if (field.isJsonPrimitive) {
            addFieldToFormBody(subMessage, subMessage.descriptorForType.fields[0], key, addToFormBody)
          } else {
            addMessageToFormBody(subMessage, key, addToFormBody)
          }
        }
      }
    }
    // Message fields must not fall through to the scalar branches below.
    return
  }

  // Each element is sent under the same key, e.g. tags[]=a and tags[]=b.
  if (field.isRepeated) {
    for (i in 0 until message.getRepeatedFieldCount(field)) {
      addToFormBody(key, message.getRepeatedField(field, i).toString())
    }
  } else if (field.containingOneof != null) {
    if (message.hasField(field)) {
      addToFormBody(key, message.getField(field).toString())
    }
  } else {
    // Non-oneof scalars are sent even when unset, so an unset int32 goes out as "0".
    addToFormBody(key, message.getField(field).toString())
  }
}

// Coerce message type to primitive in order to unwrap the primitive value from its message
// wrapper.
private val FieldDescriptor.isJsonPrimitive: Boolean
  get() = toProto().typeName in setOf(
    ".google.protobuf.BoolValue",
    ".google.protobuf.BytesValue",
    ".google.protobuf.DoubleValue",
    ".google.protobuf.FloatValue",
    ".google.protobuf.Int32Value",
    ".google.protobuf.Int64Value",
    ".google.protobuf.StringValue",
    ".google.protobuf.UInt32Value",
    ".google.protobuf.UInt64Value",
  )
