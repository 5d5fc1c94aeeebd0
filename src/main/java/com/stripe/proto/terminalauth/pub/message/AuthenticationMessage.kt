package com.stripe.proto.terminalauth.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A signed authentication message of the terminal authentication service; it declares no fields of its own here.
public class AuthenticationMessage(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AuthenticationMessage, AuthenticationMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuthenticationMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "AuthenticationMessage{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): AuthenticationMessage = AuthenticationMessage(unknownFields)

  public class Builder : Message.Builder<AuthenticationMessage, Builder>() {
    override fun build(): AuthenticationMessage = AuthenticationMessage(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AuthenticationMessage> = object : ProtoAdapter<AuthenticationMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      AuthenticationMessage::class, 
      "type.googleapis.com/com.stripe.proto.terminalauth.pub.message.AuthenticationMessage",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a AuthenticationMessage built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: AuthenticationMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AuthenticationMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AuthenticationMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty AuthenticationMessage.
      override fun decode(reader: ProtoReader): AuthenticationMessage {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return AuthenticationMessage(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: AuthenticationMessage): AuthenticationMessage {
        return AuthenticationMessage(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
