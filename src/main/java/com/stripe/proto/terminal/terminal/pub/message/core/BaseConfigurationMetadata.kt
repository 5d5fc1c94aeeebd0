/*
 * Holds four proto3 scalar fields (a name, a version, a test flag and an operation mode) as an
 * immutable message, with a mutable Builder and copy() for making changed instances. The companion
 * ADAPTER sizes, encodes, decodes and redacts it. Any field equal to its proto3 default is left
 * off the wire, and tags it does not recognize are kept in unknownFields so they survive a decode
 * and re-encode. newBuilder, copy and build move all four fields plus the unknown bytes between
 * message and builder. hashCode stores its result in the inherited hashCode field after the first
 * call.
 */
package com.stripe.proto.terminal.terminal.pub.message.core

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class BaseConfigurationMetadata(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val name: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val version: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isTest",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val is_test: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.terminal.terminal.pub.message.core.ConfigOperationMode#ADAPTER",
    jsonName = "operationMode",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val operation_mode: ConfigOperationMode = ConfigOperationMode.OPERATION_MODE_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BaseConfigurationMetadata, BaseConfigurationMetadata.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with every field and the unknown bytes, so calling build() on an unchanged
   * builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.version = version
    builder.is_test = is_test
    builder.operation_mode = operation_mode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BaseConfigurationMetadata) return false
    // Unknown bytes count toward equality, so two messages with the same four fields but different
    // unrecognized tags compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (version != other.version) return false
    if (is_test != other.is_test) return false
    if (operation_mode != other.operation_mode) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored value of 0 means not yet computed, so a message whose combined hash is exactly 0 is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds in each field as result * 37 + hash, over the same members that equals compares.
      result = result * 37 + name.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + is_test.hashCode()
      result = result * 37 + operation_mode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before joining, giving text such as
    // BaseConfigurationMetadata{name=..., version=..., is_test=false,
    // operation_mode=OPERATION_MODE_UNSPECIFIED}.
    result += """name=${sanitize(name)}"""
    result += """version=${sanitize(version)}"""
    result += """is_test=$is_test"""
    result += """operation_mode=$operation_mode"""
    return result.joinToString(prefix = "BaseConfigurationMetadata{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(is_test = true) changes only that flag
   * and keeps the unknown bytes.
   */
  fun copy(
    name: String = this.name,
    version: String = this.version,
    is_test: Boolean = this.is_test,
    operation_mode: ConfigOperationMode = this.operation_mode,
    unknownFields: ByteString = this.unknownFields,
  ): BaseConfigurationMetadata = BaseConfigurationMetadata(name, version, is_test, operation_mode,
      unknownFields)

  /**
   * Starts from the same proto3 defaults as the constructor, so an empty builder builds a message
   * that encodes to zero bytes.
   */
  class Builder : Message.Builder<BaseConfigurationMetadata, Builder>() {
    @JvmField
    var name: String = ""

    @JvmField
    var version: String = ""

    @JvmField
    var is_test: Boolean = false

    @JvmField
    var operation_mode: ConfigOperationMode = ConfigOperationMode.OPERATION_MODE_UNSPECIFIED

    fun name(name: String): Builder {
      this.name = name
      return this
    }

    fun version(version: String): Builder {
      this.version = version
      return this
    }

    fun is_test(is_test: Boolean): Builder {
      this.is_test = is_test
      return this
    }

    fun operation_mode(operation_mode: ConfigOperationMode): Builder {
      this.operation_mode = operation_mode
      return this
    }

    // Unknown bytes come from buildUnknownFields, which holds what newBuilder passed to
    // addUnknownFields.
    override fun build(): BaseConfigurationMetadata = BaseConfigurationMetadata(
      name = name,
      version = version,
      is_test = is_test,
      operation_mode = operation_mode,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BaseConfigurationMetadata> = object :
        ProtoAdapter<BaseConfigurationMetadata>(
      FieldEncoding.LENGTH_DELIMITED, 
      BaseConfigurationMetadata::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.core.BaseConfigurationMetadata", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/core/terminal_common.proto"
    ) {
      // Must mirror the checks in encode, or the declared length will not match the bytes written.
      // Example: name "ab" with every other field at its default gives 1 key byte + 1 length byte
      // + 2 data bytes = 4, plus the unknown bytes.
      override fun encodedSize(value: BaseConfigurationMetadata): Int {
        var size = value.unknownFields.size
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
        if (value.is_test) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_test)
        if (value.operation_mode != ConfigOperationMode.OPERATION_MODE_UNSPECIFIED) size +=
            ConfigOperationMode.ADAPTER.encodedSizeWithTag(4, value.operation_mode)
        return size
      }

      // Writes fields in ascending tag order and then appends the unknown bytes as they are.
      override fun encode(writer: ProtoWriter, value: BaseConfigurationMetadata) {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        if (value.is_test) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_test)
        if (value.operation_mode != ConfigOperationMode.OPERATION_MODE_UNSPECIFIED)
            ConfigOperationMode.ADAPTER.encodeWithTag(writer, 4, value.operation_mode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run in the opposite order
      // to produce the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BaseConfigurationMetadata) {
        writer.writeBytes(value.unknownFields)
        if (value.operation_mode != ConfigOperationMode.OPERATION_MODE_UNSPECIFIED)
            ConfigOperationMode.ADAPTER.encodeWithTag(writer, 4, value.operation_mode)
        if (value.is_test) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_test)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      override fun decode(reader: ProtoReader): BaseConfigurationMetadata {
        // Locals start at the defaults so that absent tags decode to defaults. A tag that appears
        // twice overwrites the earlier value, so the last one wins.
        var name: String = ""
        var version: String = ""
        var is_test: Boolean = false
        var operation_mode: ConfigOperationMode = ConfigOperationMode.OPERATION_MODE_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> version = ProtoAdapter.STRING.decode(reader)
            3 -> is_test = ProtoAdapter.BOOL.decode(reader)
            // An operation mode number outside the enum, such as 7, is not dropped. It is stored
            // as a varint unknown field under tag 4, so re-encoding keeps it, while operation_mode
            // keeps its earlier value.
            4 -> try {
              operation_mode = ConfigOperationMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return BaseConfigurationMetadata(
          name = name,
          version = version,
          is_test = is_test,
          operation_mode = operation_mode,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes and keeps all four fields unchanged.
      override fun redact(value: BaseConfigurationMetadata): BaseConfigurationMetadata =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write build { name = "x"; is_test = true }, which runs the lambda on a fresh
     * Builder and then builds.
     */
    inline fun build(body: Builder.() -> Unit): BaseConfigurationMetadata = Builder().apply(body).build()
  }
}
