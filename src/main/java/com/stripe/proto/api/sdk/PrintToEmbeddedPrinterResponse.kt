/*
 * Defines a protobuf message that reports the outcome of a print to an embedded printer, built on
 * the Wire runtime. The outer response holds at most one of two nested messages: a field-less
 * success, or a failure carrying a reason code and an error text. Each message has a Builder and
 * an ADAPTER in its companion; the outer adapter hands tags 1 and 2 to the nested adapters when
 * encoding, decoding and redacting. The one-of rule is kept in two places: the Builder setters
 * clear the other member, and the constructor rejects any instance that has both set.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * success and failure share the one-of group "result" under tags 1 and 2; both may be null, in
 * which case no result was carried.
 */
class PrintToEmbeddedPrinterResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse${'$'}PrintSuccess#ADAPTER",
    oneofName = "result",
    schemaIndex = 0,
  )
  val success: PrintSuccess? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse${'$'}PrintFailure#ADAPTER",
    oneofName = "result",
    schemaIndex = 1,
  )
  val failure: PrintFailure? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrintToEmbeddedPrinterResponse, PrintToEmbeddedPrinterResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Every construction path runs through this check, including build(), copy() and decode, so a
   * payload carrying both tag 1 and tag 2 fails with IllegalArgumentException rather than yielding
   * a message with both set.
   */
  init {
    require(countNonNull(success, failure) <= 1) {
      "At most one of success, failure may be non-null"
    }
  }

  /**
   * The fields are assigned directly rather than through the success()/failure() setters, which
   * would clear each other, so the builder mirrors this instance exactly.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.failure = failure
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two responses with the same success and failure but
   * different unread bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintToEmbeddedPrinterResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (failure != other.failure) return false
    return true
  }

  /**
   * The hash is cached in the field inherited from Message, where 0 means not yet computed; a
   * result that happens to be 0 is recomputed on every call, and an absent member adds 0 to the
   * sum.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (success?.hashCode() ?: 0)
      result = result * 37 + (failure?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null members are listed, so a response with neither set prints as
   * "PrintToEmbeddedPrinterResponse{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (success != null) result += """success=$success"""
    if (failure != null) result += """failure=$failure"""
    return result.joinToString(prefix = "PrintToEmbeddedPrinterResponse{", separator = ", ", postfix
        = "}")
  }

  /**
   * copy goes back through the constructor, so calling copy(success = s) on a response that holds
   * a failure throws unless failure = null is also passed.
   */
  fun copy(
    success: PrintSuccess? = this.success,
    failure: PrintFailure? = this.failure,
    unknownFields: ByteString = this.unknownFields,
  ): PrintToEmbeddedPrinterResponse =
      PrintToEmbeddedPrinterResponse(success, failure, unknownFields)

  /**
   * Has no declared fields; its presence inside the outer message is the signal, and it only
   * carries unknown bytes.
   */
  class PrintSuccess(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PrintSuccess, PrintSuccess.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PrintSuccess) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    // Not cached, unlike the outer message; it is recomputed from the unknown bytes on each call.
    override fun hashCode(): Int = unknownFields.hashCode()

    // No fields are ever added, so this always yields "PrintSuccess{}".
    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "PrintSuccess{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): PrintSuccess =
        PrintSuccess(unknownFields)

    class Builder : Message.Builder<PrintSuccess, Builder>() {
      override fun build(): PrintSuccess = PrintSuccess(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PrintSuccess> = object : ProtoAdapter<PrintSuccess>(
        FieldEncoding.LENGTH_DELIMITED,
        PrintSuccess::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse.PrintSuccess",
        Syntax.PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // An empty success has a body size of 0, but inside the outer message it still costs a tag
        // byte and a zero length byte, which is how its presence survives a round trip.
        override fun encodedSize(value: PrintSuccess): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: PrintSuccess) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: PrintSuccess) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): PrintSuccess {
          // Every tag is unknown to this message, so all of them are kept as unknown fields for
          // re-encoding.
          val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
          return PrintSuccess(
            unknownFields = unknownFields
          )
        }

        // Redaction removes the only content this message has.
        override fun redact(value: PrintSuccess): PrintSuccess = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      fun build(body: Builder.() -> Unit): PrintSuccess = Builder().apply(body).build()
    }
  }

  /**
   * With OMIT_IDENTITY, reason REASON_INVALID and an empty errorMessage count as unset and are
   * never written to the wire.
   */
  class PrintFailure(
    @field:WireField(
      tag = 1,
      adapter =
          "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse${'$'}PrintFailure${'$'}Reason#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val reason: Reason = Reason.REASON_INVALID,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val errorMessage: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PrintFailure, PrintFailure.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.reason = reason
      builder.errorMessage = errorMessage
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PrintFailure) return false
      if (unknownFields != other.unknownFields) return false
      if (reason != other.reason) return false
      if (errorMessage != other.errorMessage) return false
      return true
    }

    /**
     * Same caching scheme as the outer hashCode, with 0 standing for "not computed".
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + reason.hashCode()
        result = result * 37 + errorMessage.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Unlike the outer toString, both fields are always listed, including their default values.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """reason=$reason"""
      result += """errorMessage=${sanitize(errorMessage)}"""
      return result.joinToString(prefix = "PrintFailure{", separator = ", ", postfix = "}")
    }

    fun copy(
      reason: Reason = this.reason,
      errorMessage: String = this.errorMessage,
      unknownFields: ByteString = this.unknownFields,
    ): PrintFailure = PrintFailure(reason, errorMessage,
        unknownFields)

    /**
     * Each constant carries its protobuf wire number in value, which is what the adapter encodes.
     */
    enum class Reason(
      override val value: Int,
    ) : WireEnum {
      // Number 0 is the proto3 default: it is what decode leaves when tag 1 is absent, and the
      // encoder skips it.
      REASON_INVALID(0),
      REASON_BUSY(1),
      REASON_PAPERJAM(2),
      REASON_OUT_OF_PAPER(3),
      REASON_ABSENT(4),
      REASON_UNAVAILABLE(5),
      REASON_GENERIC_FAILURE(6),
      REASON_COVER_OPEN(7),
      REASON_LOW_BATTERY(8),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Reason> = object : EnumAdapter<Reason>(
          Reason::class,
          Syntax.PROTO_3,
          Reason.REASON_INVALID
        ) {
          // A null from fromValue makes the adapter throw EnumConstantNotFoundException, which
          // decode catches for tag 1.
          override fun fromValue(value: Int): Reason? = Reason.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): Reason? = when (value) {
          0 -> REASON_INVALID
          1 -> REASON_BUSY
          2 -> REASON_PAPERJAM
          3 -> REASON_OUT_OF_PAPER
          4 -> REASON_ABSENT
          5 -> REASON_UNAVAILABLE
          6 -> REASON_GENERIC_FAILURE
          7 -> REASON_COVER_OPEN
          8 -> REASON_LOW_BATTERY
          else -> null
        }
      }
    }

    /**
     * The defaults match the constructor's, so building an untouched Builder gives a value equal
     * to PrintFailure().
     */
    class Builder : Message.Builder<PrintFailure, Builder>() {
      @JvmField
      var reason: Reason = Reason.REASON_INVALID

      @JvmField
      var errorMessage: String = ""

      /**
       * Both setters return the Builder so calls can be chained.
       */
      fun reason(reason: Reason) = apply { this.reason = reason }

      fun errorMessage(errorMessage: String) = apply { this.errorMessage = errorMessage }

      override fun build(): PrintFailure = PrintFailure(
        reason = reason,
        errorMessage = errorMessage,
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PrintFailure> = object : ProtoAdapter<PrintFailure>(
        FieldEncoding.LENGTH_DELIMITED,
        PrintFailure::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse.PrintFailure",
        Syntax.PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Defaults add nothing to the size; for example, reason REASON_BUSY with an empty message
        // costs one tag byte plus one varint byte, so 2 bytes plus any unknown bytes.
        override fun encodedSize(value: PrintFailure): Int {
          var size = value.unknownFields.size
          if (value.reason != Reason.REASON_INVALID) size +=
              Reason.ADAPTER.encodedSizeWithTag(1, value.reason)
          if (value.errorMessage != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
              value.errorMessage)
          return size
        }

        // Known fields go out in ascending tag order, followed by the preserved unknown bytes.
        override fun encode(writer: ProtoWriter, value: PrintFailure) {
          if (value.reason != Reason.REASON_INVALID) Reason.ADAPTER.encodeWithTag(writer, 1,
              value.reason)
          if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.errorMessage)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its output from the end, so these steps run in the opposite
        // order of the forward encoder and the bytes come out the same.
        override fun encode(writer: ReverseProtoWriter, value: PrintFailure) {
          writer.writeBytes(value.unknownFields)
          if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.errorMessage)
          if (value.reason != Reason.REASON_INVALID) Reason.ADAPTER.encodeWithTag(writer, 1,
              value.reason)
        }

        // Decoding starts from the proto3 defaults, and a tag that appears more than once is
        // overwritten by its last occurrence.
        override fun decode(reader: ProtoReader): PrintFailure {
          var reason: Reason = Reason.REASON_INVALID
          var errorMessage: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // For an unrecognised reason number, such as 12, reason keeps its previous value and
              // the raw number is stored as a varint unknown field, so re-encoding still emits it.
              1 -> try {
                reason = Reason.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> errorMessage = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return PrintFailure(
            reason = reason,
            errorMessage = errorMessage,
            unknownFields = unknownFields
          )
        }

        // Only unknown bytes are removed; reason and errorMessage are kept as they are.
        override fun redact(value: PrintFailure): PrintFailure = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      fun build(body: Builder.() -> Unit): PrintFailure = Builder().apply(body).build()
    }
  }

  class Builder : Message.Builder<PrintToEmbeddedPrinterResponse, Builder>() {
    @JvmField
    var success: PrintSuccess? = null

    @JvmField
    var failure: PrintFailure? = null

    /**
     * Calling success(null) clears failure too, leaving the builder with neither member set.
     */
    fun success(success: PrintSuccess?) = apply {
      this.success = success
      this.failure = null
    }

    fun failure(failure: PrintFailure?) = apply {
      this.failure = failure
      this.success = null
    }

    override fun build(): PrintToEmbeddedPrinterResponse = PrintToEmbeddedPrinterResponse(
      success = success,
      failure = failure,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrintToEmbeddedPrinterResponse> = object :
        ProtoAdapter<PrintToEmbeddedPrinterResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      PrintToEmbeddedPrinterResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null member adds nothing to the size, so at most one of these two terms is non-zero for
      // any valid instance.
      override fun encodedSize(value: PrintToEmbeddedPrinterResponse): Int {
        var size = value.unknownFields.size
        size += PrintSuccess.ADAPTER.encodedSizeWithTag(1, value.success)
        size += PrintFailure.ADAPTER.encodedSizeWithTag(2, value.failure)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PrintToEmbeddedPrinterResponse) {
        PrintSuccess.ADAPTER.encodeWithTag(writer, 1, value.success)
        PrintFailure.ADAPTER.encodeWithTag(writer, 2, value.failure)
        writer.writeBytes(value.unknownFields)
      }

      // Written in the reverse of the forward encoder's order, because the reverse writer prepends
      // each field.
      override fun encode(writer: ReverseProtoWriter, value: PrintToEmbeddedPrinterResponse) {
        writer.writeBytes(value.unknownFields)
        PrintFailure.ADAPTER.encodeWithTag(writer, 2, value.failure)
        PrintSuccess.ADAPTER.encodeWithTag(writer, 1, value.success)
      }

      // If both tag 1 and tag 2 appear in the input, both variables are set and the constructor
      // below rejects the message.
      override fun decode(reader: ProtoReader): PrintToEmbeddedPrinterResponse {
        var success: PrintSuccess? = null
        var failure: PrintFailure? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = PrintSuccess.ADAPTER.decode(reader)
            2 -> failure = PrintFailure.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrintToEmbeddedPrinterResponse(
          success = success,
          failure = failure,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into whichever member is present and also strips unknown bytes at this
      // level, so none survive at any depth.
      override fun redact(value: PrintToEmbeddedPrinterResponse): PrintToEmbeddedPrinterResponse =
          value.copy(
        success = value.success?.let { PrintSuccess.ADAPTER.redact(it) },
        failure = value.failure?.let { PrintFailure.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder, for example build { failure(f) }, then builds through the
     * same constructor checks.
     */
    fun build(body: Builder.() -> Unit): PrintToEmbeddedPrinterResponse =
        Builder().apply(body).build()
  }
}
