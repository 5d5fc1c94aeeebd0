/*
 * Wire-style protobuf message that holds two optional DownloadConfig values under tags 1 and 2,
 * and keeps the bytes of unrecognised fields so they survive a decode and re-encode. Instances are
 * immutable: changes go through the Builder (via newBuilder or the companion build block) or
 * through copy. ADAPTER, which is passed to the Message base class, handles sizing, encoding,
 * decoding and redaction by handing each field to DownloadConfig.ADAPTER. Equality and hashing
 * take the unknown-field bytes into account as well as both fields.
 */
package com.stripe.proto.api.warden

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * With OMIT_IDENTITY, a field left null is not written when the message is encoded.
 */
class DownloadConfigs(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.warden.DownloadConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "defaultConfig",
    schemaIndex = 0,
  )
  @JvmField
  val default_config: DownloadConfig? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.warden.DownloadConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val cellular: DownloadConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DownloadConfigs, DownloadConfigs.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder also receives the unknown-field bytes, so a message rebuilt from it keeps the
   * fields this class does not recognise.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.default_config = default_config
    builder.cellular = cellular
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared too, so two messages with equal configs but different unrecognised
   * bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DownloadConfigs) return false
    return unknownFields == other.unknownFields
        && default_config == other.default_config
        && cellular == other.cellular
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
   * that really works out to 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (default_config?.hashCode() ?: 0)
      result = result * 37 + (cellular?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed. With both fields null, the output is "DownloadConfigs{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (default_config != null) result += """default_config=$default_config"""
    if (cellular != null) result += """cellular=$cellular"""
    return result.joinToString(prefix = "DownloadConfigs{", separator = ", ", postfix = "}")
  }

  fun copy(
    default_config: DownloadConfig? = this.default_config,
    cellular: DownloadConfig? = this.cellular,
    unknownFields: ByteString = this.unknownFields,
  ): DownloadConfigs = DownloadConfigs(default_config, cellular, unknownFields)

  class Builder : Message.Builder<DownloadConfigs, Builder>() {
    @JvmField
    var default_config: DownloadConfig? = null

    @JvmField
    var cellular: DownloadConfig? = null

    fun default_config(default_config: DownloadConfig?): Builder {
      this.default_config = default_config
      return this
    }

    fun cellular(cellular: DownloadConfig?): Builder {
      this.cellular = cellular
      return this
    }

    // buildUnknownFields returns the bytes collected through addUnknownFields, such as those
    // copied in by newBuilder.
    override fun build(): DownloadConfigs = DownloadConfigs(
      default_config = default_config,
      cellular = cellular,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DownloadConfigs> = object : ProtoAdapter<DownloadConfigs>(
      FieldEncoding.LENGTH_DELIMITED, 
      DownloadConfigs::class, 
      "type.googleapis.com/com.stripe.proto.api.warden.DownloadConfigs", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/warden_service.proto"
    ) {
      // A null field adds nothing to the size, so a message with both fields null and no unknown
      // bytes has a size of 0.
      override fun encodedSize(value: DownloadConfigs): Int {
        var size = value.unknownFields.size
        size += DownloadConfig.ADAPTER.encodedSizeWithTag(1, value.default_config)
        size += DownloadConfig.ADAPTER.encodedSizeWithTag(2, value.cellular)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DownloadConfigs) {
        DownloadConfig.ADAPTER.encodeWithTag(writer, 1, value.default_config)
        DownloadConfig.ADAPTER.encodeWithTag(writer, 2, value.cellular)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards. Writing the unknown bytes
      // first, then tag 2, then tag 1 gives the same byte order as the forward encode: tag 1, tag
      // 2, unknown.
      override fun encode(writer: ReverseProtoWriter, value: DownloadConfigs) {
        writer.writeBytes(value.unknownFields)
        DownloadConfig.ADAPTER.encodeWithTag(writer, 2, value.cellular)
        DownloadConfig.ADAPTER.encodeWithTag(writer, 1, value.default_config)
      }

      override fun decode(reader: ProtoReader): DownloadConfigs {
        var default_config: DownloadConfig? = null
        var cellular: DownloadConfig? = null
        // forEachTag visits every field on the wire and returns the unknown bytes gathered by
        // readUnknownField. If a tag appears more than once, the last value read replaces the
        // earlier ones.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> default_config = DownloadConfig.ADAPTER.decode(reader)
            2 -> cellular = DownloadConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DownloadConfigs(
          default_config = default_config,
          cellular = cellular,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown fields and redacts each config that is present. A null field
      // stays null.
      override fun redact(value: DownloadConfigs): DownloadConfigs = value.copy(
        default_config = value.default_config?.let(DownloadConfig.ADAPTER::redact),
        cellular = value.cellular?.let(DownloadConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder and then builds it, so any field the block does not set
     * stays null.
     */
    fun build(body: Builder.() -> Unit): DownloadConfigs {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
