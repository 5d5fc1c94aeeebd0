/*
 * Base for on-reader payment screens, with helpers that fill shared views from reader and
 * transaction info. The helpers cover the guideline start point of the enter transition, the card
 * prompt, the gratuity breakdown, installments and the low-battery icon. Each helper takes its
 * views as parameters, so subclasses keep their own layouts and call only what they need.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.TransitionSet
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.ChangeGuideLinePercentTransition
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrency
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast

internal abstract class OnReaderPaymentFragment : PaymentFragment() {

    /**
     * Returns the start percent of the first ChangeGuideLinePercentTransition directly inside the
     * enter TransitionSet. Nested sets are not searched. If the enter transition is missing or is
     * not a TransitionSet, the default is returned.
     */
    fun getGuideLineStartPercentOrDefault(
        paymentFragment: PaymentFragment,
        defaultPercent: Float,
    ): Float {
        (paymentFragment.enterTransition as? TransitionSet)?.let { transitionSet ->
            for (i in 0 until transitionSet.transitionCount) {
                val transition = transitionSet.getTransitionAt(i)
                transition?.let {
                    if (it is ChangeGuideLinePercentTransition) {
                        return it.startPercent
                    }
                }
            }
        }
        return defaultPercent
    }

    fun setCardRequestMessage(
        statusTextView: TextView,
        readerInfo: SelectedReaderInfo,
        transactionInfo: TransactionInfo,
    ) {
        val hasContactless = readerInfo.capabilities.hasContactless
        val hasMagstripe = readerInfo.capabilities.hasMagstripe

        // The branches are checked in order. PresentChip and ScaChallenge always ask for
        // insertion, whatever the reader can do. A reader with contactless and magstripe gets
        // "tap, insert or swipe". Magstripe alone gets "swipe or insert". Contactless without
        // magstripe, or neither, falls through to "insert".
        statusTextView.setText(
            when {
                transactionInfo.cardEntryStatus == CardEntryStatus.PresentChip -> R.string.payment_reader_display_insert_card
                transactionInfo.cardEntryStatus == CardEntryStatus.ScaChallenge -> R.string.payment_reader_display_insert_card
                hasContactless && hasMagstripe -> R.string.payment_tap_or_insert_or_swipe_card
                !hasContactless && hasMagstripe -> R.string.payment_swipe_or_insert_card_text
                else -> R.string.payment_reader_display_insert_card
            },
        )
    }

    fun setGratuity(
        gratuitySubtotalView: TextView,
        gratuityTipView: TextView,
        info: TransactionInfo,
    ) {
        when (val gratuity = info.gratuity) {
            is GratuityInfo.Value -> {
                // A zero or negative gratuity hides both lines, just as a non-Value gratuity does.
                if (gratuity.amount > 0) {
                    val subtotal = info.amount - gratuity.amount
                    val tip = gratuity.amount

                    val subtotalBuilder = SpannableStringBuilder().apply {
                        append(getString(R.string.subtotal)).append(" ")
                            .append(formatCurrency(info.currency, subtotal).toString())
                    }
                    val tipBuilder = SpannableStringBuilder().apply {
                        append(getString(R.string.gratuity)).append(" ")
                            .append(formatCurrency(info.currency, tip).toString())
                    }

                    gratuitySubtotalView.text = subtotalBuilder
                    gratuitySubtotalView.visibility = View.VISIBLE

                    gratuityTipView.text = tipBuilder
                    gratuityTipView.visibility = View.VISIBLE

                } else {
                    gratuitySubtotalView.visibility = View.GONE
                    gratuityTipView.visibility = View.GONE
                }
            }
            else -> {
                gratuitySubtotalView.visibility = View.GONE
                gratuityTipView.visibility = View.GONE
            }
        }
    }

    fun setInstallments(
        installmentsOptionView: TextView,
        info: TransactionInfo,
        formatInstallments: (transactionInfo: TransactionInfo) -> String?,
    ) {
        val installments = formatInstallments(info)
        val highContrast = info.accessibilityMode.isHighContrast()

        // High-contrast mode hides installments even when the formatter returns text.
        if (installments != null && !highContrast) {
            installmentsOptionView.text = installments
            installmentsOptionView.visibility = View.VISIBLE
        } else {
            installmentsOptionView.visibility = View.GONE
        }
    }

    fun setLowBatteryIcon(
        lowBatteryIcon: ImageView,
        info: SelectedReaderInfo,
    ) {
        if (info.batteryStatus == BatteryStatus.LowLevel) {
            // The fade runs only when the icon becomes visible. Later low-battery updates do not
            // restart it.
            if (lowBatteryIcon.visibility != View.VISIBLE) {
                // Alpha drops to 0 before the icon is made visible, so it never flashes at full
                // opacity before the animation starts.
                lowBatteryIcon.alpha = 0f
                lowBatteryIcon.visibility = View.VISIBLE

                val alphaAnimator = ObjectAnimator.ofFloat(lowBatteryIcon, "alpha", 0f, 1f)
                alphaAnimator.duration =
                    lowBatteryIcon.resources.getInteger(R.integer.payment_enter_animation_duration)
                        .toLong()
                alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Forces full opacity at the end. This also covers a cancelled animation,
                        // which still calls onAnimationEnd.
                        lowBatteryIcon.alpha = 1f
                    }
                })
                alphaAnimator.start()
            }
        } else {
            // Any battery status other than LowLevel hides the icon at once, without an animation.
            lowBatteryIcon.visibility = View.GONE
        }
    }
}
