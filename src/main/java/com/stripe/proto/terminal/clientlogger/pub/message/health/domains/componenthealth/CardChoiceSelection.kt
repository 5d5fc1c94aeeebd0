/*
 * Maps seven card-choice selection events to integer wire values for Wire protobuf coding. The
 * values run without gaps from 0 to 6. The companion's ADAPTER resolves decoded numbers through
 * fromValue rather than keeping its own table.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class CardChoiceSelection(
  override val value: Int
) : WireEnum {
  /**
   * Zero constant, passed to the adapter as its default value.
   */
  CARD_CHOICE_SELECTION_INVALID(0),

  CARD_CHOICE_SELECTION_TRANSACTION_COMPLETED(1),

  CARD_CHOICE_SELECTION_PAYMENT_CONFIRMATION(2),

  CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_CHOICE_BUTTON(3),

  CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_PIN(4),

  CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_PAYMENT_CONFIRMATION(5),

  CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_MANUAL_SELECTION(6);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CardChoiceSelection> = object : EnumAdapter<CardChoiceSelection>(
        CardChoiceSelection::class, Syntax.PROTO_3, CARD_CHOICE_SELECTION_INVALID) {
      // Delegates to the companion function, so decoding and direct lookups share one mapping.
      override fun fromValue(value: Int): CardChoiceSelection? =
          CardChoiceSelection.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CardChoiceSelection? = when (value) {
      0 -> CARD_CHOICE_SELECTION_INVALID
      1 -> CARD_CHOICE_SELECTION_TRANSACTION_COMPLETED
      2 -> CARD_CHOICE_SELECTION_PAYMENT_CONFIRMATION
      3 -> CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_CHOICE_BUTTON
      4 -> CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_PIN
      5 -> CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_PAYMENT_CONFIRMATION
      6 -> CARD_CHOICE_SELECTION_APPLICATION_SELECTED_VIA_MANUAL_SELECTION
      else -> null
    }
  }
}
