/*
 * Protobuf message holding the result of a reader discovery: either a TtpReader or a TtpError, at
 * most one of them, plus any unrecognised bytes kept in unknownFields. Instances are immutable,
 * and changes go through newBuilder or copy, both of which rebuild through the constructor check.
 * The Builder's setters clear the other branch of the "result" oneof, so build normally passes
 * that check. ADAPTER sizes, writes, parses and redacts the message, and decode hands its parsed
 * values to the same constructor.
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
import java.io.IOException
import okio.ByteString

class TtpDiscoverReaderResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpReader#ADAPTER",
    oneofName = "result",
    schemaIndex = 0
  )
  @JvmField
  val ttpReader: TtpReader? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.cots.aidlservice.TtpError#ADAPTER",
    oneofName = "result",
    schemaIndex = 1
  )
  @JvmField
  val ttpError: TtpError? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TtpDiscoverReaderResponse, TtpDiscoverReaderResponse.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the non-null arguments: a reader with no error gives 1 and passes, while
    // both set gives 2 and throws IllegalArgumentException.
    require(countNonNull(ttpReader, ttpError) <= 1) {
      "At most one of ttpReader, ttpError may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ttpReader = ttpReader
    builder.ttpError = ttpError
    // Carrying the unknown bytes over lets a message rebuilt from this builder re-encode fields
    // this class does not know.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpDiscoverReaderResponse) return false
    // Unknown bytes take part in equality, so two messages with the same reader but different
    // unparsed bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (ttpReader != other.ttpReader) return false
    if (ttpError != other.ttpError) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash inherited from Message uses 0 to mean not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the field's hash, with an absent field adding 0.
      result = result * 37 + (ttpReader?.hashCode() ?: 0)
      result = result * 37 + (ttpError?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are printed, so an empty message prints "TtpDiscoverReaderResponse{}".
    if (ttpReader != null) result += """ttpReader=$ttpReader"""
    if (ttpError != null) result += """ttpError=$ttpError"""
    return result.joinToString(prefix = "TtpDiscoverReaderResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * Because copy calls the constructor, passing both a reader and an error throws just as direct
   * construction does.
   */
  fun copy(
    ttpReader: TtpReader? = this.ttpReader,
    ttpError: TtpError? = this.ttpError,
    unknownFields: ByteString = this.unknownFields
  ) = TtpDiscoverReaderResponse(ttpReader, ttpError, unknownFields)

  class Builder : Message.Builder<TtpDiscoverReaderResponse, Builder>() {
    @JvmField
    var ttpReader: TtpReader? = null

    @JvmField
    var ttpError: TtpError? = null

    /**
     * Sets the reader and clears the error, as both share the "result" oneof.
     */
    fun ttpReader(ttpReader: TtpReader?): Builder {
      this.ttpReader = ttpReader
      this.ttpError = null
      return this
    }

    /**
     * Sets the error and clears the reader, as both share the "result" oneof.
     */
    fun ttpError(ttpError: TtpError?): Builder {
      this.ttpError = ttpError
      this.ttpReader = null
      return this
    }

    // build does no checking of its own. The setters keep at most one field set, but writing both
    // public fields directly makes the constructor throw here.
    override fun build(): TtpDiscoverReaderResponse {
      return TtpDiscoverReaderResponse(
        ttpReader = ttpReader,
        ttpError = ttpError,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDiscoverReaderResponse> = object :
        ProtoAdapter<TtpDiscoverReaderResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      TtpDiscoverReaderResponse::class,
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpDiscoverReaderResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      override fun encodedSize(value: TtpDiscoverReaderResponse): Int {
        // Unknown bytes are counted as they are. encodedSizeWithTag returns 0 for a null value, so
        // the absent branch adds nothing.
        var size = value.unknownFields.size
        size +=
            TtpReader.ADAPTER.encodedSizeWithTag(1, value.ttpReader)
        size +=
            TtpError.ADAPTER.encodedSizeWithTag(2, value.ttpError)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: TtpDiscoverReaderResponse) {
        // encodeWithTag writes nothing for null, so only the branch that is present reaches the
        // output.
        TtpReader.ADAPTER.encodeWithTag(writer, 1, value.ttpReader)
        TtpError.ADAPTER.encodeWithTag(writer, 2, value.ttpError)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: TtpDiscoverReaderResponse) {
        // ReverseProtoWriter fills the buffer from the end, so writing in reverse order yields the
        // same layout as the forward encode: tag 1, then tag 2, then unknown bytes.
        writer.writeBytes(value.unknownFields)
        TtpError.ADAPTER.encodeWithTag(writer, 2, value.ttpError)
        TtpReader.ADAPTER.encodeWithTag(writer, 1, value.ttpReader)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): TtpDiscoverReaderResponse {
        var ttpReader: TtpReader? = null
        var ttpError: TtpError? = null
        // forEachTag visits every field and returns the bytes gathered by readUnknownField. If a
        // tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ttpReader = TtpReader.ADAPTER.decode(reader)
            2 -> ttpError = TtpError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpDiscoverReaderResponse(
          ttpReader = ttpReader,
          ttpError = ttpError,
          unknownFields = unknownFields
        )
      }

      // Nested values are redacted by their own adapters, null branches stay null, and unknown
      // bytes are dropped.
      override fun redact(value: TtpDiscoverReaderResponse): TtpDiscoverReaderResponse =
          value.copy(
        ttpReader = value.ttpReader?.let(TtpReader.ADAPTER::redact),
        ttpError = value.ttpError?.let(TtpError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * For example, build { ttpError(err) } applies the block to a new Builder and returns a
     * message holding only the error.
     */
    inline fun build(body: Builder.() -> Unit): TtpDiscoverReaderResponse =
        Builder().apply(body).build()
  }
}
