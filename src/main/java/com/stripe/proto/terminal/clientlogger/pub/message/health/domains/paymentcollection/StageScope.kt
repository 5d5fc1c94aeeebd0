/*
 * Models a choice of at most one of six Timer values, one for each collection stage, held as
 * nullable fields of the `event` oneof. The init block checks that choice on every construction,
 * and each Builder setter sets one field and nulls the other five. newBuilder and build move the
 * values and unknown bytes between the immutable message and its mutable builder. The companion
 * ADAPTER maps the fields to tags 1 through 6 in declaration order, delegates each to
 * Timer.ADAPTER and keeps unrecognized tags as raw bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

// Field tags are this build's own: no code in the tree gives them.
/**
 * Payment collection stage timings: how long each stage of a collection lasted.
 *
 * The fields belong to the `event` oneof: at most one of them may be set.
 */
class StageScope(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 0)
  @JvmField
  val display_cart: Timer? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 1)
  @JvmField
  val wait_for_pos_command: Timer? = null,
  @field:WireField(tag = 3, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 2)
  @JvmField
  val card_present: Timer? = null,
  @field:WireField(tag = 4, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 3)
  @JvmField
  val tipping_selection: Timer? = null,
  @field:WireField(tag = 5, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 4)
  @JvmField
  val collection: Timer? = null,
  @field:WireField(tag = 6, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER", oneofName = "event", schemaIndex = 5)
  @JvmField
  val pin_entry: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  init {
    // Every path that creates an instance, including build(), copy() and decode, passes this check
    // and gets IllegalArgumentException when two or more timers are non-null.
    require(countNonNull(display_cart, wait_for_pos_command, card_present, tipping_selection, collection, pin_entry) <= 1) {
      "At most one of display_cart, wait_for_pos_command, card_present, tipping_selection, collection, pin_entry may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    // A fresh Builder starts with every field null, so these assignments restore the single set
    // timer, if any, unchanged.
    val builder = Builder()
    builder.display_cart = display_cart
    builder.wait_for_pos_command = wait_for_pos_command
    builder.card_present = card_present
    builder.tipping_selection = tipping_selection
    builder.collection = collection
    builder.pin_entry = pin_entry
    // Unknown fields go to the builder so that editing a decoded message and building it again
    // keeps bytes this class does not read.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageScope) return false
    // Unknown bytes are compared along with the six fields, so messages that differ only in unread
    // fields are not equal.
    return unknownFields == other.unknownFields &&
      display_cart == other.display_cart &&
      wait_for_pos_command == other.wait_for_pos_command &&
      card_present == other.card_present &&
      tipping_selection == other.tipping_selection &&
      collection == other.collection &&
      pin_entry == other.pin_entry
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 as the not-yet-computed mark;
    // each null timer contributes 0 before the next multiply by 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (display_cart?.hashCode() ?: 0)
      result = result * 37 + (wait_for_pos_command?.hashCode() ?: 0)
      result = result * 37 + (card_present?.hashCode() ?: 0)
      result = result * 37 + (tipping_selection?.hashCode() ?: 0)
      result = result * 37 + (collection?.hashCode() ?: 0)
      result = result * 37 + (pin_entry?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the set timer, if any, is printed, so a message with none shows StageScope{}.
    if (display_cart != null) result += """display_cart=$display_cart"""
    if (wait_for_pos_command != null) result += """wait_for_pos_command=$wait_for_pos_command"""
    if (card_present != null) result += """card_present=$card_present"""
    if (tipping_selection != null) result += """tipping_selection=$tipping_selection"""
    if (collection != null) result += """collection=$collection"""
    if (pin_entry != null) result += """pin_entry=$pin_entry"""
    return result.joinToString(prefix = "StageScope{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments default to the current values, so copy(pin_entry = t) on a message holding
   * card_present fails the init check unless card_present = null is passed as well.
   */
  fun copy(
    display_cart: Timer? = this.display_cart,
    wait_for_pos_command: Timer? = this.wait_for_pos_command,
    card_present: Timer? = this.card_present,
    tipping_selection: Timer? = this.tipping_selection,
    collection: Timer? = this.collection,
    pin_entry: Timer? = this.pin_entry,
    unknownFields: ByteString = this.unknownFields,
  ): StageScope = StageScope(display_cart, wait_for_pos_command, card_present, tipping_selection, collection, pin_entry, unknownFields)

  class Builder : Message.Builder<StageScope, Builder>() {
    // These public fields can be written directly, which leaves the other five alone; setting two
    // of them that way makes build() throw.
    @JvmField
    var display_cart: Timer? = null

    @JvmField
    var wait_for_pos_command: Timer? = null

    @JvmField
    var card_present: Timer? = null

    @JvmField
    var tipping_selection: Timer? = null

    @JvmField
    var collection: Timer? = null

    @JvmField
    var pin_entry: Timer? = null

    /** Each setter clears the other fields of the oneof. */
    fun display_cart(display_cart: Timer?): Builder {
      // Passing null leaves no event set, because the other five fields are cleared either way.
      this.display_cart = display_cart
      this.wait_for_pos_command = null
      this.card_present = null
      this.tipping_selection = null
      this.collection = null
      this.pin_entry = null
      return this
    }

    fun wait_for_pos_command(wait_for_pos_command: Timer?): Builder {
      // Every setter clears the same five fields, so later calls replace the chosen stage:
      // card_present(a) followed by wait_for_pos_command(b) leaves only wait_for_pos_command set.
      this.display_cart = null
      this.wait_for_pos_command = wait_for_pos_command
      this.card_present = null
      this.tipping_selection = null
      this.collection = null
      this.pin_entry = null
      return this
    }

    fun card_present(card_present: Timer?): Builder {
      this.display_cart = null
      this.wait_for_pos_command = null
      this.card_present = card_present
      this.tipping_selection = null
      this.collection = null
      this.pin_entry = null
      return this
    }

    fun tipping_selection(tipping_selection: Timer?): Builder {
      this.display_cart = null
      this.wait_for_pos_command = null
      this.card_present = null
      this.tipping_selection = tipping_selection
      this.collection = null
      this.pin_entry = null
      return this
    }

    fun collection(collection: Timer?): Builder {
      this.display_cart = null
      this.wait_for_pos_command = null
      this.card_present = null
      this.tipping_selection = null
      this.collection = collection
      this.pin_entry = null
      return this
    }

    fun pin_entry(pin_entry: Timer?): Builder {
      this.display_cart = null
      this.wait_for_pos_command = null
      this.card_present = null
      this.tipping_selection = null
      this.collection = null
      this.pin_entry = pin_entry
      return this
    }

    // buildUnknownFields() returns the bytes added through addUnknownFields, and the constructor's
    // check runs on the six fields as they stand.
    override fun build(): StageScope = StageScope(display_cart, wait_for_pos_command, card_present, tipping_selection, collection, pin_entry, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StageScope> = object : ProtoAdapter<StageScope>(
      FieldEncoding.LENGTH_DELIMITED,
      StageScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/paymentcollection/payment_collection_health.proto"
    ) {
      override fun encodedSize(value: StageScope): Int {
        var size = value.unknownFields.size
        // For a null field, Wire's encodedSizeWithTag returns 0, so only the one set timer, with
        // its key and length prefix, counts alongside the unknown bytes.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.display_cart)
        size += Timer.ADAPTER.encodedSizeWithTag(2, value.wait_for_pos_command)
        size += Timer.ADAPTER.encodedSizeWithTag(3, value.card_present)
        size += Timer.ADAPTER.encodedSizeWithTag(4, value.tipping_selection)
        size += Timer.ADAPTER.encodedSizeWithTag(5, value.collection)
        size += Timer.ADAPTER.encodedSizeWithTag(6, value.pin_entry)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StageScope) {
        // Fields are written in tag order 1 to 6, and a null one writes nothing.
        Timer.ADAPTER.encodeWithTag(writer, 1, value.display_cart)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.wait_for_pos_command)
        Timer.ADAPTER.encodeWithTag(writer, 3, value.card_present)
        Timer.ADAPTER.encodeWithTag(writer, 4, value.tipping_selection)
        Timer.ADAPTER.encodeWithTag(writer, 5, value.collection)
        Timer.ADAPTER.encodeWithTag(writer, 6, value.pin_entry)
        // Unknown bytes go after the known fields, so a decoded message re-encodes with its unread
        // tags at the end even if they came first in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StageScope {
        // Every field starts null, so input with none of tags 1 to 6 decodes to a message with no
        // event.
        var display_cart: Timer? = null
        var wait_for_pos_command: Timer? = null
        var card_present: Timer? = null
        var tipping_selection: Timer? = null
        var collection: Timer? = null
        var pin_entry: Timer? = null
        // forEachTag gathers every unmatched tag through readUnknownField and returns those bytes
        // once the message ends.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag seen twice keeps only its last Timer; two different tags both stay set, and
            // the constructor at the end throws.
            1 -> display_cart = Timer.ADAPTER.decode(reader)
            2 -> wait_for_pos_command = Timer.ADAPTER.decode(reader)
            3 -> card_present = Timer.ADAPTER.decode(reader)
            4 -> tipping_selection = Timer.ADAPTER.decode(reader)
            5 -> collection = Timer.ADAPTER.decode(reader)
            6 -> pin_entry = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StageScope(display_cart, wait_for_pos_command, card_present, tipping_selection, collection, pin_entry, unknownFields)
      }

      // Only the set timer is passed to Timer.ADAPTER.redact, and the unknown bytes are replaced
      // with empty.
      override fun redact(value: StageScope): StageScope = value.copy(
        display_cart = value.display_cart?.let(Timer.ADAPTER::redact),
        wait_for_pos_command = value.wait_for_pos_command?.let(Timer.ADAPTER::redact),
        card_present = value.card_present?.let(Timer.ADAPTER::redact),
        tipping_selection = value.tipping_selection?.let(Timer.ADAPTER::redact),
        collection = value.collection?.let(Timer.ADAPTER::redact),
        pin_entry = value.pin_entry?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
