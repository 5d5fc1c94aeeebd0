/*
 * A proto3 message that holds a repeated list of ScannerInfo at tag 1, plus any unknown fields.
 * The ADAPTER works out size and writes output by using ScannerInfo.ADAPTER in repeated form.
 * Decoding appends each tag-1 element in the order it arrives and keeps every other tag as unknown
 * bytes. Builder, newBuilder and copy all send the list back through the constructor, which copies
 * it.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class DiscoverScannersResponse(
  scanners: List<ScannerInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiscoverScannersResponse, DiscoverScannersResponse.Builder>(ADAPTER, unknownFields)
    {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ScannerInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  @JvmField
  public val scanners: List<ScannerInfo> = immutableCopyOf("scanners", scanners)

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder shares this list, and build() passes it back through the constructor, which
    // copies it again.
    builder.scanners = scanners
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiscoverScannersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (scanners != other.scanners) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not computed yet, so a message whose
    // hash really is 0 works it out again on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scanners.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty response prints as DiscoverScannersResponse{}.
    if (scanners.isNotEmpty()) result += """scanners=$scanners"""
    return result.joinToString(prefix = "DiscoverScannersResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(scanners: List<ScannerInfo> = this.scanners, unknownFields: ByteString =
      this.unknownFields): DiscoverScannersResponse = DiscoverScannersResponse(scanners,
      unknownFields)

  public class Builder : Message.Builder<DiscoverScannersResponse, Builder>() {
    @JvmField
    public var scanners: List<ScannerInfo> = emptyList()

    public fun scanners(scanners: List<ScannerInfo>): Builder {
      // Rejects lists that hold null elements, which Java callers could pass in.
      checkElementsNotNull(scanners)
      this.scanners = scanners
      return this
    }

    override fun build(): DiscoverScannersResponse = DiscoverScannersResponse(scanners,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DiscoverScannersResponse> = object :
        ProtoAdapter<DiscoverScannersResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          DiscoverScannersResponse::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.DiscoverScannersResponse", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
      override fun encodedSize(`value`: DiscoverScannersResponse): Int {
        var size = value.unknownFields.size
        // Each element adds its own tag, length prefix and body, and an empty list adds nothing.
        size += ScannerInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.scanners)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DiscoverScannersResponse) {
        ScannerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.scanners)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end, so writing the unknown fields first
      // still places them after the scanners, in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DiscoverScannersResponse) {
        writer.writeBytes(value.unknownFields)
        ScannerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.scanners)
      }

      override fun decode(reader: ProtoReader): DiscoverScannersResponse {
        val scanners = mutableListOf<ScannerInfo>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // Every tag-1 record adds one element, so scanners split across several records come
            // back together in wire order.
            1 -> scanners.add(ScannerInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return DiscoverScannersResponse(scanners, unknownFields)
      }

      // Each scanner is redacted with ScannerInfo's own adapter and the unknown bytes are dropped,
      // so data from fields that aren't declared can't get through.
      override fun redact(`value`: DiscoverScannersResponse): DiscoverScannersResponse = value.copy(
          scanners = value.scanners.redactElements(ScannerInfo.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a new Builder and builds it, for example build { scanners(list) }.
     */
    public inline fun build(body: Builder.() -> Unit): DiscoverScannersResponse =
        Builder().apply(body).build()
  }
}
