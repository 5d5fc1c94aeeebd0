/*
 * Holds a proto3 response message carrying one optional AuthenticationMessage at tag 1, plus any
 * unrecognized bytes kept from decoding. The companion ADAPTER is what Wire uses to size, write,
 * read and redact instances. Decoding sends tag 1 to the AuthenticationMessage adapter and keeps
 * every other tag as unknown fields. Both encoders write those unknown fields back out, so they
 * survive a decode and encode round trip. Builder and copy each create a new immutable instance,
 * and newBuilder seeds a Builder from an existing message, unknown fields included.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.terminal.pub.message.common.AuthenticationMessage
import okio.ByteString

/**
 * With OMIT_IDENTITY on a nullable message field, null is the absent state, so encodedSize and
 * both encode overloads skip tag 1 entirely when it is null.
 */
public class GenerateAuthenticationChallengeResponse(
  @field:WireField(
    tag = 1,
    adapter =
        "com.stripe.proto.terminal.terminal.pub.message.common.AuthenticationMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "authenticationChallenge",
  )
  public val authentication_challenge: AuthenticationMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GenerateAuthenticationChallengeResponse,
    GenerateAuthenticationChallengeResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder = Builder().also {
    it.authentication_challenge = authentication_challenge
    it.addUnknownFields(unknownFields)
    }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateAuthenticationChallengeResponse) return false
    val unknownFieldsMatch = unknownFields == other.unknownFields
    val fieldsMatch = authentication_challenge == other.authentication_challenge
    return unknownFieldsMatch && fieldsMatch
  }

  public override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with zero meaning not yet computed, so
    // a message whose hash really is 0 recomputes on every call. For example, unknownFields hash h
    // and challenge hash c give h*37+c, and a null challenge adds 0 because Kotlin's null hashCode
    // is 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + authentication_challenge.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out and unknown fields are never printed, so an empty message prints
    // GenerateAuthenticationChallengeResponse{}.
    authentication_challenge?.let { result += """authentication_challenge=$it""" }
    return result.joinToString(prefix = "GenerateAuthenticationChallengeResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(authentication_challenge: AuthenticationMessage? = this.authentication_challenge,
      unknownFields: ByteString = this.unknownFields):
      GenerateAuthenticationChallengeResponse = GenerateAuthenticationChallengeResponse(
  authentication_challenge = authentication_challenge,
  unknownFields = unknownFields, )

  public class Builder : Message.Builder<GenerateAuthenticationChallengeResponse,
      Builder>() {
    @JvmField
    public var authentication_challenge: AuthenticationMessage? = null

    public fun authentication_challenge(authentication_challenge: AuthenticationMessage?): Builder
        = apply {
      this.authentication_challenge = authentication_challenge
    }


    // buildUnknownFields supplies whatever unknown fields were added to this builder, such as
    // those copied in by newBuilder.
    public override fun build(): GenerateAuthenticationChallengeResponse =
        GenerateAuthenticationChallengeResponse(
      authentication_challenge = authentication_challenge,
      unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GenerateAuthenticationChallengeResponse> =
        object : ProtoAdapter<GenerateAuthenticationChallengeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateAuthenticationChallengeResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.GenerateAuthenticationChallengeResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
      ) {
      public override fun encodedSize(value: GenerateAuthenticationChallengeResponse): Int {
        // The count starts at the raw unknown-field byte length and adds tag, length prefix and
        // body only when the challenge is present, matching exactly what encode writes.
        var size = value.unknownFields.size
        if (value.authentication_challenge != null) size +=
            AuthenticationMessage.ADAPTER.encodedSizeWithTag(1, value.authentication_challenge)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GenerateAuthenticationChallengeResponse) {
        if (value.authentication_challenge != null)
            AuthenticationMessage.ADAPTER.encodeWithTag(writer, 1, value.authentication_challenge)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: GenerateAuthenticationChallengeResponse) {
        // The reverse writer fills from the end, so writing unknown fields first places them after
        // field 1, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.authentication_challenge != null)
            AuthenticationMessage.ADAPTER.encodeWithTag(writer, 1, value.authentication_challenge)
      }

      public override fun decode(reader: ProtoReader): GenerateAuthenticationChallengeResponse {
        var authentication_challenge: AuthenticationMessage? = null
        // If tag 1 occurs more than once, the last occurrence wins, because each decode replaces
        // the previous value rather than merging into it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> authentication_challenge = AuthenticationMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateAuthenticationChallengeResponse(
          authentication_challenge = authentication_challenge,
          unknownFields = unknownFields
        )
      }

      // The challenge is passed through AuthenticationMessage's own redact, and all unknown fields
      // are dropped.
      public override fun redact(value: GenerateAuthenticationChallengeResponse):
          GenerateAuthenticationChallengeResponse = value.copy(
        authentication_challenge = value.authentication_challenge?.let(AuthenticationMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
