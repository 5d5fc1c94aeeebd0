/*
 * Defines a Wire protocol buffer message that holds one optional Counter, tag 1, in the oneof
 * "event", and keeps any unrecognized bytes as unknown fields. Instances are immutable: the nested
 * Builder copies the field out for editing and builds a new instance. The companion ADAPTER sizes,
 * encodes, decodes and redacts the message, and hands the Counter itself to Counter.ADAPTER.
 * Equality and hashing take in both the field and the unknown bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

public class NavigationScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    oneofName = "event",
    jsonName = "appLaunch"
  )
  public val app_launch: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NavigationScope, NavigationScope.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.app_launch = app_launch
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NavigationScope) return false
    if (unknownFields != other.unknownFields) return false
    if (app_launch != other.app_launch) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means not yet computed, so a hash that really
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null app_launch adds 0, so an instance with no field and no unknown bytes hashes to
      // ByteString.EMPTY's hash.
      result = result * 37 + (app_launch?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty message prints as "NavigationScope{}".
    if (app_launch != null) result += """app_launch=$app_launch"""
    return result.joinToString(prefix = "NavigationScope{", separator = ", ", postfix = "}")
  }

  public fun copy(app_launch: Counter? = this.app_launch, unknownFields: ByteString =
      this.unknownFields): NavigationScope = NavigationScope(app_launch, unknownFields)

  public class Builder : Message.Builder<NavigationScope, Builder>() {
    @JvmField
    public var app_launch: Counter? = null

    public fun app_launch(app_launch: Counter?): Builder {
      this.app_launch = app_launch
      return this
    }

    override fun build(): NavigationScope = NavigationScope(app_launch, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NavigationScope> = object : ProtoAdapter<NavigationScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      NavigationScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.application.NavigationScope",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/application/application_health.proto"
    ) {
      override fun encodedSize(value: NavigationScope): Int {
        var size = value.unknownFields.size
        // For a null app_launch, encodedSizeWithTag adds 0, so only the unknown bytes are counted.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.app_launch)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NavigationScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.app_launch)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backward, so unknown fields are written
      // first to end up after field 1, the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NavigationScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.app_launch)
      }

      override fun decode(reader: ProtoReader): NavigationScope {
        var app_launch: Counter? = null
        // forEachTag returns the bytes of every field passed to readUnknownField; if tag 1 occurs
        // more than once, the last decoded Counter is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_launch = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NavigationScope(
          app_launch = app_launch,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and redacts the nested Counter through its own adapter,
      // keeping null as null.
      override fun redact(value: NavigationScope): NavigationScope = value.copy(
        app_launch = value.app_launch?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
