/*
 * Holds eight independent boolean flags, tags 1 to 8, as a proto3 message, with a builder and a
 * companion adapter that sizes, encodes, decodes and redacts it. Each flag defaults to false and
 * false is never written, so only switched-on flags reach the wire; decoding starts every flag at
 * false and sets those whose tags appear. Tags outside 1 to 8 stay as raw bytes in unknownFields
 * and are written after the flags, so they survive a decode, newBuilder, build and encode round
 * trip.
 */
package com.stripe.proto.model.config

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

// The feature flags a reader's configuration turns on.
public class ReaderFeatureFlags(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_client_logger_dispatcher: Boolean = false,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_send_bbpos_debug_logs_to_splunk: Boolean = false,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_barcodescanning: Boolean = false,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_moto_transactions: Boolean = false,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_terminal_surcharging: Boolean = false,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_terminal_surcharging_consent: Boolean = false,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_reader_collected_data_nfc_uid: Boolean = false,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val enable_dcc: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReaderFeatureFlags, ReaderFeatureFlags.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all eight flags and the unknown bytes into a fresh builder, so building it unchanged
   * yields an equal message; a flag added to the class but not copied here would reset to false.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.enable_client_logger_dispatcher = enable_client_logger_dispatcher
    builder.enable_send_bbpos_debug_logs_to_splunk = enable_send_bbpos_debug_logs_to_splunk
    builder.enable_barcodescanning = enable_barcodescanning
    builder.enable_moto_transactions = enable_moto_transactions
    builder.enable_terminal_surcharging = enable_terminal_surcharging
    builder.enable_terminal_surcharging_consent = enable_terminal_surcharging_consent
    builder.enable_reader_collected_data_nfc_uid = enable_reader_collected_data_nfc_uid
    builder.enable_dcc = enable_dcc
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Identity short-circuits; otherwise unknown bytes are compared first, then each flag in tag
   * order, and the first mismatch returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderFeatureFlags) return false
    if (unknownFields != other.unknownFields) return false
    if (enable_client_logger_dispatcher != other.enable_client_logger_dispatcher) return false
    if (enable_send_bbpos_debug_logs_to_splunk != other.enable_send_bbpos_debug_logs_to_splunk) return false
    if (enable_barcodescanning != other.enable_barcodescanning) return false
    if (enable_moto_transactions != other.enable_moto_transactions) return false
    if (enable_terminal_surcharging != other.enable_terminal_surcharging) return false
    if (enable_terminal_surcharging_consent != other.enable_terminal_surcharging_consent) return false
    if (enable_reader_collected_data_nfc_uid != other.enable_reader_collected_data_nfc_uid) return false
    if (enable_dcc != other.enable_dcc) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on each call. Boolean hashes are 1231 for true and 1237 for
   * false, so each step multiplies the total by 37 and adds one of these, wrapping silently on Int
   * overflow.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + enable_client_logger_dispatcher.hashCode()
      result = result * 37 + enable_send_bbpos_debug_logs_to_splunk.hashCode()
      result = result * 37 + enable_barcodescanning.hashCode()
      result = result * 37 + enable_moto_transactions.hashCode()
      result = result * 37 + enable_terminal_surcharging.hashCode()
      result = result * 37 + enable_terminal_surcharging_consent.hashCode()
      result = result * 37 + enable_reader_collected_data_nfc_uid.hashCode()
      result = result * 37 + enable_dcc.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints every flag as name=value, false ones included, comma-separated inside the class-name
   * braces; unknown fields are not printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "enable_client_logger_dispatcher=$enable_client_logger_dispatcher"
    result += "enable_send_bbpos_debug_logs_to_splunk=$enable_send_bbpos_debug_logs_to_splunk"
    result += "enable_barcodescanning=$enable_barcodescanning"
    result += "enable_moto_transactions=$enable_moto_transactions"
    result += "enable_terminal_surcharging=$enable_terminal_surcharging"
    result += "enable_terminal_surcharging_consent=$enable_terminal_surcharging_consent"
    result += "enable_reader_collected_data_nfc_uid=$enable_reader_collected_data_nfc_uid"
    result += "enable_dcc=$enable_dcc"
    return result.joinToString(prefix = "ReaderFeatureFlags{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(enable_dcc = true) changes one flag and
   * keeps the rest and the unknown bytes; the positional call must stay in constructor order.
   */
  public fun copy(
    enable_client_logger_dispatcher: Boolean = this.enable_client_logger_dispatcher,
    enable_send_bbpos_debug_logs_to_splunk: Boolean = this.enable_send_bbpos_debug_logs_to_splunk,
    enable_barcodescanning: Boolean = this.enable_barcodescanning,
    enable_moto_transactions: Boolean = this.enable_moto_transactions,
    enable_terminal_surcharging: Boolean = this.enable_terminal_surcharging,
    enable_terminal_surcharging_consent: Boolean = this.enable_terminal_surcharging_consent,
    enable_reader_collected_data_nfc_uid: Boolean = this.enable_reader_collected_data_nfc_uid,
    enable_dcc: Boolean = this.enable_dcc,
    unknownFields: ByteString = this.unknownFields,
  ): ReaderFeatureFlags = ReaderFeatureFlags(enable_client_logger_dispatcher, enable_send_bbpos_debug_logs_to_splunk, enable_barcodescanning, enable_moto_transactions, enable_terminal_surcharging, enable_terminal_surcharging_consent, enable_reader_collected_data_nfc_uid, enable_dcc, unknownFields)

  /**
   * Each setter assigns one flag and returns this for chaining, and every flag starts false,
   * matching the message defaults.
   */
  public class Builder : Message.Builder<ReaderFeatureFlags, Builder>() {
    // Builder fields are public and @JvmField, so Java callers can assign them directly instead of
    // calling the setters; build reads whatever they hold.
    @JvmField
    public var enable_client_logger_dispatcher: Boolean = false

    public fun enable_client_logger_dispatcher(enable_client_logger_dispatcher: Boolean): Builder {
      this.enable_client_logger_dispatcher = enable_client_logger_dispatcher
      return this
    }

    @JvmField
    public var enable_send_bbpos_debug_logs_to_splunk: Boolean = false

    public fun enable_send_bbpos_debug_logs_to_splunk(enable_send_bbpos_debug_logs_to_splunk: Boolean): Builder {
      this.enable_send_bbpos_debug_logs_to_splunk = enable_send_bbpos_debug_logs_to_splunk
      return this
    }

    @JvmField
    public var enable_barcodescanning: Boolean = false

    public fun enable_barcodescanning(enable_barcodescanning: Boolean): Builder {
      this.enable_barcodescanning = enable_barcodescanning
      return this
    }

    @JvmField
    public var enable_moto_transactions: Boolean = false

    public fun enable_moto_transactions(enable_moto_transactions: Boolean): Builder {
      this.enable_moto_transactions = enable_moto_transactions
      return this
    }

    @JvmField
    public var enable_terminal_surcharging: Boolean = false

    public fun enable_terminal_surcharging(enable_terminal_surcharging: Boolean): Builder {
      this.enable_terminal_surcharging = enable_terminal_surcharging
      return this
    }

    @JvmField
    public var enable_terminal_surcharging_consent: Boolean = false

    public fun enable_terminal_surcharging_consent(enable_terminal_surcharging_consent: Boolean): Builder {
      this.enable_terminal_surcharging_consent = enable_terminal_surcharging_consent
      return this
    }

    @JvmField
    public var enable_reader_collected_data_nfc_uid: Boolean = false

    public fun enable_reader_collected_data_nfc_uid(enable_reader_collected_data_nfc_uid: Boolean): Builder {
      this.enable_reader_collected_data_nfc_uid = enable_reader_collected_data_nfc_uid
      return this
    }

    @JvmField
    public var enable_dcc: Boolean = false

    public fun enable_dcc(enable_dcc: Boolean): Builder {
      this.enable_dcc = enable_dcc
      return this
    }

    // buildUnknownFields collects bytes added through addUnknownFields, including those copied by
    // newBuilder, so they pass into the new message.
    override fun build(): ReaderFeatureFlags = ReaderFeatureFlags(
      enable_client_logger_dispatcher = enable_client_logger_dispatcher,
      enable_send_bbpos_debug_logs_to_splunk = enable_send_bbpos_debug_logs_to_splunk,
      enable_barcodescanning = enable_barcodescanning,
      enable_moto_transactions = enable_moto_transactions,
      enable_terminal_surcharging = enable_terminal_surcharging,
      enable_terminal_surcharging_consent = enable_terminal_surcharging_consent,
      enable_reader_collected_data_nfc_uid = enable_reader_collected_data_nfc_uid,
      enable_dcc = enable_dcc,
      unknownFields = buildUnknownFields(),
    )
  }

  /**
   * ADAPTER is the codec handed to the Message superclass in the constructor, so encode and the
   * other message methods go through it; the type URL names this message when it is packed into an
   * Any.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReaderFeatureFlags> = object : ProtoAdapter<ReaderFeatureFlags>(
      FieldEncoding.LENGTH_DELIMITED,
      ReaderFeatureFlags::class,
      "type.googleapis.com/com.stripe.proto.model.config.ReaderFeatureFlags",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: ReaderFeatureFlags): Int {
        // Starts from the unknown byte count and adds each true flag's tagged size; each of tags 1
        // to 8 needs a one-byte key and a one-byte varint, so three true flags and 4 unknown bytes
        // give 4 + 3 × 2 = 10.
        var size = value.unknownFields.size
        if (value.enable_client_logger_dispatcher != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_client_logger_dispatcher)
        if (value.enable_send_bbpos_debug_logs_to_splunk != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_send_bbpos_debug_logs_to_splunk)
        if (value.enable_barcodescanning != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable_barcodescanning)
        if (value.enable_moto_transactions != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.enable_moto_transactions)
        if (value.enable_terminal_surcharging != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable_terminal_surcharging)
        if (value.enable_terminal_surcharging_consent != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.enable_terminal_surcharging_consent)
        if (value.enable_reader_collected_data_nfc_uid != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.enable_reader_collected_data_nfc_uid)
        // The last flag follows the same 2-byte rule, so with no unknown bytes the largest size is
        // 8 × 2 = 16.
        if (value.enable_dcc != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.enable_dcc)
        return size
      }

      // Writes true flags in ascending tag order, then the unknown bytes; the skip conditions must
      // match encodedSize, because the length prefix written before an embedded message comes from
      // that size.
      override fun encode(writer: ProtoWriter, `value`: ReaderFeatureFlags) {
        if (value.enable_client_logger_dispatcher != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_client_logger_dispatcher)
        if (value.enable_send_bbpos_debug_logs_to_splunk != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_send_bbpos_debug_logs_to_splunk)
        if (value.enable_barcodescanning != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_barcodescanning)
        if (value.enable_moto_transactions != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enable_moto_transactions)
        if (value.enable_terminal_surcharging != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_terminal_surcharging)
        if (value.enable_terminal_surcharging_consent != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.enable_terminal_surcharging_consent)
        if (value.enable_reader_collected_data_nfc_uid != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.enable_reader_collected_data_nfc_uid)
        if (value.enable_dcc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.enable_dcc)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front, so the steps run in reverse: unknown
      // bytes, then tag 8 down to tag 1, giving the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ReaderFeatureFlags) {
        writer.writeBytes(value.unknownFields)
        if (value.enable_dcc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.enable_dcc)
        if (value.enable_reader_collected_data_nfc_uid != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.enable_reader_collected_data_nfc_uid)
        if (value.enable_terminal_surcharging_consent != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.enable_terminal_surcharging_consent)
        if (value.enable_terminal_surcharging != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_terminal_surcharging)
        if (value.enable_moto_transactions != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enable_moto_transactions)
        if (value.enable_barcodescanning != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_barcodescanning)
        if (value.enable_send_bbpos_debug_logs_to_splunk != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_send_bbpos_debug_logs_to_splunk)
        if (value.enable_client_logger_dispatcher != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_client_logger_dispatcher)
      }

      // Every local starts at the proto3 default false, so a flag whose tag is missing comes back
      // false; empty input yields all flags false and no unknown fields.
      override fun decode(reader: ProtoReader): ReaderFeatureFlags {
        var enable_client_logger_dispatcher: Boolean = false
        var enable_send_bbpos_debug_logs_to_splunk: Boolean = false
        var enable_barcodescanning: Boolean = false
        var enable_moto_transactions: Boolean = false
        var enable_terminal_surcharging: Boolean = false
        var enable_terminal_surcharging_consent: Boolean = false
        var enable_reader_collected_data_nfc_uid: Boolean = false
        var enable_dcc: Boolean = false
        // forEachTag reads to the end of this message and returns what readUnknownField buffered,
        // so a tag outside 1 to 8, such as 9, is kept for re-encoding; a tag repeated in the input
        // overwrites, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // ProtoAdapter.BOOL accepts only varint 0 or 1 and throws an IOException for any other
            // value, which aborts the whole decode.
            1 -> enable_client_logger_dispatcher = ProtoAdapter.BOOL.decode(reader)
            2 -> enable_send_bbpos_debug_logs_to_splunk = ProtoAdapter.BOOL.decode(reader)
            3 -> enable_barcodescanning = ProtoAdapter.BOOL.decode(reader)
            4 -> enable_moto_transactions = ProtoAdapter.BOOL.decode(reader)
            5 -> enable_terminal_surcharging = ProtoAdapter.BOOL.decode(reader)
            6 -> enable_terminal_surcharging_consent = ProtoAdapter.BOOL.decode(reader)
            7 -> enable_reader_collected_data_nfc_uid = ProtoAdapter.BOOL.decode(reader)
            8 -> enable_dcc = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReaderFeatureFlags(
          enable_client_logger_dispatcher = enable_client_logger_dispatcher,
          enable_send_bbpos_debug_logs_to_splunk = enable_send_bbpos_debug_logs_to_splunk,
          enable_barcodescanning = enable_barcodescanning,
          enable_moto_transactions = enable_moto_transactions,
          enable_terminal_surcharging = enable_terminal_surcharging,
          enable_terminal_surcharging_consent = enable_terminal_surcharging_consent,
          enable_reader_collected_data_nfc_uid = enable_reader_collected_data_nfc_uid,
          enable_dcc = enable_dcc,
          unknownFields = unknownFields,
        )
      }

      // Redaction keeps all eight flags as they are and clears only the unknown bytes, since none
      // of the flags is marked redacted.
      override fun redact(`value`: ReaderFeatureFlags): ReaderFeatureFlags = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
