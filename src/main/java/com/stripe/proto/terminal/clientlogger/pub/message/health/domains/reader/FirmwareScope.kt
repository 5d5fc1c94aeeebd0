/*
 * Models a protobuf message whose oneof "event" holds at most one of two Timer fields, sign_data
 * (tag 1) or request_reader_info (tag 2), and keeps unrecognized bytes as unknownFields. The
 * constructor enforces the at-most-one rule. Every path that creates an instance, whether build(),
 * copy or the ADAPTER's decode, therefore throws IllegalArgumentException when both fields are
 * set. The Builder setters clear the other field to keep the rule. The companion ADAPTER sizes,
 * writes, reads and redacts the two tags in matching order.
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
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import okio.ByteString

public class FirmwareScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "signData",
    oneofName = "event",
    schemaIndex = 0,
  )
  @JvmField
  public val sign_data: Timer? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "requestReaderInfo",
    oneofName = "event",
    schemaIndex = 1,
  )
  @JvmField
  public val request_reader_info: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FirmwareScope, FirmwareScope.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the non-null arguments: with both Timers set it returns 2 and require
    // throws, while zero or one passes.
    require(countNonNull(sign_data, request_reader_info) <= 1) {
      "At most one of sign_data, request_reader_info may be non-null"
    }
  }

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.sign_data = sign_data
    builder.request_reader_info = request_reader_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FirmwareScope) return false
    // Unknown bytes are compared first, then each oneof member, so two instances holding the same
    // Timer under different tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (sign_data != other.sign_data) return false
    if (request_reader_info != other.request_reader_info) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the inherited hashCode field, with 0 meaning not computed. Each field folds in as
    // result * 37 + its hash. With unknown hash u, sign_data hash s and no request_reader_info,
    // the result is (u * 37 + s) * 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (sign_data?.hashCode() ?: 0)
      result = result * 37 + (request_reader_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (sign_data != null) result += """sign_data=$sign_data"""
    if (request_reader_info != null) result += """request_reader_info=$request_reader_info"""
    return result.joinToString(prefix = "FirmwareScope{", separator = ", ", postfix = "}")
  }

  /**
   * If copy sets one member while the other is already set and not also nulled, the constructor's
   * require throws.
   */
  public fun copy(
    sign_data: Timer? = this.sign_data,
    request_reader_info: Timer? = this.request_reader_info,
    unknownFields: ByteString = this.unknownFields,
  ): FirmwareScope = FirmwareScope(sign_data, request_reader_info, unknownFields)

  public class Builder : Message.Builder<FirmwareScope, Builder>() {
    // Assigning these public fields directly skips the clearing done by the setter methods, and
    // setting both this way makes build() throw.
    @JvmField
    public var sign_data: Timer? = null

    @JvmField
    public var request_reader_info: Timer? = null

    // Clears request_reader_info so the builder never holds both oneof members. Passing null
    // therefore leaves both empty.
    public fun sign_data(sign_data: Timer?): Builder {
      this.sign_data = sign_data
      this.request_reader_info = null
      return this
    }

    public fun request_reader_info(request_reader_info: Timer?): Builder {
      this.request_reader_info = request_reader_info
      this.sign_data = null
      return this
    }

    public override fun build(): FirmwareScope = FirmwareScope(
      sign_data = sign_data,
      request_reader_info = request_reader_info,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FirmwareScope> = object : ProtoAdapter<FirmwareScope>(
      FieldEncoding.LENGTH_DELIMITED,
      FirmwareScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.reader.FirmwareScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/reader/reader_health.proto"
    ) {
      public override fun encodedSize(value: FirmwareScope): Int {
        var size = value.unknownFields.size
        // A null member adds 0 bytes, so only the set member, if any, is counted.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.sign_data)
        size += Timer.ADAPTER.encodedSizeWithTag(2, value.request_reader_info)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: FirmwareScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.sign_data)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.request_reader_info)
        writer.writeBytes(value.unknownFields)
      }

      // Steps run in reverse of the forward encode (unknown bytes, then tag 2, then tag 1) because
      // ReverseProtoWriter builds its output from the back.
      public override fun encode(writer: ReverseProtoWriter, value: FirmwareScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.request_reader_info)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.sign_data)
      }

      public override fun decode(reader: ProtoReader): FirmwareScope {
        var sign_data: Timer? = null
        var request_reader_info: Timer? = null
        // Each occurrence of a tag overwrites its variable, so a repeated tag keeps its last
        // value. Input carrying both tags 1 and 2 reaches the constructor with two non-null
        // members, and its require throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sign_data = Timer.ADAPTER.decode(reader)
            2 -> request_reader_info = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FirmwareScope(
          sign_data = sign_data,
          request_reader_info = request_reader_info,
          unknownFields = unknownFields
        )
      }

      // Redacts whichever member is set through Timer's adapter and drops unknown bytes. The
      // result still holds at most one member, so the constructor's check passes.
      public override fun redact(value: FirmwareScope): FirmwareScope = value.copy(
        sign_data = value.sign_data?.let(Timer.ADAPTER::redact),
        request_reader_info = value.request_reader_info?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder and builds it, so the oneof check runs once at the end.
     */
    public fun build(body: Builder.() -> Unit): FirmwareScope = Builder().apply(body).build()
  }
}
