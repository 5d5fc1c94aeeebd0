/*
 * Holds a client kind and a version string as a proto3 message, with a builder and a companion
 * adapter that sizes, encodes, decodes and redacts it. INVALID and the empty string are the
 * defaults: they are never written, and decode restores them when a tag is absent. Bytes for tags
 * the adapter doesn't know stay in unknownFields and are written back, so they survive decode,
 * newBuilder, build and re-encode.
 */
package com.stripe.proto.model.common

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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString


/**
 * The kind of client that talks to the servers and the version of its software.
 */
class VersionInfoPb(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.VersionInfoPb${'$'}ClientType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val client_type: ClientType = ClientType.INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val client_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VersionInfoPb, VersionInfoPb.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.client_type = client_type
    builder.client_version = client_version
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with equal fields but different retained
   * tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VersionInfoPb) return false
    if (unknownFields != other.unknownFields) return false
    if (client_type != other.client_type) return false
    if (client_version != other.client_version) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on each call; unknownFields is folded in first, then each field
   * times 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + client_type.hashCode()
      result = result * 37 + client_version.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """client_type=$client_type"""
    result += """client_version=${sanitize(client_version)}"""
    return result.joinToString(prefix = "VersionInfoPb{", separator = ", ", postfix = "}")
  }

  fun copy(
    client_type: ClientType = this.client_type,
    client_version: String = this.client_version,
    unknownFields: ByteString = this.unknownFields,
  ): VersionInfoPb = VersionInfoPb(client_type, client_version,  unknownFields)

  class Builder : Message.Builder<VersionInfoPb, Builder>() {
    @JvmField
    var client_type: ClientType = ClientType.INVALID

    @JvmField
    var client_version: String = ""

    fun client_type(client_type: ClientType): Builder {
      this.client_type = client_type
      return this
    }

    fun client_version(client_version: String): Builder {
      this.client_version = client_version
      return this
    }

    override fun build(): VersionInfoPb = VersionInfoPb(
      client_type = client_type,
      client_version = client_version,
      unknownFields = buildUnknownFields()
    )
  }

  enum class ClientType(
    override val `value`: Int,
  ) : WireEnum {
    INVALID(0),
    ANDROID_SDK(1);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ClientType> = object : EnumAdapter<ClientType>(
        ClientType::class,
        Syntax.PROTO_3,
        INVALID
      ) {
        // EnumAdapter calls this for each decoded varint; null for an unlisted number makes decode
        // throw EnumConstantNotFoundException, which the message adapter catches.
        override fun fromValue(`value`: Int): ClientType? = ClientType.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): ClientType? = when (value) {
        // Only 0 and 1 map to constants; any other number returns null.
        0 -> INVALID
        1 -> ANDROID_SDK
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VersionInfoPb> = object : ProtoAdapter<VersionInfoPb>(
      FieldEncoding.LENGTH_DELIMITED,
      VersionInfoPb::class,
      "type.googleapis.com/com.stripe.proto.model.common.VersionInfoPb",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: VersionInfoPb): Int {
        var size = value.unknownFields.size
        // Example: ANDROID_SDK with version "1.0" adds 2 bytes for tag 1 (key plus varint 1) and 5
        // for tag 2 (key, length 3, three bytes), giving 7 plus any unknown bytes.
        if (value.client_type != ClientType.INVALID) size += ClientType.ADAPTER.encodedSizeWithTag(1, value.client_type)
        if (value.client_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.client_version)
        return size
      }

      // Fields go out in ascending tag order, then the unknown bytes, skipping the same defaults
      // encodedSize skipped, so the byte count matches.
      override fun encode(writer: ProtoWriter, `value`: VersionInfoPb) {
        if (value.client_type != ClientType.INVALID) ClientType.ADAPTER.encodeWithTag(writer, 1, value.client_type)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the calls run backwards: unknown
      // bytes, then tag 2, then tag 1, which gives the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: VersionInfoPb) {
        writer.writeBytes(value.unknownFields)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_version)
        if (value.client_type != ClientType.INVALID) ClientType.ADAPTER.encodeWithTag(writer, 1, value.client_type)
      }

      override fun decode(reader: ProtoReader): VersionInfoPb {
        var client_type: ClientType = ClientType.INVALID
        var client_version: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unlisted number, such as 5, is not lost: the catch stores it as a VARINT unknown
            // field, so client_type stays INVALID yet re-encoding writes 5 back.
            1 -> try {
              client_type = ClientType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> client_version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VersionInfoPb(
          client_type = client_type,
          client_version = client_version,
          unknownFields = unknownFields
        )
      }

      // Both declared fields are kept; only the unknown bytes, which this schema doesn't describe,
      // are dropped.
      override fun redact(`value`: VersionInfoPb): VersionInfoPb = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
