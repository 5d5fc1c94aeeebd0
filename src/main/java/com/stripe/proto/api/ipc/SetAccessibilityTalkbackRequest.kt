/*
 * An immutable proto3 message carrying one enable flag, plus the Wire adapter that serialises it.
 * encodedSize, both encode overloads and decode follow one rule: false is never written, and when
 * the field is absent it reads back as false. Bytes for tags other than 1 survive a decode and
 * re-encode through unknownFields.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class SetAccessibilityTalkbackRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val enable: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityTalkbackRequest, SetAccessibilityTalkbackRequest.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.enable = enable
    // The builder takes over the unread bytes along with enable, so build() keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityTalkbackRequest) return false
    // Messages with matching enable values but different unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (enable != other.enable) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached value is reused unless it is zero, which marks the hash as not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + enable.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """enable=$enable"""
    // Only enable is printed; unknown bytes never appear in the string.
    return result.joinToString(prefix = "SetAccessibilityTalkbackRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(enable: Boolean = this.enable, unknownFields: ByteString = this.unknownFields):
      SetAccessibilityTalkbackRequest = SetAccessibilityTalkbackRequest(enable, unknownFields)

  public class Builder : Message.Builder<SetAccessibilityTalkbackRequest, Builder>() {
    @JvmField
    public var enable: Boolean = false

    public fun enable(enable: Boolean): Builder {
      this.enable = enable
      return this
    }

    public override fun build(): SetAccessibilityTalkbackRequest =
        SetAccessibilityTalkbackRequest(enable = enable, unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityTalkbackRequest> = object :
        ProtoAdapter<SetAccessibilityTalkbackRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SetAccessibilityTalkbackRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityTalkbackRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: SetAccessibilityTalkbackRequest): Int {
        var size = value.unknownFields.size
        // Encoding true takes 2 bytes, a key byte for tag 1 and a one-byte varint. false adds
        // nothing under proto3.
        if (value.enable != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SetAccessibilityTalkbackRequest) {
        // This must skip the same case that encodedSize skips, so the size matches the bytes
        // actually written.
        if (value.enable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: SetAccessibilityTalkbackRequest) {
        // The reverse writer prepends, so unknown bytes are written before field 1 to finish after
        // it.
        writer.writeBytes(value.unknownFields)
        if (value.enable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable)
      }

      public override fun decode(reader: ProtoReader): SetAccessibilityTalkbackRequest {
        var enable: Boolean = false
        // forEachTag returns whatever readUnknownField collected for tags other than 1.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When tag 1 repeats, the last value decoded is the one kept.
            1 -> enable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityTalkbackRequest(
          enable = enable,
          unknownFields = unknownFields
        )
      }

      public override fun redact(value: SetAccessibilityTalkbackRequest):
          SetAccessibilityTalkbackRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Any field the body does not assign keeps its default, so an empty body yields enable =
     * false.
     */
    public fun build(body: Builder.() -> Unit): SetAccessibilityTalkbackRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
