/*
 * Models a reply that holds at most one of two outcomes, a started marker or an error, and
 * converts it to and from protobuf bytes. The constructor enforces the one-of rule. The Builder's
 * setters keep that rule by clearing the other choice, and build() sends every construction path
 * back through the constructor's check. ADAPTER does the byte work: it sizes, writes and reads
 * tags 1 and 2, and keeps any other tag as unknown fields so those bytes survive a decode and
 * re-encode. SuccessfullyStarted has no declared fields and carries only unknown fields.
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
import okio.ByteString

/**
 * A null field means that choice is absent; both null is allowed and encodes to nothing besides
 * the unknown fields.
 */
class ActivateGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ActivateGiftCardResponse\$SuccessfullyStarted#ADAPTER",
    jsonName = "successfullyStarted",
    oneofName = "type_specific_response_fields",
    schemaIndex = 0,
  )
  @JvmField
  val successfully_started: SuccessfullyStarted? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    oneofName = "type_specific_response_fields",
    schemaIndex = 1,
  )
  @JvmField
  val error: com.stripe.proto.model.sdk.Error? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ActivateGiftCardResponse, ActivateGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the given values that are not null, so a value with both choices set
    // throws IllegalArgumentException here, whether it comes from the constructor, copy, build()
    // or decode.
    require(countNonNull(successfully_started, error) <= 1) {
      "At most one of successfully_started, error may be non-null"
    }
  }

  /**
   * Copies both choices and the unknown fields, so build() on an unchanged builder gives an equal
   * message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.successfully_started = successfully_started
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivateGiftCardResponse) return false
    // Unknown fields count toward equality, so two messages with the same choice but different
    // retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (successfully_started != other.successfully_started) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that works out
    // to 0 is recomputed on each call. With unknown fields hashing to h, the result is (h*37 +
    // hash of successfully_started)*37 + hash of error, with nulls counting as 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (successfully_started?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only set fields are listed, so an empty message prints as ActivateGiftCardResponse{} and
    // unknown fields are never printed.
    if (successfully_started != null) result += """successfully_started=$successfully_started"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "ActivateGiftCardResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so passing non-null values for both choices throws.
   */
  fun copy(
    successfully_started: SuccessfullyStarted? = this.successfully_started,
    error: com.stripe.proto.model.sdk.Error? = this.error,
    unknownFields: ByteString = this.unknownFields
  ): ActivateGiftCardResponse = ActivateGiftCardResponse(successfully_started, error, unknownFields)

  /**
   * The fields are public, and assigning both directly rather than through the setters makes
   * build() throw.
   */
  class Builder : Message.Builder<ActivateGiftCardResponse, Builder>() {
    @JvmField
    var successfully_started: SuccessfullyStarted? = null

    @JvmField
    var error: com.stripe.proto.model.sdk.Error? = null

    // Clears error so a later build() keeps the one-of rule; passing null leaves both choices
    // unset.
    fun successfully_started(successfully_started: SuccessfullyStarted?): Builder {
      this.successfully_started = successfully_started
      this.error = null
      return this
    }

    // Clears successfully_started, so whichever of the two setters is called last wins.
    fun error(error: com.stripe.proto.model.sdk.Error?): Builder {
      this.error = error
      this.successfully_started = null
      return this
    }

    override fun build(): ActivateGiftCardResponse = ActivateGiftCardResponse(
      successfully_started = successfully_started,
      error = error,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Holds no declared fields; its only content is the unknown fields read from input, so equality,
   * hash and encoding all rest on those bytes.
   */
  class SuccessfullyStarted(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<SuccessfullyStarted, SuccessfullyStarted.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SuccessfullyStarted) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Not cached, unlike the outer hashCode, since only the unknown-field bytes feed it.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * With no declared fields, this always returns SuccessfullyStarted{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "SuccessfullyStarted{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): SuccessfullyStarted =
        SuccessfullyStarted(unknownFields)

    class Builder : Message.Builder<SuccessfullyStarted, Builder>() {
      override fun build(): SuccessfullyStarted = SuccessfullyStarted(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<SuccessfullyStarted> = object : ProtoAdapter<SuccessfullyStarted>(
        FieldEncoding.LENGTH_DELIMITED,
        SuccessfullyStarted::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.ActivateGiftCardResponse.SuccessfullyStarted",
        Syntax.PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // The size is just the retained unknown bytes, so an empty instance encodes to zero bytes.
        override fun encodedSize(value: SuccessfullyStarted): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: SuccessfullyStarted) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: SuccessfullyStarted) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag is unknown here, so each one is kept verbatim in unknownFields.
        override fun decode(reader: ProtoReader): SuccessfullyStarted {
          val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
          return SuccessfullyStarted(
            unknownFields = unknownFields
          )
        }

        // Dropping the unknown fields leaves an empty instance.
        override fun redact(value: SuccessfullyStarted): SuccessfullyStarted = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      fun build(body: Builder.() -> Unit): SuccessfullyStarted = Builder().apply(body).build()
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActivateGiftCardResponse> = object : ProtoAdapter<ActivateGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ActivateGiftCardResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.ActivateGiftCardResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // encodedSizeWithTag gives 0 for a null value, so only the set choice adds its tag, length
      // prefix and body to the size.
      override fun encodedSize(value: ActivateGiftCardResponse): Int {
        var size = value.unknownFields.size
        size += SuccessfullyStarted.ADAPTER.encodedSizeWithTag(1, value.successfully_started)
        size += com.stripe.proto.model.sdk.Error.ADAPTER.encodedSizeWithTag(2, value.error)
        return size
      }

      // Fields are written in tag order, with null choices skipped, and the unknown fields follow
      // them.
      override fun encode(writer: ProtoWriter, value: ActivateGiftCardResponse) {
        SuccessfullyStarted.ADAPTER.encodeWithTag(writer, 1, value.successfully_started)
        com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills the output from the end backwards, so these steps run in reverse
      // to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        SuccessfullyStarted.ADAPTER.encodeWithTag(writer, 1, value.successfully_started)
      }

      override fun decode(reader: ProtoReader): ActivateGiftCardResponse {
        // Both choices start null, so a tag missing from the input leaves that choice absent.
        var successfully_started: SuccessfullyStarted? = null
        var error: com.stripe.proto.model.sdk.Error? = null
        // forEachTag loops over tags until the message ends and returns the bytes gathered by
        // readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag seen twice keeps the last decoded value.
            1 -> successfully_started = SuccessfullyStarted.ADAPTER.decode(reader)
            2 -> error = com.stripe.proto.model.sdk.Error.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActivateGiftCardResponse(
          successfully_started = successfully_started,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and the unknown fields are
      // dropped; a null choice stays null.
      override fun redact(value: ActivateGiftCardResponse): ActivateGiftCardResponse = value.copy(
        successfully_started = value.successfully_started?.let(SuccessfullyStarted.ADAPTER::redact),
        error = value.error?.let(com.stripe.proto.model.sdk.Error.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder and then calls build(), so the one-of check applies here too.
     */
    fun build(body: Builder.() -> Unit): ActivateGiftCardResponse = Builder().apply(body).build()
  }
}
