/*
 * Holds one Bluetooth signal-strength reading as an immutable proto3 message and turns it into
 * protobuf bytes and back through the Wire runtime. Instances come from the constructor, copy, the
 * Builder or ADAPTER.decode. Any unrecognised tags read during decoding are kept as raw bytes, and
 * newBuilder, copy and both encoders carry them along so they are written back. Equality and the
 * hash both cover rssi and those bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.bluetooth

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

public class BluetoothState(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val rssi: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BluetoothState, BluetoothState.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder = Builder().apply {
    rssi = this@BluetoothState.rssi
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BluetoothState) return false
    // Two readings with the same rssi but different retained unknown bytes compare as unequal.
    if (unknownFields != other.unknownFields) return false
    if (rssi != other.rssi) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // A cached value of 0 means the hash has not been computed yet
    if (result == 0) {
      // The hash is stored in the base class after the first call; a hash that truly works out to
      // 0 is recomputed on every call.
      result = unknownFields.hashCode()
      result = result * 37 + rssi.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """rssi=$rssi"""
    return result.joinToString(prefix = "BluetoothState{", separator = ", ", postfix = "}")
  }

  public fun copy(rssi: Int = this.rssi, unknownFields: ByteString = this.unknownFields):
      BluetoothState = BluetoothState(rssi, unknownFields)

  public class Builder : Message.Builder<BluetoothState, Builder>() {
    @JvmField
    public var rssi: Int = 0

    public fun rssi(rssi: Int): Builder {
      this.rssi = rssi
      return this
    }

    public override fun build(): BluetoothState = BluetoothState(
      rssi = rssi,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BluetoothState> = object :
        ProtoAdapter<BluetoothState>(
      FieldEncoding.LENGTH_DELIMITED, 
      BluetoothState::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.bluetooth.BluetoothState",
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/bluetooth/bluetooth_model.proto"
    ) {
      public override fun encodedSize(`value`: BluetoothState): Int {
        var size = value.unknownFields.size
        // A zero rssi is the proto3 default and is left out entirely. A negative value such as -60
        // is sign-extended to a ten-byte varint, so with its one-byte tag it costs 11 bytes.
        if (value.rssi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.rssi)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BluetoothState) {
        if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rssi)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: BluetoothState) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // places them after field 1, the same order the forward encoder produces.
        writer.writeBytes(value.unknownFields)
        if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rssi)
      }

      public override fun decode(reader: ProtoReader): BluetoothState {
        // Starts at the proto3 default, so an absent field 1 decodes as 0; if field 1 appears more
        // than once, the last value read wins.
        var rssi: Int = 0
        // forEachTag returns the bytes of every tag passed to readUnknownField, which keeps
        // unrecognised fields for re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> rssi = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BluetoothState(
          rssi = rssi,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; rssi is kept unchanged.
      public override fun redact(`value`: BluetoothState): BluetoothState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder, then build() attaches the unknown bytes gathered by that
     * Builder.
     */
    public fun build(body: Builder.() -> Unit): BluetoothState = Builder().apply(body).build()
  }
}
