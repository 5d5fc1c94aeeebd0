/*
 * Defines an immutable proto3 message with a single intent path string, plus the Wire ProtoAdapter
 * that writes it as protobuf bytes and reads it back. Instances come from the constructor, copy,
 * or the Builder and its build DSL, and the Message base routes encoding through ADAPTER. An empty
 * path is the default and is left off the wire, while unknown tags met during decoding are kept
 * and written back after the known field. Redaction keeps the path and clears only the unknown
 * fields.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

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

/**
 * Tag 1 string with OMIT_IDENTITY, so an empty path is never written and a missing tag decodes to
 * an empty string; unknownFields holds bytes for tags this class does not know.
 */
class IntentPath(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "intentPath",
    schemaIndex = 0
  )
  val intent_path: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<IntentPath, IntentPath.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.intent_path = intent_path
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared along with intent_path, so equal paths with different unrecognized
   * bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IntentPath) return false
    if (unknownFields != other.unknownFields) return false
    if (intent_path != other.intent_path) return false
    return true
  }

  /**
   * Caches the hash in the base class, treating 0 as not yet computed, so a hash that comes out as
   * 0 is recomputed on each call; unknown-field hash h and path hash p give h*37 + p.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + intent_path.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """intent_path=${sanitize(intent_path)}"""
    return result.joinToString(prefix = "IntentPath{", separator = ", ", postfix = "}")
  }

  fun copy(intent_path: String = this.intent_path, unknownFields: ByteString =
      this.unknownFields): IntentPath = IntentPath(intent_path, unknownFields)

  class Builder : Message.Builder<IntentPath, Builder>() {
    @JvmField
    var intent_path: String = ""

    fun intent_path(intent_path: String): Builder = apply {
      this.intent_path = intent_path
    }

    override fun build(): IntentPath = IntentPath(
      intent_path,
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IntentPath> = object : ProtoAdapter<IntentPath>(
      FieldEncoding.LENGTH_DELIMITED, 
      IntentPath::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.IntentPath", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Must match the bytes written by both encode methods: unknown fields plus tag 1 only when
      // the path is non-empty.
      override fun encodedSize(value: IntentPath): Int {
        var size = value.unknownFields.size
        if (value.intent_path != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.intent_path)
        return size
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      override fun encode(writer: ProtoWriter, value: IntentPath) {
        if (value.intent_path != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.intent_path)
        writer.writeBytes(value.unknownFields)
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // The reverse writer prepends, so unknown fields are written first and the path lands before
      // them, giving the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: IntentPath) {
        writer.writeBytes(value.unknownFields)
        if (value.intent_path != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.intent_path)
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Reads tags until the end of the message; unknown tags go into unknownFields through
      // forEachTag, and a repeated tag 1 overwrites, so the last one wins.
      override fun decode(reader: ProtoReader): IntentPath {
        var intent_path: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> intent_path = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IntentPath(
          intent_path = intent_path,
          unknownFields = unknownFields
        )
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Keeps intent_path unchanged and drops only the unknown fields.
      override fun redact(value: IntentPath): IntentPath = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): IntentPath = Builder().apply(body).build()
  }
}
