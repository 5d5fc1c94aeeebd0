/*
 * Wraps an optional Timer for printing a bitmap, stored under tag 1 in the oneof named event, as a
 * proto3 message read and written through Wire. The companion ADAPTER is the single path between
 * bytes and objects: decode collects tag 1 and stores everything else as unknownFields, and both
 * encode methods emit the same two parts so a round trip keeps unrecognized data. Builder, copy
 * and the inline build all construct through the primary constructor, while redact strips the
 * unknown bytes and passes the Timer to its own redaction.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.printer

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

class PrintContentScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "printBitmap",
    oneofName = "event",
    schemaIndex = 0
  )
  @JvmField
  val print_bitmap: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PrintContentScope, PrintContentScope.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.print_bitmap = print_bitmap
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same timer but different
   * unrecognized tags are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintContentScope) return false
    if (unknownFields != other.unknownFields) return false
    if (print_bitmap != other.print_bitmap) return false
    return true
  }

  /**
   * The first call stores the result in the inherited hashCode field; a result that happens to be
   * 0 is recomputed on every call because 0 also marks not yet computed.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (print_bitmap?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (print_bitmap != null) result += """print_bitmap=$print_bitmap"""
    return result.joinToString(prefix = "PrintContentScope{", separator = ", ", postfix = "}")
  }

  fun copy(print_bitmap: Timer? = this.print_bitmap, unknownFields: ByteString =
      this.unknownFields): PrintContentScope = PrintContentScope(print_bitmap, unknownFields)

  /**
   * Mutable counterpart used by newBuilder and the companion build; build() pairs the field with
   * the unknown bytes gathered so far.
   */
  class Builder : Message.Builder<PrintContentScope, Builder>() {
    @JvmField
    var print_bitmap: Timer? = null

    fun print_bitmap(print_bitmap: Timer?): Builder {
      this.print_bitmap = print_bitmap
      return this
    }

    public override fun build(): PrintContentScope = PrintContentScope(print_bitmap,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrintContentScope> = object : ProtoAdapter<PrintContentScope>(
      FieldEncoding.LENGTH_DELIMITED,
      PrintContentScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.printer.PrintContentScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/printer/printer_health.proto"
    ) {
      // A null print_bitmap adds nothing here and writes nothing in encode, so an empty message
      // costs only its unknown bytes.
      public override fun encodedSize(`value`: PrintContentScope): Int {
        var size = value.unknownFields.size
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.print_bitmap)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PrintContentScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.print_bitmap)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter writes from the end of the buffer toward the start, hence the reversed
      // order that yields the same bytes as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PrintContentScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.print_bitmap)
      }

      public override fun decode(reader: ProtoReader): PrintContentScope {
        var print_bitmap: Timer? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last Timer read wins.
            1 -> print_bitmap = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrintContentScope(
          print_bitmap = print_bitmap,
          unknownFields = unknownFields
        )
      }

      // Returns a copy whose nested Timer is redacted by Timer.ADAPTER and whose unknown bytes are
      // emptied.
      public override fun redact(`value`: PrintContentScope): PrintContentScope = value.copy(
        print_bitmap = value.print_bitmap?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): PrintContentScope = Builder().apply(body).build()
  }
}
