/*
 * Defines an immutable protobuf message with four strings (serial number, device type, account ID,
 * local session token) and a stored_at counter, plus the Wire machinery that serializes it. The
 * companion ADAPTER does the wire work: encodedSize and both encode overloads write only
 * non-default fields, and decode rebuilds a record while keeping tags it does not recognize as
 * unknownFields. Builder and copy are the two ways to derive a changed record, and both carry
 * unknownFields forward. The session token is marked redacted, so toString masks it and redact
 * blanks it.
 */
package com.stripe.proto.model.offline_mode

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
 * Every field uses OMIT_IDENTITY, so an empty string or 0L is never written and reads back as the
 * default; a field set to "" cannot be told apart from one that was never set.
 */
class SdkReaderRecord(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serialNumber",
    schemaIndex = 0
  )
  @JvmField
  val serial_number: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceType",
    schemaIndex = 1
  )
  @JvmField
  val device_type: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "accountId",
    schemaIndex = 2
  )
  @JvmField
  val account_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    redacted = true,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "localSessionToken",
    schemaIndex = 3
  )
  @JvmField
  val local_session_token: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storedAt",
    schemaIndex = 4
  )
  @JvmField
  val stored_at: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SdkReaderRecord, SdkReaderRecord.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field plus unknownFields, so newBuilder().build() yields a record equal to this
   * one, unrecognized tags included.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.serial_number = serial_number
    builder.device_type = device_type
    builder.account_id = account_id
    builder.local_session_token = local_session_token
    builder.stored_at = stored_at
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields is part of equality, so two records with identical known fields but different
   * retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SdkReaderRecord) return false
    if (unknownFields != other.unknownFields) return false
    if (serial_number != other.serial_number) return false
    if (device_type != other.device_type) return false
    if (account_id != other.account_id) return false
    if (local_session_token != other.local_session_token) return false
    if (stored_at != other.stored_at) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field, with 0 meaning not yet computed; a record
   * whose hash happens to be 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + serial_number.hashCode()
      result = result * 37 + device_type.hashCode()
      result = result * 37 + account_id.hashCode()
      result = result * 37 + local_session_token.hashCode()
      result = result * 37 + stored_at.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """serial_number=${sanitize(serial_number)}"""
    result += """device_type=${sanitize(device_type)}"""
    result += """account_id=${sanitize(account_id)}"""
    // Masked no matter what the token holds, even when it is empty.
    result += """local_session_token=██"""
    result += """stored_at=$stored_at"""
    return result.joinToString(prefix = "SdkReaderRecord{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults to this record's values, so only the named arguments change, e.g. copy(stored_at =
   * 5L) keeps the strings and unknownFields.
   */
  fun copy(
    serial_number: String = this.serial_number,
    device_type: String = this.device_type,
    account_id: String = this.account_id,
    local_session_token: String = this.local_session_token,
    stored_at: Long = this.stored_at,
    unknownFields: ByteString = this.unknownFields
  ): SdkReaderRecord = SdkReaderRecord(serial_number, device_type, account_id,
      local_session_token, stored_at, unknownFields)

  /**
   * Starts from the same identity defaults as the constructor, so building an untouched Builder
   * gives a record equal to SdkReaderRecord().
   */
  class Builder : Message.Builder<SdkReaderRecord, Builder>() {
    @JvmField
    var serial_number: String = ""

    @JvmField
    var device_type: String = ""

    @JvmField
    var account_id: String = ""

    @JvmField
    var local_session_token: String = ""

    @JvmField
    var stored_at: Long = 0L

    fun serial_number(serial_number: String): Builder {
      this.serial_number = serial_number
      return this
    }

    fun device_type(device_type: String): Builder {
      this.device_type = device_type
      return this
    }

    fun account_id(account_id: String): Builder {
      this.account_id = account_id
      return this
    }

    fun local_session_token(local_session_token: String): Builder {
      this.local_session_token = local_session_token
      return this
    }

    fun stored_at(stored_at: Long): Builder {
      this.stored_at = stored_at
      return this
    }

    // Attaches any bytes added through addUnknownFields, which newBuilder uses to keep them.
    override fun build(): SdkReaderRecord = SdkReaderRecord(serial_number, device_type, account_id,
        local_session_token, stored_at, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SdkReaderRecord> = object : ProtoAdapter<SdkReaderRecord>(
      FieldEncoding.LENGTH_DELIMITED,
      SdkReaderRecord::class,
      "type.googleapis.com/com.stripe.proto.model.offline_mode.SdkReaderRecord",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/offline_mode/sdk_reader_data.proto"
    ) {
      // Must match what encode writes. For example, serial_number "AB" alone costs 1 tag byte + 1
      // length byte + 2 data bytes = 4, plus unknownFields.size; a stored_at of 0 adds nothing.
      override fun encodedSize(value: SdkReaderRecord): Int {
        var size = value.unknownFields.size
        if (value.serial_number != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.serial_number)
        if (value.device_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_type)
        if (value.account_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.account_id)
        if (value.local_session_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.local_session_token)
        if (value.stored_at != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.stored_at)
        return size
      }

      // Writes known fields in ascending tag order, then appends the retained unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, value: SdkReaderRecord) {
        if (value.serial_number != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serial_number)
        if (value.device_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_type)
        if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_id)
        if (value.local_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.local_session_token)
        if (value.stored_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.stored_at)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the steps are in the opposite
      // order to the forward encode; keep the two in mirror order so both produce the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: SdkReaderRecord) {
        writer.writeBytes(value.unknownFields)
        if (value.stored_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.stored_at)
        if (value.local_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.local_session_token)
        if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_id)
        if (value.device_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_type)
        if (value.serial_number != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serial_number)
      }

      // Fields missing from the input keep their defaults, and if a tag repeats, the last value
      // read wins.
      override fun decode(reader: ProtoReader): SdkReaderRecord {
        var serial_number: String = ""
        var device_type: String = ""
        var account_id: String = ""
        var local_session_token: String = ""
        var stored_at: Long = 0L
        // forEachTag returns the bytes gathered by readUnknownField, so tags from a newer schema
        // survive a decode and re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> serial_number = ProtoAdapter.STRING.decode(reader)
            2 -> device_type = ProtoAdapter.STRING.decode(reader)
            3 -> account_id = ProtoAdapter.STRING.decode(reader)
            4 -> local_session_token = ProtoAdapter.STRING.decode(reader)
            // UINT64 is read into a signed Long, so wire values above Long.MAX_VALUE come back
            // negative.
            5 -> stored_at = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SdkReaderRecord(
          serial_number = serial_number,
          device_type = device_type,
          account_id = account_id,
          local_session_token = local_session_token,
          stored_at = stored_at,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the token emptied and all unknown bytes dropped; the serial number,
      // device type, account ID and stored_at are kept.
      override fun redact(value: SdkReaderRecord): SdkReaderRecord = value.copy(
        local_session_token = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder and builds it, e.g. build { stored_at = 10L } leaves the
     * strings empty.
     */
    inline fun build(body: Builder.() -> Unit): SdkReaderRecord = Builder().apply(body).build()
  }
}
