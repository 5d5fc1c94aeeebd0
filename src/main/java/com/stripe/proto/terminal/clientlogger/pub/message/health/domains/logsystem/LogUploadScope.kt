/*
 * Models a proto3 message that holds at most one Timer, under tag 1 in the oneof named event, and
 * plugs it into Wire's Message, Builder and ProtoAdapter machinery. Bytes enter through
 * ADAPTER.decode, which fills the field and keeps every other tag as unknownFields. ADAPTER.encode
 * writes both back out, so unrecognized data survives a decode and re-encode. newBuilder, copy and
 * the companion build function all end in the constructor, and equality and hashing cover both the
 * Timer and the unknown bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.logsystem

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

class LogUploadScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "logUpload",
    oneofName = "event",
    schemaIndex = 0
  )
  @JvmField
  val log_upload: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LogUploadScope, LogUploadScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown bytes into the builder too, so build() on an untouched builder gives back
   * an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.log_upload = log_upload
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LogUploadScope) return false
    if (unknownFields != other.unknownFields) return false
    if (log_upload != other.log_upload) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed; with
   * log_upload null and unknownFields hashing to h, the result is h * 37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (log_upload?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null timer is left out, so an empty message prints as LogUploadScope{}.
    if (log_upload != null) result += """log_upload=$log_upload"""
    return result.joinToString(prefix = "LogUploadScope{", separator = ", ", postfix = "}")
  }

  fun copy(log_upload: Timer? = this.log_upload, unknownFields: ByteString = this.unknownFields):
      LogUploadScope = LogUploadScope(log_upload, unknownFields)

  class Builder : Message.Builder<LogUploadScope, Builder>() {
    @JvmField
    var log_upload: Timer? = null

    fun log_upload(log_upload: Timer?): Builder {
      this.log_upload = log_upload
      return this
    }

    public override fun build(): LogUploadScope = LogUploadScope(log_upload, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LogUploadScope> = object : ProtoAdapter<LogUploadScope>(
      FieldEncoding.LENGTH_DELIMITED,
      LogUploadScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.logsystem.LogUploadScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/logsystem/logsystem_health.proto"
    ) {
      public override fun encodedSize(`value`: LogUploadScope): Int {
        var size = value.unknownFields.size
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.log_upload)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LogUploadScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.log_upload)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the unknown bytes are written first
      // here in order to land after tag 1, matching the forward encode above.
      public override fun encode(writer: ReverseProtoWriter, `value`: LogUploadScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.log_upload)
      }

      public override fun decode(reader: ProtoReader): LogUploadScope {
        var log_upload: Timer? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag 1 in the input replaces the earlier Timer rather than merging with it.
            1 -> log_upload = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LogUploadScope(
          log_upload = log_upload,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested Timer through its own adapter and drops all unknown bytes; a null timer
      // stays null.
      public override fun redact(`value`: LogUploadScope): LogUploadScope = value.copy(
        log_upload = value.log_upload?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers set Builder fields inside a lambda and returns the built message.
     */
    inline fun build(body: Builder.() -> Unit): LogUploadScope = Builder().apply(body).build()
  }
}
