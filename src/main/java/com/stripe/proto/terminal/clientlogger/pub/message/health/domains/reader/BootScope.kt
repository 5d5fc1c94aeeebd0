/*
 * Models a protobuf message with one optional Timer field, resolve_devkit_status, in oneof
 * "event", and keeps any unrecognized bytes as unknownFields. Instances are immutable: newBuilder
 * and copy produce changed versions. The companion ADAPTER converts between instances and protobuf
 * wire bytes, with sizing, both encode paths and decode all using tag 1 for the field. Equality
 * and hashing cover both the field and unknownFields.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.reader

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import okio.ByteString

public class BootScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "resolveDevkitStatus",
    oneofName = "event",
    schemaIndex = 0,
  )
  @JvmField
  public val resolve_devkit_status: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BootScope, BootScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the field and the kept unknown bytes into a fresh Builder, so calling build() on an
   * unchanged builder yields a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.resolve_devkit_status = resolve_devkit_status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BootScope) return false
    // Unknown bytes take part in equality, so two messages with the same Timer but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (resolve_devkit_status != other.resolve_devkit_status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call. With unknown-bytes hash u and a null
    // Timer, the result is u * 37 + 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (resolve_devkit_status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a message with no Timer prints as BootScope{}.
    if (resolve_devkit_status != null)
        result += """resolve_devkit_status=$resolve_devkit_status"""
    return result.joinToString(prefix = "BootScope{", separator = ", ", postfix = "}")
  }

  public fun copy(
    resolve_devkit_status: Timer? = this.resolve_devkit_status,
    unknownFields: ByteString = this.unknownFields,
  ): BootScope = BootScope(resolve_devkit_status, unknownFields)

  public class Builder : Message.Builder<BootScope, Builder>() {
    @JvmField
    public var resolve_devkit_status: Timer? = null

    public fun resolve_devkit_status(resolve_devkit_status: Timer?): Builder {
      this.resolve_devkit_status = resolve_devkit_status
      return this
    }

    public override fun build(): BootScope = BootScope(
      resolve_devkit_status = resolve_devkit_status,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BootScope> = object : ProtoAdapter<BootScope>(
      FieldEncoding.LENGTH_DELIMITED,
      BootScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.reader.BootScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/reader/reader_health.proto"
    ) {
      public override fun encodedSize(value: BootScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag adds 0 for a null value, which matches encode writing nothing for it.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.resolve_devkit_status)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: BootScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.resolve_devkit_status)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backward. Writing the unknown bytes first
      // here places them after tag 1, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: BootScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.resolve_devkit_status)
      }

      public override fun decode(reader: ProtoReader): BootScope {
        var resolve_devkit_status: Timer? = null
        // forEachTag passes each tag to the lambda and returns the bytes of every field handed to
        // readUnknownField. If tag 1 repeats, the last decoded Timer is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> resolve_devkit_status = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BootScope(
          resolve_devkit_status = resolve_devkit_status,
          unknownFields = unknownFields
        )
      }

      // Redacts the Timer through its own adapter and drops all unknown bytes.
      public override fun redact(value: BootScope): BootScope = value.copy(
        resolve_devkit_status = value.resolve_devkit_status?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a new Builder and then builds it, e.g. BootScope.build {
     * resolve_devkit_status = t }.
     */
    public fun build(body: Builder.() -> Unit): BootScope = Builder().apply(body).build()
  }
}
