/*
 * Holds the result of creating a setup intent as a single choice among three outcomes: a
 * SetupIntent, an Error, or an ErrorWrapper decline response. Instances are immutable and are
 * built through the constructor, copy, the Builder or the ADAPTER's decode. All four paths go
 * through the constructor, whose check allows at most one outcome to be set. ADAPTER turns
 * instances to and from protobuf bytes under tags 1 to 3 and keeps any fields it does not
 * recognise in unknownFields.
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
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.SetupIntent
import com.stripe.proto.model.sdk.Error
import okio.ByteString

class CreateSetupIntentResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.SetupIntent#ADAPTER",
    jsonName = "setupIntent",
    oneofName = "setup_intent_result",
  )
  @JvmField
  val setup_intent: SetupIntent? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
    oneofName = "setup_intent_result",
  )
  @JvmField
  val error: Error? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.model.rest.ErrorWrapper#ADAPTER",
    jsonName = "declineResponse",
    oneofName = "setup_intent_result",
  )
  @JvmField
  val decline_response: ErrorWrapper? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateSetupIntentResponse, CreateSetupIntentResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The three outcomes form one oneof group, so any path that sets two of them fails here with
   * IllegalArgumentException. All three may be null.
   */
  init {
    require(countNonNull(setup_intent, error, decline_response) <= 1) {
      "At most one of setup_intent, error, decline_response may be non-null"
    }
  }

  /**
   * Copies the three outcome fields straight into the Builder's fields rather than through its
   * setters. Going through the setters could clear outcomes, and the source message can hold at
   * most one anyway.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.setup_intent = setup_intent
    builder.error = error
    builder.decline_response = decline_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same outcome but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateSetupIntentResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (setup_intent != other.setup_intent) return false
    if (error != other.error) return false
    if (decline_response != other.decline_response) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means "not yet computed". A hash
   * that really works out to 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (setup_intent?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + (decline_response?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null outcomes are printed, so a message with nothing set prints as
   * "CreateSetupIntentResponse{}". Unknown fields are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (setup_intent != null) result += """setup_intent=$setup_intent"""
    if (error != null) result += """error=$error"""
    if (decline_response != null) result += """decline_response=$decline_response"""
    return result.joinToString(prefix = "CreateSetupIntentResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * Builds through the constructor, so a copy that sets a second outcome while keeping the first
   * throws IllegalArgumentException.
   */
  fun copy(
    setup_intent: SetupIntent? = this.setup_intent,
    error: Error? = this.error,
    decline_response: ErrorWrapper? = this.decline_response,
    unknownFields: ByteString = this.unknownFields
  ): CreateSetupIntentResponse = CreateSetupIntentResponse(setup_intent, error, decline_response,
      unknownFields)

  class Builder : Message.Builder<CreateSetupIntentResponse, Builder>() {
    @JvmField
    var setup_intent: SetupIntent? = null

    @JvmField
    var error: Error? = null

    @JvmField
    var decline_response: ErrorWrapper? = null

    // Each setter clears the other two outcomes, so the last setter called wins. Assigning the
    // @JvmField fields directly skips this clearing, and build() then throws if more than one
    // field is set.
    fun setup_intent(setup_intent: SetupIntent?): Builder {
      this.setup_intent = setup_intent
      this.error = null
      this.decline_response = null
      return this
    }

    fun error(error: Error?): Builder {
      this.error = error
      this.setup_intent = null
      this.decline_response = null
      return this
    }

    fun decline_response(decline_response: ErrorWrapper?): Builder {
      this.decline_response = decline_response
      this.setup_intent = null
      this.error = null
      return this
    }

    override fun build(): CreateSetupIntentResponse = CreateSetupIntentResponse(
        setup_intent = setup_intent,
        error = error,
        decline_response = decline_response,
        unknownFields = buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateSetupIntentResponse> = object : ProtoAdapter<CreateSetupIntentResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateSetupIntentResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CreateSetupIntentResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null field adds nothing to the size because ProtoAdapter's encodedSizeWithTag returns 0
      // for null. At most one outcome plus the raw unknown bytes is counted.
      override fun encodedSize(value: CreateSetupIntentResponse): Int = 
        SetupIntent.ADAPTER.encodedSizeWithTag(1, value.setup_intent) +
        Error.ADAPTER.encodedSizeWithTag(2, value.error) +
        ErrorWrapper.ADAPTER.encodedSizeWithTag(3, value.decline_response) +
        value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: CreateSetupIntentResponse) {
        SetupIntent.ADAPTER.encodeWithTag(writer, 1, value.setup_intent)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        ErrorWrapper.ADAPTER.encodeWithTag(writer, 3, value.decline_response)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the back. The calls therefore run in the reverse
      // of the forward encode, which puts tags 1, 2 and 3 first and unknown fields last, as the
      // forward writer does.
      override fun encode(writer: ReverseProtoWriter, value: CreateSetupIntentResponse) {
        writer.writeBytes(value.unknownFields)
        ErrorWrapper.ADAPTER.encodeWithTag(writer, 3, value.decline_response)
        Error.ADAPTER.encodeWithTag(writer, 2, value.error)
        SetupIntent.ADAPTER.encodeWithTag(writer, 1, value.setup_intent)
      }

      override fun decode(reader: ProtoReader): CreateSetupIntentResponse {
        var setup_intent: SetupIntent? = null
        var error: Error? = null
        var decline_response: ErrorWrapper? = null
        // If a tag repeats, the last value read wins. If input carries two different outcome tags,
        // the constructor below rejects it with IllegalArgumentException.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> setup_intent = SetupIntent.ADAPTER.decode(reader)
            2 -> error = Error.ADAPTER.decode(reader)
            3 -> decline_response = ErrorWrapper.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateSetupIntentResponse(
          setup_intent = setup_intent,
          error = error,
          decline_response = decline_response,
          unknownFields = unknownFields
        )
      }

      // Redacts whichever nested outcome is present and drops the unknown fields entirely.
      override fun redact(value: CreateSetupIntentResponse): CreateSetupIntentResponse = value.copy(
        setup_intent = value.setup_intent?.let(SetupIntent.ADAPTER::redact),
        error = value.error?.let(Error.ADAPTER::redact),
        decline_response = value.decline_response?.let(ErrorWrapper.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the Java serialization version of the message class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
