/*
 * Holds a proto3 download configuration made of one string identifier and seven integer settings,
 * plus any unrecognised wire bytes, as an immutable value. New values come from the constructor,
 * from copy, or from the mutable Builder, and newBuilder hands an existing message back to a
 * Builder. The companion ADAPTER turns messages into protobuf bytes and back. It skips every field
 * that holds its default (empty string or zero) and carries unknown tags through untouched.
 * hashCode is computed once and kept in the field inherited from Message.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each default ("" or 0) is the proto3 "unset" value: OMIT_IDENTITY means the field is not
 * written, so after a round trip an explicit zero cannot be told apart from a missing field.
 */
public class DownloadConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "downloadConfigId",
  )
  public val download_config_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "partSizeBytes",
  )
  public val part_size_bytes: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxConcurrentParts",
  )
  public val max_concurrent_parts: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxBandwidthBytesPerSec",
  )
  public val max_bandwidth_bytes_per_sec: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxRetries",
  )
  public val max_retries: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "retryIntervalMs",
  )
  public val retry_interval_ms: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readTimeoutMs",
  )
  public val read_timeout_ms: Long = 0L,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 7,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "connectTimeoutMs",
  )
  public val connect_timeout_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DownloadConfig, DownloadConfig.Builder>(ADAPTER, unknownFields) {
  // Copies every field and the unknown bytes, so calling build() on the result gives a message
  // equal to this one.
  override fun newBuilder(): Builder = Builder().also {
    it.download_config_id = download_config_id
    it.part_size_bytes = part_size_bytes
    it.max_concurrent_parts = max_concurrent_parts
    it.max_bandwidth_bytes_per_sec = max_bandwidth_bytes_per_sec
    it.max_retries = max_retries
    it.retry_interval_ms = retry_interval_ms
    it.read_timeout_ms = read_timeout_ms
    it.connect_timeout_ms = connect_timeout_ms
    it.addUnknownFields(unknownFields)
  }

  // Unknown bytes are part of equality, so two messages with the same known fields but different
  // unrecognised tags are not equal; the cheap identity and type checks run first.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DownloadConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (download_config_id != other.download_config_id) return false
    if (part_size_bytes != other.part_size_bytes) return false
    if (max_concurrent_parts != other.max_concurrent_parts) return false
    if (max_bandwidth_bytes_per_sec != other.max_bandwidth_bytes_per_sec) return false
    if (max_retries != other.max_retries) return false
    if (retry_interval_ms != other.retry_interval_ms) return false
    if (read_timeout_ms != other.read_timeout_ms) return false
    if (connect_timeout_ms != other.connect_timeout_ms) return false
    return true
  }

  // The inherited hashCode field uses 0 to mean "not yet computed", so a message whose hash really
  // is 0 recomputes it on every call; Int fields are added directly while Long fields go through
  // Long.hashCode(), each step being result * 37 + next.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + download_config_id.hashCode()
      result = result * 37 + part_size_bytes.hashCode()
      result = result * 37 + max_concurrent_parts
      result = result * 37 + max_bandwidth_bytes_per_sec.hashCode()
      result = result * 37 + max_retries
      result = result * 37 + retry_interval_ms.hashCode()
      result = result * 37 + read_timeout_ms.hashCode()
      result = result * 37 + connect_timeout_ms.hashCode()
      hashCode = result
    }
    return result
  }

  // Prints every known field, defaults included, but never the unknown bytes; only the string
  // field goes through sanitize before it is printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """download_config_id=${sanitize(download_config_id)}"""
    result += """part_size_bytes=$part_size_bytes"""
    result += """max_concurrent_parts=$max_concurrent_parts"""
    result += """max_bandwidth_bytes_per_sec=$max_bandwidth_bytes_per_sec"""
    result += """max_retries=$max_retries"""
    result += """retry_interval_ms=$retry_interval_ms"""
    result += """read_timeout_ms=$read_timeout_ms"""
    result += """connect_timeout_ms=$connect_timeout_ms"""
    return result.joinToString(prefix = "DownloadConfig{", separator = ", ", postfix = "}")
  }

  // Each argument defaults to the current value, so copy(max_retries = 5) changes one field and
  // keeps the unknown bytes unless they are passed in; redact depends on this.
  public fun copy(
    download_config_id: String = this.download_config_id,
    part_size_bytes: Long = this.part_size_bytes,
    max_concurrent_parts: Int = this.max_concurrent_parts,
    max_bandwidth_bytes_per_sec: Long = this.max_bandwidth_bytes_per_sec,
    max_retries: Int = this.max_retries,
    retry_interval_ms: Long = this.retry_interval_ms,
    read_timeout_ms: Long = this.read_timeout_ms,
    connect_timeout_ms: Long = this.connect_timeout_ms,
    unknownFields: ByteString = this.unknownFields,
  ): DownloadConfig = DownloadConfig(download_config_id, part_size_bytes, max_concurrent_parts,
      max_bandwidth_bytes_per_sec, max_retries, retry_interval_ms, read_timeout_ms,
      connect_timeout_ms, unknownFields)

  // Mutable counterpart whose public fields start at the same defaults as the constructor; each
  // setter returns the same Builder so calls can be chained.
  public class Builder : Message.Builder<DownloadConfig, Builder>() {
    @JvmField
    public var download_config_id: String = ""

    @JvmField
    public var part_size_bytes: Long = 0L

    @JvmField
    public var max_concurrent_parts: Int = 0

    @JvmField
    public var max_bandwidth_bytes_per_sec: Long = 0L

    @JvmField
    public var max_retries: Int = 0

    @JvmField
    public var retry_interval_ms: Long = 0L

    @JvmField
    public var read_timeout_ms: Long = 0L

    @JvmField
    public var connect_timeout_ms: Long = 0L

    public fun download_config_id(download_config_id: String): Builder = apply {
      this.download_config_id = download_config_id
    }

    public fun part_size_bytes(part_size_bytes: Long): Builder = apply {
      this.part_size_bytes = part_size_bytes
    }

    public fun max_concurrent_parts(max_concurrent_parts: Int): Builder = apply {
      this.max_concurrent_parts = max_concurrent_parts
    }

    public fun max_bandwidth_bytes_per_sec(max_bandwidth_bytes_per_sec: Long): Builder = apply {
      this.max_bandwidth_bytes_per_sec = max_bandwidth_bytes_per_sec
    }

    public fun max_retries(max_retries: Int): Builder = apply {
      this.max_retries = max_retries
    }

    public fun retry_interval_ms(retry_interval_ms: Long): Builder = apply {
      this.retry_interval_ms = retry_interval_ms
    }

    public fun read_timeout_ms(read_timeout_ms: Long): Builder = apply {
      this.read_timeout_ms = read_timeout_ms
    }

    public fun connect_timeout_ms(connect_timeout_ms: Long): Builder = apply {
      this.connect_timeout_ms = connect_timeout_ms
    }

    // buildUnknownFields() supplies whatever addUnknownFields collected, for example the bytes
    // newBuilder copied from an existing message.
    override fun build(): DownloadConfig = DownloadConfig(download_config_id, part_size_bytes,
        max_concurrent_parts, max_bandwidth_bytes_per_sec, max_retries, retry_interval_ms,
        read_timeout_ms, connect_timeout_ms, buildUnknownFields())
  }

  public companion object {
    /**
     * Length-delimited proto3 adapter identified by this type URL; every encode, size and decode
     * path below must use the same tag numbers and the same default-skipping rule.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<DownloadConfig> = object :
        ProtoAdapter<DownloadConfig>(
          FieldEncoding.LENGTH_DELIMITED,
          DownloadConfig::class,
          "type.googleapis.com/com.stripe.proto.api.warden.DownloadConfig",
          Syntax.PROTO_3,
          null,
          "src/proto/com/stripe/terminal/terminal/pub/api/armada/warden_service.proto"
        ) {
      // Must skip exactly the fields that encode skips, or the length prefixes written by callers
      // will not match the bytes written. For example, part_size_bytes = 1 adds 2 bytes (one key
      // byte for tag 2, one varint byte for the value). A negative INT32 or INT64 takes a 10-byte
      // varint.
      override fun encodedSize(`value`: DownloadConfig): Int {
        var size = value.unknownFields.size
        if (value.download_config_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.download_config_id)
        if (value.part_size_bytes != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(2, value.part_size_bytes)
        if (value.max_concurrent_parts != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_concurrent_parts)
        if (value.max_bandwidth_bytes_per_sec != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(4, value.max_bandwidth_bytes_per_sec)
        if (value.max_retries != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.max_retries)
        if (value.retry_interval_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(6, value.retry_interval_ms)
        if (value.read_timeout_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(7, value.read_timeout_ms)
        if (value.connect_timeout_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(8, value.connect_timeout_ms)
        return size
      }

      // Writes the fields in ascending tag order and then appends the unknown bytes unchanged, so
      // tags that were not recognised still come out at the end.
      override fun encode(writer: ProtoWriter, `value`: DownloadConfig) {
        if (value.download_config_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.download_config_id)
        if (value.part_size_bytes != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.part_size_bytes)
        if (value.max_concurrent_parts != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.max_concurrent_parts)
        if (value.max_bandwidth_bytes_per_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.max_bandwidth_bytes_per_sec)
        if (value.max_retries != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.max_retries)
        if (value.retry_interval_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.retry_interval_ms)
        if (value.read_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.read_timeout_ms)
        if (value.connect_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
            value.connect_timeout_ms)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so the calls run in the opposite order
      // (unknown bytes first, then tag 8 down to tag 1). This produces the same byte sequence as
      // the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: DownloadConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.connect_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
            value.connect_timeout_ms)
        if (value.read_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.read_timeout_ms)
        if (value.retry_interval_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.retry_interval_ms)
        if (value.max_retries != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.max_retries)
        if (value.max_bandwidth_bytes_per_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.max_bandwidth_bytes_per_sec)
        if (value.max_concurrent_parts != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.max_concurrent_parts)
        if (value.part_size_bytes != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.part_size_bytes)
        if (value.download_config_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.download_config_id)
      }

      // Every local starts at its default, so absent tags leave the defaults in place. When a tag
      // appears more than once, the last value read overwrites the earlier ones.
      override fun decode(reader: ProtoReader): DownloadConfig {
        var download_config_id: String = ""
        var part_size_bytes: Long = 0L
        var max_concurrent_parts: Int = 0
        var max_bandwidth_bytes_per_sec: Long = 0L
        var max_retries: Int = 0
        var retry_interval_ms: Long = 0L
        var read_timeout_ms: Long = 0L
        var connect_timeout_ms: Long = 0L
        // forEachTag drives the loop and returns the bytes that readUnknownField buffered for any
        // tag other than 1 to 8, which become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> download_config_id = ProtoAdapter.STRING.decode(reader)
            2 -> part_size_bytes = ProtoAdapter.INT64.decode(reader)
            3 -> max_concurrent_parts = ProtoAdapter.INT32.decode(reader)
            4 -> max_bandwidth_bytes_per_sec = ProtoAdapter.INT64.decode(reader)
            5 -> max_retries = ProtoAdapter.INT32.decode(reader)
            6 -> retry_interval_ms = ProtoAdapter.INT64.decode(reader)
            7 -> read_timeout_ms = ProtoAdapter.INT64.decode(reader)
            8 -> connect_timeout_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DownloadConfig(
          download_config_id = download_config_id,
          part_size_bytes = part_size_bytes,
          max_concurrent_parts = max_concurrent_parts,
          max_bandwidth_bytes_per_sec = max_bandwidth_bytes_per_sec,
          max_retries = max_retries,
          retry_interval_ms = retry_interval_ms,
          read_timeout_ms = read_timeout_ms,
          connect_timeout_ms = connect_timeout_ms,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; no known field is handled differently, so every
      // configured value survives redaction.
      override fun redact(`value`: DownloadConfig): DownloadConfig = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    /**
     * Fixed serialization version for the Serializable support inherited through Message.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin builder DSL: DownloadConfig.build { max_retries = 3 } runs the block on a fresh
     * Builder, so every other field stays at its default and the unknown bytes are empty.
     */
    public fun build(body: Builder.() -> Unit): DownloadConfig = Builder().apply(body).build()
  }
}
