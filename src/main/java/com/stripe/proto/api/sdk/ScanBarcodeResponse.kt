/*
 * A protobuf message, read and written with the Wire library, that holds one optional ScanResult
 * in field 1 and keeps any fields it does not recognise as raw bytes, so they are written back out
 * unchanged. The class is immutable. Changes go through newBuilder or copy, and Builder.build
 * returns a new instance. The companion ADAPTER computes the encoded size, encodes, decodes and
 * redacts. equals and hashCode cover both the field and the retained unknown bytes, so two
 * messages that differ only in unrecognised data are not equal.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class ScanBarcodeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ScanResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scanResult",
    schemaIndex = 0,
  )
  @JvmField
  public val scan_result: ScanResult? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScanBarcodeResponse, ScanBarcodeResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown bytes as well as the field means that newBuilder().build() gives a message
   * equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.scan_result = scan_result
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanBarcodeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (scan_result != other.scan_result) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, and 0 means it has not been computed yet,
   * so a message whose hash really is 0 recomputes it on every call. With a null scan_result the
   * result is the unknown-bytes hash times 37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (scan_result?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty message prints as "ScanBarcodeResponse{}".
    if (scan_result != null) result += """scan_result=$scan_result"""
    return result.joinToString(prefix = "ScanBarcodeResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(scan_result: ScanResult? = this.scan_result,
      unknownFields: ByteString = this.unknownFields): ScanBarcodeResponse =
      ScanBarcodeResponse(scan_result, unknownFields)

  public class Builder : Message.Builder<ScanBarcodeResponse, Builder>() {
    @JvmField
    public var scan_result: ScanResult? = null

    public fun scan_result(scan_result: ScanResult?): Builder {
      this.scan_result = scan_result
      return this
    }

    public override fun build(): ScanBarcodeResponse = ScanBarcodeResponse(
      scan_result = this.scan_result,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ScanBarcodeResponse> = object : ProtoAdapter<ScanBarcodeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScanBarcodeResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ScanBarcodeResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Wire's encodedSizeWithTag counts a null value as zero bytes, so an empty message is only
      // as long as its unknown bytes.
      public override fun encodedSize(`value`: ScanBarcodeResponse): Int {
        var size = value.unknownFields.size
        size += ScanResult.ADAPTER.encodedSizeWithTag(1, value.scan_result)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ScanBarcodeResponse): Unit {
        ScanResult.ADAPTER.encodeWithTag(writer, 1, value.scan_result)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end backwards, so writing the unknown bytes
      // first places them last, the same as in the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ScanBarcodeResponse): Unit {
        writer.writeBytes(value.unknownFields)
        ScanResult.ADAPTER.encodeWithTag(writer, 1, value.scan_result)
      }

      // If tag 1 appears more than once, each decode replaces the earlier value. Any other tag is
      // collected into the bytes that forEachTag returns.
      public override fun decode(reader: ProtoReader): ScanBarcodeResponse {
        var scan_result: ScanResult? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> scan_result = ScanResult.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScanBarcodeResponse(
          scan_result = scan_result,
          unknownFields = unknownFields
        )
      }

      // The nested message is redacted by its own adapter. Unknown bytes are dropped because their
      // contents cannot be checked.
      public override fun redact(`value`: ScanBarcodeResponse): ScanBarcodeResponse =
          value.copy(
        scan_result = value.scan_result?.let(ScanResult.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin builder helper, for example ScanBarcodeResponse.build { scan_result = r }.
     */
    public fun build(body: Builder.() -> Unit): ScanBarcodeResponse = Builder().apply(body).build()
  }
}
