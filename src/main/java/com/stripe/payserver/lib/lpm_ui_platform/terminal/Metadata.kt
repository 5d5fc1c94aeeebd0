/*
 * Holds a codename string and a numeric metadata_proto_version as an immutable proto3 message,
 * with its companion ADAPTER handling size, encoding, decoding and redaction. Values reach the
 * class through the constructor, copy, Builder, the inline build helper or ADAPTER.decode, and
 * newBuilder carries an instance's values back into a Builder. An empty codename or a version of 0
 * is left out of the wire bytes, and unrecognized tags are kept in unknownFields and written after
 * the known fields.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class Metadata(
  @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
  @JvmField
  val codename: String = "",
  @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "metadataProtoVersion",
        schemaIndex = 1,
    )
  @JvmField
  val metadata_proto_version: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Metadata, Metadata.Builder>(ADAPTER, unknownFields) {
  /**
   * Also carries the unknown bytes over, so rebuilding without changes gives a message equal to
   * this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.codename = codename
    builder.metadata_proto_version = metadata_proto_version
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown field bytes count too, so messages that differ only in unrecognized tags are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Metadata) return false
    if (unknownFields != other.unknownFields) return false
    if (codename != other.codename) return false
    if (metadata_proto_version != other.metadata_proto_version) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field; an Int's hash is its own value, so the version is
   * added directly after the multiply by 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + codename.hashCode()
      result = result * 37 + metadata_proto_version.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """codename=${sanitize(codename)}"""
    // Only the string goes through sanitize; the number is printed as is.
    result += """metadata_proto_version=$metadata_proto_version"""
    return result.joinToString(prefix = "Metadata{", separator = ", ", postfix = "}")
  }

  fun copy(
    codename: String = this.codename,
    metadata_proto_version: Int = this.metadata_proto_version,
    unknownFields: ByteString = this.unknownFields,
  ): Metadata = Metadata(codename, metadata_proto_version, unknownFields)

  class Builder : Message.Builder<Metadata, Builder>() {
    @JvmField
    var codename: String = ""

    @JvmField
    var metadata_proto_version: Int = 0

    fun codename(codename: String): Builder = apply {
      this.codename = codename
    }

    fun metadata_proto_version(metadata_proto_version: Int): Builder = apply {
      this.metadata_proto_version = metadata_proto_version
    }

    override fun build(): Metadata = Metadata(
      codename = codename,
      metadata_proto_version = metadata_proto_version,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Metadata> =
        object : ProtoAdapter<Metadata>(
      FieldEncoding.LENGTH_DELIMITED, 
      Metadata::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.Metadata", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      // INT32 is written as a varint, so version 3 under tag 2 adds 2 bytes, while any negative
      // version takes a 10-byte varint plus the key, 11 bytes in all.
      override fun encodedSize(`value`: Metadata): Int {
        var size = value.unknownFields.size
        if (value.codename != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.codename)
        if (value.metadata_proto_version != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(2, value.metadata_proto_version)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Metadata) {
        if (value.codename != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.codename)
        if (value.metadata_proto_version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.metadata_proto_version)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front (unknown bytes, then tag 2, then tag 1), so the finished bytes match
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Metadata) {
        writer.writeBytes(value.unknownFields)
        if (value.metadata_proto_version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.metadata_proto_version)
        if (value.codename != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.codename)
      }

      override fun decode(reader: ProtoReader): Metadata {
        var codename: String = ""
        var metadata_proto_version: Int = 0
        // Tags 1 and 2 are decoded, a repeated tag keeps its last value, and every other tag is
        // collected into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> codename = ProtoAdapter.STRING.decode(reader)
            2 -> metadata_proto_version = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Metadata(
          codename = codename,
          metadata_proto_version = metadata_proto_version,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; codename and version are kept.
      override fun redact(`value`: Metadata): Metadata = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fields that body leaves unset stay at "" and 0.
     */
    inline fun build(body: Builder.() -> Unit): Metadata {
    val builder = Builder()
    body(builder)
          return builder.build()
      }
  }
}
