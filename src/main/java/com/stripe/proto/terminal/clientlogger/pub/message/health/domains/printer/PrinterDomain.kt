/*
 * Forms the printer level of a nested health message: an optional PrintContentScope under tag 1 in
 * the oneof named scope, which in turn holds a Timer. Wire's ProtoAdapter drives the data path,
 * decoding tag 1 by delegating to PrintContentScope.ADAPTER and keeping every other tag as
 * unknownFields, then writing both back on encode. Sizing, encoding, decoding and redaction each
 * hand the nested message to PrintContentScope.ADAPTER, so redacting a PrinterDomain also redacts
 * the Timer two levels down. Builder, copy and the companion build all funnel into the primary
 * constructor.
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
import kotlin.jvm.JvmField
import okio.ByteString

class PrinterDomain(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.printer.PrintContentScope#ADAPTER",
    jsonName = "printContent",
    oneofName = "scope",
    schemaIndex = 0
  )
  @JvmField
  val print_content: PrintContentScope? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PrinterDomain, PrinterDomain.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both the nested scope and the unknown bytes, so a builder made here and built unchanged
   * yields an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.print_content = print_content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrinterDomain) return false
    if (unknownFields != other.unknownFields) return false
    if (print_content != other.print_content) return false
    return true
  }

  /**
   * Caches in the inherited hashCode field with 0 as the empty marker; for a null print_content
   * and unknownFields hashing to h, the stored value is h * 37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (print_content?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null scope is skipped, giving PrinterDomain{} for an empty message.
    if (print_content != null) result += """print_content=$print_content"""
    return result.joinToString(prefix = "PrinterDomain{", separator = ", ", postfix = "}")
  }

  fun copy(print_content: PrintContentScope? = this.print_content, unknownFields: ByteString =
      this.unknownFields): PrinterDomain = PrinterDomain(print_content, unknownFields)

  class Builder : Message.Builder<PrinterDomain, Builder>() {
    @JvmField
    var print_content: PrintContentScope? = null

    fun print_content(print_content: PrintContentScope?): Builder {
      this.print_content = print_content
      return this
    }

    public override fun build(): PrinterDomain = PrinterDomain(print_content, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrinterDomain> = object : ProtoAdapter<PrinterDomain>(
      FieldEncoding.LENGTH_DELIMITED,
      PrinterDomain::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.printer.PrinterDomain",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/printer/printer_health.proto"
    ) {
      // The nested scope is counted with its tag and length prefix, and a null scope adds 0.
      public override fun encodedSize(`value`: PrinterDomain): Int {
        var size = value.unknownFields.size
        size += PrintContentScope.ADAPTER.encodedSizeWithTag(1, value.print_content)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PrinterDomain) {
        PrintContentScope.ADAPTER.encodeWithTag(writer, 1, value.print_content)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter works back to front, so writing the unknown bytes first places them
      // after tag 1 in the output, as the forward encode does.
      public override fun encode(writer: ReverseProtoWriter, `value`: PrinterDomain) {
        writer.writeBytes(value.unknownFields)
        PrintContentScope.ADAPTER.encodeWithTag(writer, 1, value.print_content)
      }

      public override fun decode(reader: ProtoReader): PrinterDomain {
        var print_content: PrintContentScope? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Decoding the nested scope consumes its whole length-delimited payload; a repeated
            // tag 1 overwrites the earlier value instead of merging.
            1 -> print_content = PrintContentScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrinterDomain(
          print_content = print_content,
          unknownFields = unknownFields
        )
      }

      // Redaction cascades: PrintContentScope.ADAPTER redacts its Timer in turn, and unknown bytes
      // are dropped at this level.
      public override fun redact(`value`: PrinterDomain): PrinterDomain = value.copy(
        print_content = value.print_content?.let(PrintContentScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builds a PrinterDomain by applying the lambda to a fresh Builder.
     */
    inline fun build(body: Builder.() -> Unit): PrinterDomain = Builder().apply(body).build()
  }
}
