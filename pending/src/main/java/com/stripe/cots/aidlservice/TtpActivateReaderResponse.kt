/*
 * Defines a Wire proto3 message whose result oneof holds either a TtpReader or a TtpError, along
 * with any unknown fields kept from decoding. The companion ADAPTER sizes, encodes, decodes and
 * redacts the message. It hands each field to the TtpReader adapter under tag 1 or the TtpError
 * adapter under tag 2. The Builder, copy and decode all create instances through the constructor,
 * so each of them passes the init check that at most one result field is set. hashCode is computed
 * once and then cached in the base class's hashCode field.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull

import okio.ByteString

/**
 * A response with neither field set is allowed, and it encodes to just its unknown fields.
 */
class TtpActivateReaderResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpReader#ADAPTER",
    oneofName = "result",
    schemaIndex = 0,
  )
  @JvmField
  public val ttpReader: TtpReader? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.cots.aidlservice.TtpError#ADAPTER",
    oneofName = "result",
    schemaIndex = 1,
  )
  @JvmField
  public val ttpError: TtpError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpActivateReaderResponse, TtpActivateReaderResponse.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the non-null arguments, so passing both a reader and an error throws
    // IllegalArgumentException.
    require(countNonNull(ttpReader, ttpError) <= 1) {
      "At most one of ttpReader, ttpError may be non-null"
    }
  }

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ttpReader = ttpReader
    builder.ttpError = ttpError
    // Unknown fields are carried into the builder so that build() restores them through
    // buildUnknownFields.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpActivateReaderResponse) return false
    // Unknown fields are part of equality, so two messages that differ only in unrecognised data
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (ttpReader != other.ttpReader) return false
    if (ttpError != other.ttpError) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the value as not yet computed, so a result that happens to be 0 is recomputed on
    // each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with a multiplier of 37, and a null field contributes 0.
      result = result * 37 + (ttpReader?.hashCode() ?: 0)
      result = result * 37 + (ttpError?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (ttpReader != null) result += """ttpReader=$ttpReader"""
    if (ttpError != null) result += """ttpError=$ttpError"""
    // Only fields that are set are printed, so an empty response prints
    // TtpActivateReaderResponse{}.
    return result.joinToString(prefix = "TtpActivateReaderResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * copy builds through the constructor, so setting both fields here also fails the oneof check.
   */
  public fun copy(
    ttpReader: TtpReader? = this.ttpReader,
    ttpError: TtpError? = this.ttpError,
    unknownFields: ByteString = this.unknownFields,
  ): TtpActivateReaderResponse = TtpActivateReaderResponse(ttpReader, ttpError, unknownFields)

  public class Builder : Message.Builder<TtpActivateReaderResponse, Builder>() {
    @JvmField
    public var ttpReader: TtpReader? = null

    @JvmField
    public var ttpError: TtpError? = null

    // Setting one oneof member clears the other, so the builder never holds both. Passing null
    // leaves both fields cleared.
    public fun ttpReader(ttpReader: TtpReader?): Builder {
      this.ttpReader = ttpReader
      this.ttpError = null
      return this
    }

    public fun ttpError(ttpError: TtpError?): Builder {
      this.ttpError = ttpError
      this.ttpReader = null
      return this
    }

    public override fun build(): TtpActivateReaderResponse = TtpActivateReaderResponse(
      ttpReader = ttpReader,
      ttpError = ttpError,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TtpActivateReaderResponse> = object :
        ProtoAdapter<TtpActivateReaderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpActivateReaderResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpActivateReaderResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      public override fun encodedSize(value: TtpActivateReaderResponse): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag returns 0 for a null value, so an unset oneof member adds nothing to
        // the size.
        size += TtpReader.ADAPTER.encodedSizeWithTag(1, value.ttpReader)
        size += TtpError.ADAPTER.encodedSizeWithTag(2, value.ttpError)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: TtpActivateReaderResponse) {
        TtpReader.ADAPTER.encodeWithTag(writer, 1, value.ttpReader)
        TtpError.ADAPTER.encodeWithTag(writer, 2, value.ttpError)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter writes from the end backwards, so the steps run in reverse order to
      // produce the same bytes as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: TtpActivateReaderResponse) {
        writer.writeBytes(value.unknownFields)
        TtpError.ADAPTER.encodeWithTag(writer, 2, value.ttpError)
        TtpReader.ADAPTER.encodeWithTag(writer, 1, value.ttpReader)
      }

      public override fun decode(reader: ProtoReader): TtpActivateReaderResponse {
        var ttpReader: TtpReader? = null
        var ttpError: TtpError? = null
        // forEachTag returns the bytes that readUnknownField consumed as the unknownFields. If a
        // tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ttpReader = TtpReader.ADAPTER.decode(reader)
            2 -> ttpError = TtpError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpActivateReaderResponse(
          ttpReader = ttpReader,
          ttpError = ttpError,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and unknown fields are dropped,
      // while null members stay null.
      public override fun redact(value: TtpActivateReaderResponse): TtpActivateReaderResponse =
          value.copy(
        ttpReader = value.ttpReader?.let(TtpReader.ADAPTER::redact),
        ttpError = value.ttpError?.let(TtpError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Kotlin callers configure a Builder inside a lambda. JvmSynthetic hides this method from
     * Java callers.
     */
    @JvmSynthetic
    public inline fun build(block: Builder.() -> Unit): TtpActivateReaderResponse = Builder().apply(block).build()
  }
}
