/*
 * Holds the result of a connectivity check (an outcome, an optional end-to-end duration in
 * milliseconds and an optional error code) and converts it to and from the protobuf wire format.
 * The companion ADAPTER sizes, encodes, decodes and redacts instances. Builder, newBuilder and
 * copy are the ways to derive modified instances from an existing one. Any tags or enum numbers
 * that decoding does not recognise are kept in unknownFields. They take part in equality and
 * hashing, and they are written back out on encode, so they survive a round trip.
 */
package com.stripe.proto.terminal.server.model.merchantdb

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
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Immutable message whose outcome defaults to OUTCOME_INVALID, while the other two fields default
 * to null, meaning absent.
 */
class CheckConnectivityResult(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.server.model.merchantdb.CheckConnectivityResult${'$'}Outcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val outcome: CheckConnectivityResult.Outcome = Outcome.OUTCOME_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "e2eDurationMs",
    schemaIndex = 1,
  )
  @JvmField
  val e2e_duration_ms: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.terminal.server.model.merchantdb.CheckConnectivityResult${'$'}Error#ADAPTER",
    schemaIndex = 2,
  )
  @JvmField
  val error: CheckConnectivityResult.Error? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckConnectivityResult, CheckConnectivityResult.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field plus the preserved unknown bytes, so calling build() on the result without
   * changes yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.outcome = outcome
    builder.e2e_duration_ms = e2e_duration_ms
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared too, so two results with the same outcome, duration and error but
   * different preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckConnectivityResult) return false
    if (unknownFields != other.unknownFields) return false
    if (outcome != other.outcome) return false
    if (e2e_duration_ms != other.e2e_duration_ms) return false
    if (error != other.error) return false
    return true
  }

  /**
   * Caches the value in the inherited hashCode field, using 0 as "not yet computed". Each field is
   * folded in as result * 37 + fieldHash, and null fields contribute 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + outcome.hashCode()
      result = result * 37 + (e2e_duration_ms?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Outcome is always printed, while duration and error appear only when set. For example, a
   * successful result with a duration of 120 prints as
   * CheckConnectivityResult{outcome=OUTCOME_SUCCESS, e2e_duration_ms=120}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """outcome=$outcome"""
    if (e2e_duration_ms != null) result += """e2e_duration_ms=$e2e_duration_ms"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "CheckConnectivityResult{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, including unknownFields.
   */
  fun copy(
    outcome: CheckConnectivityResult.Outcome = this.outcome,
    e2e_duration_ms: Long? = this.e2e_duration_ms,
    error: CheckConnectivityResult.Error? = this.error,
    unknownFields: ByteString = this.unknownFields
  ): CheckConnectivityResult = CheckConnectivityResult(outcome, e2e_duration_ms, error,
      unknownFields)

  /**
   * Mutable counterpart of the message, with the same defaults. Each setter returns the builder so
   * that calls can be chained.
   */
  class Builder : Message.Builder<CheckConnectivityResult, Builder>() {
    @JvmField
    var outcome: CheckConnectivityResult.Outcome = Outcome.OUTCOME_INVALID

    @JvmField
    var e2e_duration_ms: Long? = null

    @JvmField
    var error: CheckConnectivityResult.Error? = null

    fun outcome(outcome: CheckConnectivityResult.Outcome) = apply {
      this.outcome = outcome
    }

    fun e2e_duration_ms(e2e_duration_ms: Long?) = apply {
      this.e2e_duration_ms = e2e_duration_ms
    }

    fun error(error: CheckConnectivityResult.Error?) = apply {
      this.error = error
    }

    // buildUnknownFields supplies whatever bytes were added through addUnknownFields, such as
    // those copied in by newBuilder.
    override fun build(): CheckConnectivityResult = CheckConnectivityResult(
      outcome = outcome,
      e2e_duration_ms = e2e_duration_ms,
      error = error,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Each constant's value is its number on the wire, and 0 is the proto3 default.
   */
  enum class Outcome(
    override val `value`: Int
  ) : WireEnum {
    OUTCOME_INVALID(0),
    OUTCOME_SUCCESS(1),
    OUTCOME_ERROR(2);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Outcome> = object : EnumAdapter<Outcome>(
        Outcome::class,
        Syntax.PROTO_3,
        OUTCOME_INVALID
      ) {
        // Returning null for an unmapped number makes the EnumAdapter throw
        // EnumConstantNotFoundException, which decode catches.
        override fun fromValue(`value`: Int): Outcome? = Outcome.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Outcome? = when (value) {
        0 -> OUTCOME_INVALID
        1 -> OUTCOME_SUCCESS
        2 -> OUTCOME_ERROR
        else -> null
      }
    }
  }

  /**
   * Error codes carried in tag 3, where 0 is the proto3 default.
   */
  enum class Error(
    override val `value`: Int
  ) : WireEnum {
    ERROR_UNSPECIFIED(0),
    ERROR_TIMEOUT(1),
    ERROR_DNS(2),
    ERROR_NETWORK(3),
    ERROR_UNKNOWN(4);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Error> = object : EnumAdapter<Error>(
        Error::class,
        Syntax.PROTO_3,
        ERROR_UNSPECIFIED
      ) {
        override fun fromValue(`value`: Int): Error? = Error.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Error? = when (value) {
        0 -> ERROR_UNSPECIFIED
        1 -> ERROR_TIMEOUT
        2 -> ERROR_DNS
        3 -> ERROR_NETWORK
        4 -> ERROR_UNKNOWN
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckConnectivityResult> = object :
        ProtoAdapter<CheckConnectivityResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckConnectivityResult::class, 
      "type.googleapis.com/com.stripe.terminal.server.model.merchantdb.CheckConnectivityResult", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/server/model/merchantdb/check_connectivity_model.proto"
    ) {
      // Must agree with encode. Outcome is skipped when it equals OUTCOME_INVALID, and a null
      // duration or error adds nothing to the size.
      override fun encodedSize(`value`: CheckConnectivityResult): Int {
        var size = value.unknownFields.size
        if (value.outcome != Outcome.OUTCOME_INVALID) size += Outcome.ADAPTER.encodedSizeWithTag(1,
            value.outcome)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.e2e_duration_ms)
        size += Error.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      // Writes tags in ascending order, then appends the preserved unknown bytes unchanged.
      override fun encode(writer: ProtoWriter, `value`: CheckConnectivityResult) {
        if (value.outcome != Outcome.OUTCOME_INVALID) Outcome.ADAPTER.encodeWithTag(writer, 1,
            value.outcome)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.e2e_duration_ms)
        Error.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps run in the opposite order to
      // produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CheckConnectivityResult) {
        writer.writeBytes(value.unknownFields)
        Error.ADAPTER.encodeWithTag(writer, 3, value.error)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.e2e_duration_ms)
        if (value.outcome != Outcome.OUTCOME_INVALID) Outcome.ADAPTER.encodeWithTag(writer, 1,
            value.outcome)
      }

      // Local defaults mirror the constructor's, so any field missing from the input keeps its
      // default. forEachTag returns the unknown fields that were collected along the way.
      override fun decode(reader: ProtoReader): CheckConnectivityResult {
        var outcome: Outcome = Outcome.OUTCOME_INVALID
        var e2e_duration_ms: Long? = null
        var error: Error? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised outcome number, such as 5, is stored as an unknown varint under tag
            // 1 instead of failing the decode. The outcome then keeps its earlier value.
            1 -> try {
              outcome = Outcome.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the last value read wins.
            2 -> e2e_duration_ms = ProtoAdapter.INT64.decode(reader)
            3 -> try {
              error = Error.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckConnectivityResult(
          outcome = outcome,
          e2e_duration_ms = e2e_duration_ms,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and the outcome, duration and error are kept as they
      // are.
      override fun redact(`value`: CheckConnectivityResult): CheckConnectivityResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets a caller configure a fresh Builder in a lambda, for example build { outcome =
     * Outcome.OUTCOME_SUCCESS }, and returns the built message.
     */
    fun build(body: Builder.() -> Unit): CheckConnectivityResult = Builder().apply(body).build()
  }
}
