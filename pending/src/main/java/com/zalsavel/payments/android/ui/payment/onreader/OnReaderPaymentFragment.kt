/*
 * Abstract base for the on-reader payment screens, giving subclasses helpers that fill shared
 * views from a TransactionInfo and a SelectedReaderInfo: the card prompt text, the gratuity
 * subtotal and tip lines, the installments line and a low-battery icon that fades in. Subclasses
 * pass in their own inflated views and call these helpers on each state update. Each helper sets
 * its views' visibility itself, so a view hidden on one update can be shown again on a later one.
 * It also reads the start percent of a guideline transition from the enter transition.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.TransitionSet
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.payment.BatteryStatus
import com.zalsavel.payments.android.payment.CardEntryStatus
import com.zalsavel.payments.android.payment.GratuityInfo
import com.zalsavel.payments.android.payment.SelectedReaderInfo
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.util.ChangeGuideLinePercentTransition
import com.zalsavel.payments.android.ui.util.formatCurrency

internal abstract class OnReaderPaymentFragment : PaymentFragment() {

  /**
   * Utility function to get a start percent value for the change guideline transition
   * of the enter transition, or [default] if there is none.
   */
  fun PaymentFragment.getGuideLineStartPercentOrDefault(default: Float): Float {
    // A null enterTransition, or one that is not a TransitionSet, gives the default. Only the
    // set's direct children are searched, not nested sets, and the first
    // ChangeGuideLinePercentTransition found wins.
    val transitionSet = enterTransition as? TransitionSet ?: return default
    for (i in 0 until transitionSet.transitionCount) {
      val transitions = transitionSet.getTransitionAt(i)
      if (transitions is ChangeGuideLinePercentTransition) {
        return transitions.startPercent
      }
    }
    return default
  }

  fun setCardRequestMessage(
    statusTextView: TextView,
    readerInfo: SelectedReaderInfo,
    transactionInfo: TransactionInfo,
  ) {

    val hasContactless = readerInfo.capabilities.hasContactless
    val hasMagstripe = readerInfo.capabilities.hasMagstripe

    // Order matters: chip and SCA-challenge statuses are checked before reader capabilities, so
    // they always show the insert-card text whatever the reader supports. A reader with no
    // magstripe falls to the last branch.
    val textRes = when {
      transactionInfo.cardEntryStatus == CardEntryStatus.PresentChip -> {
        R.string.payment_reader_display_insert_card
      }
      transactionInfo.cardEntryStatus == CardEntryStatus.ScaChallenge -> {
        R.string.payment_reader_display_insert_card
      }
      // For example, a reader with both contactless and magstripe during ordinary card entry shows
      // the tap, insert or swipe text, while one with magstripe but no contactless shows swipe or
      // insert.
      hasContactless && hasMagstripe -> {
        R.string.payment_tap_or_insert_or_swipe_card
      }
      !hasContactless && hasMagstripe -> {
        R.string.payment_swipe_or_insert_card_text
      }
      else -> {
        R.string.payment_reader_display_insert_card
      }
    }

    // Setting a resource id replaces whatever text an earlier call left, so the prompt follows
    // each new state.
    statusTextView.setText(textRes)
  }

  fun setGratuity(
    gratuitySubtotalView: TextView,
    gratuityTipView: TextView,
    info: TransactionInfo
  ) {

    // Any gratuity form other than Value, or a Value of zero or less, hides both lines together.
    val gratuity = info.gratuity as? GratuityInfo.Value
    if (gratuity == null || gratuity.amount <= 0) {
      gratuitySubtotalView.visibility = View.GONE
      gratuityTipView.visibility = View.GONE
    } else {
      // info.amount is taken as the total including the tip; e.g. amount 1200 with a tip of 200
      // shows a subtotal of 1000 and a gratuity of 200, both formatted in info.currency.
      val subtotal = info.amount - gratuity.amount
      val tipAmount = gratuity.amount

      // Each line is built as localized label, one space, then the formatted amount.
      gratuitySubtotalView.text = SpannableStringBuilder().apply {
        append(getString(R.string.subtotal))
        append(" ")
        append(formatCurrency(info.currency, subtotal).toString())
      }
      gratuitySubtotalView.visibility = View.VISIBLE

      gratuityTipView.text = SpannableStringBuilder().apply {
        append(getString(R.string.gratuity))
        append(" ")
        append(formatCurrency(info.currency, tipAmount).toString())
      }
      gratuityTipView.visibility = View.VISIBLE
    }
  }

  fun setInstallments(
    installmentsOptionView: TextView,
    info: TransactionInfo,
    formatInstallments: (TransactionInfo) -> String?
  ) {

    // A null result from the formatter means no installments line; high-contrast mode hides the
    // line even when text exists.
    val installmentsText = formatInstallments(info)
    val isHighContrast = isHighContrast(info.accessibilityMode)
    if (installmentsText == null || isHighContrast) {
      installmentsOptionView.visibility = View.GONE
    } else {
      installmentsOptionView.text = installmentsText
      installmentsOptionView.visibility = View.VISIBLE
    }
  }

  fun setLowBatteryIcon(lowBatteryIcon: ImageView, info: SelectedReaderInfo) {
    if (info.batteryStatus == BatteryStatus.LowLevel) {
      // Only a hidden icon is animated, so repeated low-battery updates do not restart the fade on
      // an icon already shown.
      if (lowBatteryIcon.visibility != View.VISIBLE) {
        // Alpha is zeroed before the view becomes visible so it does not flash at full opacity
        // before the animator starts.
        lowBatteryIcon.alpha = 0f
        lowBatteryIcon.visibility = View.VISIBLE

        val animation = ObjectAnimator.ofFloat(lowBatteryIcon, "alpha", 0f, 1f).apply {
          duration = lowBatteryIcon.resources.getInteger(R.integer.payment_enter_animation_duration).toLong()
        }

        animation.addListener(LowBatteryIconAnimatorListener(lowBatteryIcon))
        animation.start()
      }
    } else {
      // Any other battery status hides the icon at once, with no fade out.
      lowBatteryIcon.visibility = View.GONE
    }
  }
}
