/*
 * A proto3 message, read and written with Wire, that carries scan settings: a list of ScannerInfo
 * entries, a list of BarcodeFormat values, two flags and a timeout in milliseconds, plus any
 * unrecognised fields kept as raw bytes. A caller either builds it through Builder, whose setters
 * reject null list elements, or decodes it with ADAPTER. The constructor stores read-only copies
 * of both lists. Every ADAPTER path follows the proto3 rule that false and 0 are never written, so
 * encodedSize and both encode methods must apply the same conditions. Otherwise the size would not
 * match the bytes, and a length prefix around this message would be wrong.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

public class ScanOptions(
  scanners: List<ScannerInfo> = emptyList(),
  formats: List<BarcodeFormat> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showControls",
    schemaIndex = 2,
  )
  @JvmField
  public val show_controls: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "enableLight",
    schemaIndex = 3,
  )
  @JvmField
  public val enable_light: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "timeoutMs",
    schemaIndex = 4,
  )
  @JvmField
  public val timeout_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScanOptions, ScanOptions.Builder>(ADAPTER, unknownFields) {
  /**
   * The list is copied through Wire's immutableCopyOf, so changing the caller's list afterwards
   * does not change this message.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ScannerInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  @JvmField
  public val scanners: List<ScannerInfo> = immutableCopyOf("scanners", scanners)

  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.BarcodeFormat#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  @JvmField
  public val formats: List<BarcodeFormat> = immutableCopyOf("formats", formats)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.scanners = scanners
    builder.formats = formats
    builder.show_controls = show_controls
    builder.enable_light = enable_light
    builder.timeout_ms = timeout_ms
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * List comparison is element by element and depends on order, so the same formats in a different
   * order are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanOptions) return false
    if (unknownFields != other.unknownFields) return false
    if (scanners != other.scanners) return false
    if (formats != other.formats) return false
    if (show_controls != other.show_controls) return false
    if (enable_light != other.enable_light) return false
    if (timeout_ms != other.timeout_ms) return false
    return true
  }

  /**
   * The hash is cached, with 0 meaning not yet computed. Each field is folded in as result * 37 +
   * fieldHash, in declaration order, starting from the unknown-bytes hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scanners.hashCode()
      result = result * 37 + formats.hashCode()
      result = result * 37 + show_controls.hashCode()
      result = result * 37 + enable_light.hashCode()
      result = result * 37 + timeout_ms.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, but the scalars always print. A default message shows as
   * "ScanOptions{show_controls=false, enable_light=false, timeout_ms=0}".
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (scanners.isNotEmpty()) result += """scanners=$scanners"""
    if (formats.isNotEmpty()) result += """formats=$formats"""
    result += """show_controls=$show_controls"""
    result += """enable_light=$enable_light"""
    result += """timeout_ms=$timeout_ms"""
    return result.joinToString(prefix = "ScanOptions{", separator = ", ", postfix = "}")
  }

  public fun copy(
    scanners: List<ScannerInfo> = this.scanners,
    formats: List<BarcodeFormat> = this.formats,
    show_controls: Boolean = this.show_controls,
    enable_light: Boolean = this.enable_light,
    timeout_ms: Long = this.timeout_ms,
    unknownFields: ByteString = this.unknownFields,
  ): ScanOptions = ScanOptions(scanners, formats, show_controls, enable_light, timeout_ms,
      unknownFields)

  /**
   * The fields are public and can be assigned directly, which skips the null-element check that
   * the setter methods perform.
   */
  public class Builder : Message.Builder<ScanOptions, Builder>() {
    @JvmField
    public var scanners: List<ScannerInfo> = emptyList()

    @JvmField
    public var formats: List<BarcodeFormat> = emptyList()

    @JvmField
    public var show_controls: Boolean = false

    @JvmField
    public var enable_light: Boolean = false

    @JvmField
    public var timeout_ms: Long = 0L

    // checkElementsNotNull rejects a list that contains a null, which matters mainly for Java
    // callers.
    public fun scanners(scanners: List<ScannerInfo>): Builder {
      checkElementsNotNull(scanners)
      this.scanners = scanners
      return this
    }

    public fun formats(formats: List<BarcodeFormat>): Builder {
      checkElementsNotNull(formats)
      this.formats = formats
      return this
    }

    public fun show_controls(show_controls: Boolean): Builder {
      this.show_controls = show_controls
      return this
    }

    public fun enable_light(enable_light: Boolean): Builder {
      this.enable_light = enable_light
      return this
    }

    public fun timeout_ms(timeout_ms: Long): Builder {
      this.timeout_ms = timeout_ms
      return this
    }

    // The constructor takes copies of the lists, so changing the builder's lists after build does
    // not affect the message.
    public override fun build(): ScanOptions = ScanOptions(
      scanners = scanners,
      formats = formats,
      show_controls = show_controls,
      enable_light = enable_light,
      timeout_ms = timeout_ms,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ScanOptions> = object : ProtoAdapter<ScanOptions>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScanOptions::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ScanOptions", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Default scalars add nothing to the size. For example, timeout_ms = 1000 adds 3 bytes: 1
      // for the tag (5 << 3 = 40) and 2 for the varint 1000, which needs 10 bits. show_controls =
      // true adds 2 bytes. An empty list also adds nothing.
      public override fun encodedSize(`value`: ScanOptions): Int {
        var size = value.unknownFields.size
        size += ScannerInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.scanners)
        size += BarcodeFormat.ADAPTER.asRepeated().encodedSizeWithTag(2, value.formats)
        if (value.show_controls != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.show_controls)
        if (value.enable_light != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.enable_light)
        if (value.timeout_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5,
            value.timeout_ms)
        return size
      }

      // Fields are written in ascending tag order, with the unknown bytes last. The skip
      // conditions match encodedSize.
      public override fun encode(writer: ProtoWriter, `value`: ScanOptions): Unit {
        ScannerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.scanners)
        BarcodeFormat.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.formats)
        if (value.show_controls != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.show_controls)
        if (value.enable_light != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.enable_light)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timeout_ms)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written in reverse tag order, starting with the unknown bytes, because the
      // reverse writer fills its buffer from the end. The final bytes come out in the same order
      // as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ScanOptions): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timeout_ms)
        if (value.enable_light != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.enable_light)
        if (value.show_controls != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.show_controls)
        BarcodeFormat.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.formats)
        ScannerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.scanners)
      }

      // The locals begin at the proto3 defaults, so any field absent from the input keeps false, 0
      // or an empty list.
      public override fun decode(reader: ProtoReader): ScanOptions {
        var scanners = mutableListOf<ScannerInfo>()
        var formats = mutableListOf<BarcodeFormat>()
        var show_controls: Boolean = false
        var enable_light: Boolean = false
        var timeout_ms: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> scanners.add(ScannerInfo.ADAPTER.decode(reader))
            // If a number is not a known BarcodeFormat constant, it is not added to formats. It is
            // kept instead as an unknown varint under tag 2, so encoding the message again still
            // includes it.
            2 -> try {
              BarcodeFormat.ADAPTER.tryDecode(reader, formats)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // For a scalar tag that appears more than once, the last value read wins.
            3 -> show_controls = ProtoAdapter.BOOL.decode(reader)
            4 -> enable_light = ProtoAdapter.BOOL.decode(reader)
            5 -> timeout_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScanOptions(
          scanners = scanners,
          formats = formats,
          show_controls = show_controls,
          enable_light = enable_light,
          timeout_ms = timeout_ms,
          unknownFields = unknownFields
        )
      }

      // Each scanner is redacted through its own adapter. The formats and the scalar settings are
      // kept as they are. The unknown bytes are cleared.
      public override fun redact(`value`: ScanOptions): ScanOptions = value.copy(
        scanners = value.scanners.redactElements(ScannerInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin builder helper, for example ScanOptions.build { timeout_ms = 5000L; enable_light =
     * true }.
     */
    public fun build(body: Builder.() -> Unit): ScanOptions = Builder().apply(body).build()
  }
}
