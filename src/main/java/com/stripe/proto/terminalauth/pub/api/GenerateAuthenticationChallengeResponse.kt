/*
 * Defines the protobuf response that returns an optional authentication challenge, stored as an
 * AuthenticationMessage, together with the Wire adapter that serializes it. Its layout matches the
 * request type: a single nullable field at tag 1, unknown fields kept beside it, immutable
 * instances changed through copy or Builder. ADAPTER computes the size, writes through either a
 * forward or a reverse writer, decodes by walking tags, and redacts by stripping unknown bytes and
 * handing the challenge to the AuthenticationMessage adapter.
 */
package com.stripe.proto.terminalauth.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminalauth.pub.message.AuthenticationMessage
import okio.ByteString

public class GenerateAuthenticationChallengeResponse(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminalauth.pub.message.AuthenticationMessage#ADAPTER",
    jsonName = "authenticationChallenge",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val authentication_challenge: AuthenticationMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) :
    Message<GenerateAuthenticationChallengeResponse, GenerateAuthenticationChallengeResponse.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin code; it copies the challenge and the unknown bytes into a new Builder so a
   * Java caller can change fields and rebuild.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.authentication_challenge = authentication_challenge
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateAuthenticationChallengeResponse) return false
    // Unrecognized bytes take part in equality, so responses decoded from different wire data can
    // differ even when their known field matches.
    if (unknownFields != other.unknownFields) return false
    if (authentication_challenge != other.authentication_challenge) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the cached slot means the hash has not been computed yet; the first call stores it
    // and later calls return the stored value.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknown-field hash of 3 and a challenge hash of 10 give 3 * 37 + 10 = 121;
      // a missing challenge contributes 0.
      result = result * 37 + (authentication_challenge?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only a present challenge is listed, so a response without one prints as
    // GenerateAuthenticationChallengeResponse{}.
    if (authentication_challenge != null) result +=
        """authentication_challenge=$authentication_challenge"""
    return result.joinToString(prefix = "GenerateAuthenticationChallengeResponse{", separator =
        ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(authentication_challenge = x) swaps only
   * the challenge and keeps the unknown bytes.
   */
  public fun copy(authentication_challenge: AuthenticationMessage? = this.authentication_challenge, unknownFields:
      ByteString = this.unknownFields): GenerateAuthenticationChallengeResponse =
      GenerateAuthenticationChallengeResponse(authentication_challenge, unknownFields)

  public class Builder : Message.Builder<GenerateAuthenticationChallengeResponse, Builder>() {
    @JvmField
    public var authentication_challenge: AuthenticationMessage? = null

    public fun authentication_challenge(authentication_challenge: AuthenticationMessage?): Builder {
      this.authentication_challenge = authentication_challenge
      return this
    }

    // The unknown fields gathered in the builder become those of the new message, keeping data
    // that newBuilder copied across.
    override fun build(): GenerateAuthenticationChallengeResponse =
        GenerateAuthenticationChallengeResponse(authentication_challenge, buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GenerateAuthenticationChallengeResponse> = object :
        ProtoAdapter<GenerateAuthenticationChallengeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateAuthenticationChallengeResponse::class, 
      "type.googleapis.com/com.stripe.terminalauth.pub.api.GenerateAuthenticationChallengeResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminalauth/pub/api/authentication_service.proto"
    ) {
      override fun encodedSize(`value`: GenerateAuthenticationChallengeResponse): Int {
        var size = value.unknownFields.size
        // The size has to equal the bytes encode produces; a null challenge costs nothing because
        // it is skipped on write.
        size += AuthenticationMessage.ADAPTER.encodedSizeWithTag(1, value.authentication_challenge)
        return size
      }

      override fun encode(writer: ProtoWriter,
          `value`: GenerateAuthenticationChallengeResponse) {
        AuthenticationMessage.ADAPTER.encodeWithTag(writer, 1, value.authentication_challenge)
        // Unknown bytes are appended after the known field, so a decoded-then-encoded response
        // keeps data this code does not recognize.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: GenerateAuthenticationChallengeResponse) {
        // The reverse writer builds output from the end, so writing unknown bytes before the field
        // yields the same final order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        AuthenticationMessage.ADAPTER.encodeWithTag(writer, 1, value.authentication_challenge)
      }

      override fun decode(reader: ProtoReader): GenerateAuthenticationChallengeResponse {
        var authentication_challenge: AuthenticationMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier decoded value, leaving the last challenge
            // seen; any other tag is read into the unknown fields instead.
            1 -> authentication_challenge = AuthenticationMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateAuthenticationChallengeResponse(
          authentication_challenge = authentication_challenge,
          unknownFields = unknownFields
        )
      }

      // A redacted copy loses every unknown byte, and the nested challenge is redacted by its own
      // adapter, so what is hidden depends on AuthenticationMessage.
      override fun redact(`value`: GenerateAuthenticationChallengeResponse):
          GenerateAuthenticationChallengeResponse = value.copy(
        authentication_challenge = value.authentication_challenge?.let(AuthenticationMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
