/*
 * An immutable proto3 message holding one string, language_code, plus the Wire adapter that turns
 * it into protobuf bytes and back. Instances come from the constructor, copy, or a Builder reached
 * through newBuilder or the companion build. Tags the adapter does not know are kept as raw bytes
 * in unknownFields and written back out unchanged.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class RemoveLanguageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "languageCode",
    schemaIndex = 0,
  )
  public val language_code: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveLanguageRequest, RemoveLanguageRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Both the field and the raw unknown bytes are carried over, so calling build() with no edits
   * gives an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.language_code = language_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoveLanguageRequest) return false
    // Unknown bytes count toward equality, so two requests with the same language_code but
    // different unread fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (language_code != other.language_code) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with zero meaning not yet computed; a hash
    // that really works out to zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + language_code.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """language_code=${sanitize(language_code)}"""
    return result.joinToString(prefix = "RemoveLanguageRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(language_code: String = this.language_code, unknownFields: ByteString =
      this.unknownFields): RemoveLanguageRequest {
    return RemoveLanguageRequest(language_code, unknownFields)
  }

  public class Builder : Message.Builder<RemoveLanguageRequest, Builder>() {
    @JvmField
    public var language_code: String = ""

    public fun language_code(language_code: String): Builder {
      this.language_code = language_code
      return this
    }

    public override fun build(): RemoveLanguageRequest = RemoveLanguageRequest(
      language_code = language_code,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoveLanguageRequest> = object :
        ProtoAdapter<RemoveLanguageRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      RemoveLanguageRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.RemoveLanguageRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: RemoveLanguageRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 the empty string is not written. For "en" this adds 4 bytes: one key byte
        // for tag 1, one length byte and two character bytes.
        if (value.language_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.language_code)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RemoveLanguageRequest) {
        // This must skip exactly the values that encodedSize skips, or the predicted size and the
        // bytes written would disagree.
        if (value.language_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.language_code)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: RemoveLanguageRequest) {
        // The reverse writer fills from the end, so writing unknown bytes first puts them after
        // field 1, the same order the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.language_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.language_code)
      }

      public override fun decode(reader: ProtoReader): RemoveLanguageRequest {
        var language_code: String = ""
        // If tag 1 occurs more than once, the last value wins; if it never occurs, the empty
        // default stays.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> language_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoveLanguageRequest(
          language_code = language_code,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; language_code passes through unchanged.
      public override fun redact(value: RemoveLanguageRequest): RemoveLanguageRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder and then builds, so any field the lambda does not set
     * keeps its default.
     */
    public fun build(body: Builder.() -> Unit): RemoveLanguageRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
