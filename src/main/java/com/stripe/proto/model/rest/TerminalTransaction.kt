package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// One transaction in a terminal transaction list; it declares no fields of its own here.
public class TerminalTransaction(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TerminalTransaction, TerminalTransaction.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TerminalTransaction) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "TerminalTransaction{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): TerminalTransaction = TerminalTransaction(unknownFields)

  public class Builder : Message.Builder<TerminalTransaction, Builder>() {
    override fun build(): TerminalTransaction = TerminalTransaction(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TerminalTransaction> = object : ProtoAdapter<TerminalTransaction>(
      FieldEncoding.LENGTH_DELIMITED, 
      TerminalTransaction::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.TerminalTransaction",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a TerminalTransaction built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: TerminalTransaction): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TerminalTransaction) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TerminalTransaction) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty TerminalTransaction.
      override fun decode(reader: ProtoReader): TerminalTransaction {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TerminalTransaction(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: TerminalTransaction): TerminalTransaction {
        return TerminalTransaction(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
