/*
 * Carries the reply to a gift card operation as a protobuf message in which at most one of two
 * outcomes is set: a GiftCardOperationStarted on success or an Error on failure. The init check
 * enforces this for every construction path, including the plain constructor, copy, Builder.build
 * and the adapter's decode. The Builder setters help keep the rule by clearing the opposite field.
 * The companion ADAPTER sizes, encodes, decodes and redacts the message, and unrecognised tags
 * ride along in unknownFields. Both fields may be null, which means neither outcome is present.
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
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.model.sdk.Error
import okio.ByteString

public class GiftCardOperationResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperationStarted#ADAPTER",
    oneofName = "type_specific_response_fields",
    jsonName = "successfullyStarted",
    schemaIndex = 0
  )
  @JvmField
  val successfully_started: GiftCardOperationStarted? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    oneofName = "type_specific_response_fields",
    schemaIndex = 1
  )
  @JvmField
  val error: Error? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftCardOperationResponse, GiftCardOperationResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * countNonNull counts the arguments that are not null. With both outcomes set the count is 2,
   * and require throws IllegalArgumentException.
   */
  init {
    require(countNonNull(successfully_started, error) <= 1) { "At most one of successfully_started, error may be non-null" }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.successfully_started = successfully_started
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality along with the two outcomes.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCardOperationResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (successfully_started != other.successfully_started) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base class, with 0 meaning not yet computed. It equals
    // (hash(unknownFields) * 37 + hash(successfully_started)) * 37 + hash(error), using 0 for a
    // null field.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (successfully_started?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Since at most one outcome is set, the output holds at most one field, or none as
   * GiftCardOperationResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (successfully_started != null) result += """successfully_started=$successfully_started"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "GiftCardOperationResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    successfully_started: GiftCardOperationStarted? = this.successfully_started,
    error: Error? = this.error,
    unknownFields: ByteString = this.unknownFields
  ): GiftCardOperationResponse =
      GiftCardOperationResponse(successfully_started, error, unknownFields)

  public class Builder :
      Message.Builder<GiftCardOperationResponse, Builder>() {
    @JvmField
    var successfully_started: GiftCardOperationStarted? = null

    @JvmField
    var error: Error? = null

    // Clears error so the builder never holds both outcomes: error(e) followed by
    // successfully_started(s) leaves only s. Assigning the @JvmField vars directly skips this
    // clearing, and build() then fails the init check if both were set.
    fun successfully_started(successfully_started: GiftCardOperationStarted?): Builder {
      this.successfully_started = successfully_started
      this.error = null
      return this
    }

    // Works like the setter above: setting error drops any started result, so the last call wins.
    fun error(error: Error?): Builder {
      this.error = error
      this.successfully_started = null
      return this
    }

    override fun build(): GiftCardOperationResponse = GiftCardOperationResponse(
      successfully_started = successfully_started,
      error = error,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperationResponse> = object :
        ProtoAdapter<GiftCardOperationResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCardOperationResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.GiftCardOperationResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Only the outcome that is present adds bytes, because a null field sizes to 0.
      override fun encodedSize(`value`: GiftCardOperationResponse): Int {
        var size = value.unknownFields.size
        size += GiftCardOperationStarted.ADAPTER.encodedSizeWithTag(1, value.successfully_started)
        size += Error.ADAPTER.encodedSizeWithTag(2, value.error)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftCardOperationResponse) {
        GiftCardOperationStarted.ADAPTER.encodeWithTag(writer, 1, value.successfully_started)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written last to first because the reverse writer fills from the end, so the
      // bytes still come out in tag order followed by the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftCardOperationResponse) {
        writer.writeBytes(value.unknownFields)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        GiftCardOperationStarted.ADAPTER.encodeWithTag(writer, 1, value.successfully_started)
      }

      // If a stream carries both tag 1 and tag 2, both locals are filled. The constructor's check
      // then throws instead of keeping only the later one.
      override fun decode(reader: ProtoReader): GiftCardOperationResponse {
        var successfully_started: GiftCardOperationStarted? = null
        var error: Error? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> successfully_started = GiftCardOperationStarted.ADAPTER.decode(reader)
            2 -> error = Error.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCardOperationResponse(
          successfully_started = successfully_started,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Redacts whichever outcome is present through its own adapter and drops the unknown bytes.
      // A null field stays null, so the one-outcome rule still holds for the copy.
      override fun redact(`value`: GiftCardOperationResponse): GiftCardOperationResponse =
          value.copy(
        successfully_started = value.successfully_started?.let(GiftCardOperationStarted.ADAPTER::redact),
        error = value.error?.let(Error.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder and then builds it. If body calls both setters, only the
     * outcome set last survives.
     */
    fun build(body: Builder.() -> Unit): GiftCardOperationResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
