/*
 * Carries one proto3 string, reader_session_token, and serializes it through the Wire library's
 * protobuf support. The class is immutable. Changes go through the nested Builder, reached with
 * newBuilder and finished with build, or through copy. The companion ADAPTER sizes, writes and
 * reads the bytes. An empty string is treated as the proto3 default and left off the wire, so
 * decoding an absent field yields "". Unrecognised tags are kept as unknown-field bytes and
 * written back on encode.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class SetReaderSessionTokenRequest(
  @field:WireField( adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "readerSessionToken", label = WireField.Label.OMIT_IDENTITY, tag = 1)
  @JvmField
  val reader_session_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetReaderSessionTokenRequest, SetReaderSessionTokenRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries over both the token and the unknown-field bytes, so building without changes
   * reproduces an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_session_token = reader_session_token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetReaderSessionTokenRequest) return false
    // Unknown-field bytes take part in equality alongside the token, so messages that differ only
    // in unrecognised tags compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (reader_session_token != other.reader_session_token) return false
    return true
  }

  /**
   * Stores the computed hash in Message's cached slot, where 0 means not yet computed. The hash is
   * the unknownFields hash times 37 plus the string's hash. A result that happens to be 0 gets
   * recomputed each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reader_session_token.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The token text is passed through Wire's sanitize helper before it goes into the
    // braces-and-commas summary.
    result += "reader_session_token=${sanitize(reader_session_token)}"
    return result.joinToString(prefix = "SetReaderSessionTokenRequest{", separator = ", ", postfix = "}")
  }

  fun copy(reader_session_token: String = this.reader_session_token, unknownFields: ByteString =
      this.unknownFields): SetReaderSessionTokenRequest =
      SetReaderSessionTokenRequest(reader_session_token, unknownFields)

  class Builder : Message.Builder<SetReaderSessionTokenRequest, Builder>() {
    @JvmField
    var reader_session_token: String = ""

    fun reader_session_token(reader_session_token: String): Builder {
      this.reader_session_token = reader_session_token
      return this
    }

    // Pulls unknown fields collected by the Builder base class into the new message along with the
    // current token.
    override fun build(): SetReaderSessionTokenRequest = SetReaderSessionTokenRequest(
      reader_session_token = reader_session_token,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SetReaderSessionTokenRequest> = object :
        ProtoAdapter<SetReaderSessionTokenRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetReaderSessionTokenRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetReaderSessionTokenRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetReaderSessionTokenRequest): Int {
        var size = value.unknownFields.size
        // An empty token adds nothing. For "abc", field 1 needs a tag byte 0x0A, a length byte 3
        // and 3 content bytes, so 5 bytes in total, plus any unknown bytes.
        if (value.reader_session_token != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.reader_session_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetReaderSessionTokenRequest) {
        if (value.reader_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.reader_session_token)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backward. Writing the unknown bytes before
      // field 1 leaves them last, so both encode paths produce the same byte order.
      override fun encode(writer: ReverseProtoWriter, value: SetReaderSessionTokenRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.reader_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.reader_session_token)
      }

      override fun decode(reader: ProtoReader): SetReaderSessionTokenRequest {
        // Starts at the proto3 default, so a payload without tag 1 decodes to an empty token.
        var reader_session_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins. Other
            // tags go into the returned unknownFields.
            1 -> reader_session_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetReaderSessionTokenRequest(
          reader_session_token = reader_session_token,
          unknownFields = unknownFields
        )
      }

      // The result has the unknown-field bytes emptied; reader_session_token is copied across as
      // it stands.
      override fun redact(value: SetReaderSessionTokenRequest): SetReaderSessionTokenRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
