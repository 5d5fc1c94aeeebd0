/*
 * Defines an immutable protobuf message with a single proto3 string field, package_name (tag 1),
 * and keeps any unrecognised wire bytes in unknownFields. Builder collects values and build()
 * creates the message, while newBuilder() and copy() start from an existing instance. ADAPTER
 * converts between instances and bytes. An empty package_name is the default and is never written,
 * so decoding bytes without tag 1 gives back "".
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.performance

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

class ApplicationMetadata(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "packageName",
  )
  @JvmField
  val package_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApplicationMetadata, ApplicationMetadata.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.package_name = package_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplicationMetadata) return false
    // Unknown bytes take part in equality, so two messages with the same package_name but
    // different retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (package_name != other.package_name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the hash has not been computed yet, so a message whose real hash is 0 recomputes
    // it on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + package_name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """package_name=${sanitize(package_name)}"""
    return result.joinToString(prefix = "ApplicationMetadata{", separator = ", ", postfix = "}")
  }

  fun copy(package_name: String = this.package_name, unknownFields: ByteString = this.unknownFields): ApplicationMetadata = ApplicationMetadata(package_name, unknownFields)

  class Builder : Message.Builder<ApplicationMetadata, Builder>() {
    @JvmField
    var package_name: String = ""

    fun package_name(package_name: String): Builder {
      this.package_name = package_name
      return this
    }

    // buildUnknownFields() returns whatever was passed to addUnknownFields, which lets bytes from
    // newBuilder() survive a rebuild.
    override fun build(): ApplicationMetadata = ApplicationMetadata(
      package_name = package_name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApplicationMetadata> = object : ProtoAdapter<ApplicationMetadata>(
      FieldEncoding.LENGTH_DELIMITED,
      ApplicationMetadata::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.performance.ApplicationMetadata",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/performance/application_info.proto"
    ) {
      // For package_name "abc" this is 1 tag byte + 1 length byte + 3 = 5, plus the size of the
      // unknown bytes.
      override fun encodedSize(value: ApplicationMetadata): Int = value.unknownFields.size + (if (value.package_name != "") ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name) else 0)

      override fun encode(writer: ProtoWriter, value: ApplicationMetadata) {
        if (value.package_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so unknown bytes are written first to
      // end up after field 1, as in the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ApplicationMetadata) {
        writer.writeBytes(value.unknownFields)
        if (value.package_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name)
      }

      override fun decode(reader: ProtoReader): ApplicationMetadata {
        var package_name: String = ""
        // forEachTag returns the bytes gathered by readUnknownField for tags other than 1.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins.
            1 -> package_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplicationMetadata(
          package_name = package_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and package_name is kept unchanged.
      override fun redact(value: ApplicationMetadata): ApplicationMetadata = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
