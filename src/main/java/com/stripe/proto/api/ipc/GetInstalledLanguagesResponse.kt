/*
 * Holds a proto3 message made of a success flag and a list of strings, and turns it into protobuf
 * bytes and back through the companion ADAPTER, which Message uses for encoding. Instances cannot
 * be changed: newBuilder and copy produce new ones, and the Builder gathers field values before
 * build() attaches any buffered unknown fields. Decoding keeps tags it does not recognise as
 * unknownFields, so encoding the message again writes those bytes back after the known fields.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GetInstalledLanguagesResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val success: Boolean = false,
  list: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetInstalledLanguagesResponse,
    GetInstalledLanguagesResponse.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  @JvmField
  val list: List<String> = immutableCopyOf("list", list)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    // The Builder gets the same list reference. Builder.list() is not called here, so its
    // null-element check does not run.
    builder.list = list
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetInstalledLanguagesResponse) return false
    // Unknown fields take part in equality, so two messages with the same success and list but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = hashCode
    // If the computed hash is itself 0, it is never cached and is worked out again on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + list.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    // The list is left out of the text when it is empty, while success is always shown;
    // sanitize(list) formats the strings.
    if (list.isNotEmpty()) result += """list=${sanitize(list)}"""
    return result.joinToString(prefix = "GetInstalledLanguagesResponse{", separator = ", ", postfix
        = "}")
  }

  fun copy(
    success: Boolean = this.success,
    list: List<String> = this.list,
    unknownFields: ByteString = this.unknownFields,
  ): GetInstalledLanguagesResponse = GetInstalledLanguagesResponse(success, list, unknownFields)

  class Builder : Message.Builder<GetInstalledLanguagesResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var list: List<String> = emptyList()

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    fun list(`list`: List<String>): Builder {
      // Rejects null elements, which Java callers could pass, before the list is stored.
      checkElementsNotNull(list)
      this.list = list
      return this
    }

    override fun build(): GetInstalledLanguagesResponse =
        GetInstalledLanguagesResponse(success, list, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    @Suppress("USELESS_CAST")
    val ADAPTER: ProtoAdapter<GetInstalledLanguagesResponse> = object : ProtoAdapter<GetInstalledLanguagesResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetInstalledLanguagesResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetInstalledLanguagesResponse",
      PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
      ) {
      override fun encodedSize(`value`: GetInstalledLanguagesResponse): Int {
        var size = value.unknownFields.size
        // OMIT_IDENTITY means false, the proto3 default, is not written. Example: success=true
        // adds 2 bytes (one tag byte, one value byte). Each of "en" and "fr" adds 4 bytes (tag,
        // length and two characters), so the size is 10 when there are no unknown fields.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetInstalledLanguagesResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // Writes from the back: unknown fields first, then tag 2, then tag 1, so the finished bytes
      // come out in the same order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: GetInstalledLanguagesResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.list)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetInstalledLanguagesResponse {
        var success: Boolean = false
        val list = mutableListOf<String>()
        // forEachTag runs over every field and returns the bytes of those consumed by
        // readUnknownField. Each tag-2 record adds one string, in wire order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> list.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetInstalledLanguagesResponse(
          success = success,
          list = list,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields; success and list are kept unchanged.
      override fun redact(`value`: GetInstalledLanguagesResponse): GetInstalledLanguagesResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs block on a fresh Builder and then calls build(), for use in Kotlin DSL style.
     */
    inline fun build(block: Builder.() -> Unit): GetInstalledLanguagesResponse = Builder().apply(block).build()
  }
}
