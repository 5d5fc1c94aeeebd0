/*
 * Holds three proto3 string fields with tags 1 to 3, plus any unknown bytes, and converts them to
 * and from the protobuf wire format through the companion ADAPTER. Proto3 treats an empty string
 * as the default, so every path agrees on it: the constructor, the Builder and decode start each
 * field at "", while encode and encodedSize skip any field equal to "". A value set to "" is
 * therefore never written, and after a round trip it cannot be told apart from an absent one.
 */
package com.stripe.proto.model.rest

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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// The client that makes a request: its type, version and device id.
public class UserAgent(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val client_type: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val client_version: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val device_uuid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserAgent, UserAgent.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with every current value and the unknown bytes, so build() on an untouched
   * builder gives an equal UserAgent.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.client_type = client_type
    builder.client_version = client_version
    builder.device_uuid = device_uuid
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAgent) return false
    if (unknownFields != other.unknownFields) return false
    if (client_type != other.client_type) return false
    if (client_version != other.client_version) return false
    if (device_uuid != other.device_uuid) return false
    return true
  }

  /**
   * Mixes the unknown-fields hash and the three string hashes with the multiplier 37, then caches
   * the result in the inherited hashCode field, where zero means not yet computed. Any field added
   * to equals must also be added here.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + client_type.hashCode()
      result = result * 37 + client_version.hashCode()
      result = result * 37 + device_uuid.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints all three values, device_uuid included, but never the unknown bytes; an empty field
   * shows as client_type= with nothing after it.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "client_type=$client_type"
    result += "client_version=$client_version"
    result += "device_uuid=$device_uuid"
    return result.joinToString(prefix = "UserAgent{", separator = ", ", postfix = "}")
  }

  public fun copy(
    client_type: String = this.client_type,
    client_version: String = this.client_version,
    device_uuid: String = this.device_uuid,
    unknownFields: ByteString = this.unknownFields,
  ): UserAgent = UserAgent(client_type, client_version, device_uuid, unknownFields)

  /**
   * Defaults match the constructor's, so a builder field that is never set becomes an empty string
   * rather than null.
   */
  public class Builder : Message.Builder<UserAgent, Builder>() {
    @JvmField
    public var client_type: String = ""

    public fun client_type(client_type: String): Builder {
      this.client_type = client_type
      return this
    }

    @JvmField
    public var client_version: String = ""

    public fun client_version(client_version: String): Builder {
      this.client_version = client_version
      return this
    }

    @JvmField
    public var device_uuid: String = ""

    public fun device_uuid(device_uuid: String): Builder {
      this.device_uuid = device_uuid
      return this
    }

    override fun build(): UserAgent = UserAgent(
      client_type = client_type,
      client_version = client_version,
      device_uuid = device_uuid,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAgent> = object : ProtoAdapter<UserAgent>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAgent::class,
      "type.googleapis.com/com.stripe.proto.model.rest.UserAgent",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Must skip exactly the fields that encode skips, or a length prefix computed from this size
      // would disagree with the bytes written. For client_type "pos" the term is 5: one key byte
      // for tag 1, one length byte and three UTF-8 bytes.
      override fun encodedSize(`value`: UserAgent): Int {
        var size = value.unknownFields.size
        if (value.client_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.client_type)
        if (value.client_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.client_version)
        if (value.device_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_uuid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAgent) {
        if (value.client_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.client_type)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_version)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_uuid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the calls run opposite to the forward
      // encode: unknown bytes first, then tags 3, 2 and 1. The output has the same byte layout,
      // with tag 1 first.
      override fun encode(writer: ReverseProtoWriter, `value`: UserAgent) {
        writer.writeBytes(value.unknownFields)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_uuid)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_version)
        if (value.client_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.client_type)
      }

      override fun decode(reader: ProtoReader): UserAgent {
        var client_type: String = ""
        var client_version: String = ""
        var device_uuid: String = ""
        // Reads tags until the message ends. A repeated tag overwrites the earlier value, so the
        // last one wins, and any tag other than 1 to 3 is kept in the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> client_type = ProtoAdapter.STRING.decode(reader)
            2 -> client_version = ProtoAdapter.STRING.decode(reader)
            3 -> device_uuid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAgent(
          client_type = client_type,
          client_version = client_version,
          device_uuid = device_uuid,
          unknownFields = unknownFields,
        )
      }

      // Keeps all three strings as they are and drops only the unknown bytes.
      override fun redact(`value`: UserAgent): UserAgent = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
