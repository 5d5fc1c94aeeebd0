/*
 * Shows the on-device PIN entry screen of a payment: the amount, optional installments, a bypass
 * hint and a row of dots that tracks how many PIN digits have been entered. Views and animated
 * drawables are bound in onViewCreated. After that, each PinEntrance state passed to onPinEntrance
 * redraws the dots and animates the newest one. The enter transition is postponed in onCreate and
 * released by the first state, so the screen appears with its content already filled in. The back
 * button sends a Cancel intent.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrencyAsOttoAmount
import java.util.concurrent.TimeUnit

internal class PinFragment : PaymentFragment() {
    /**
     * Set in onCreate and cleared by the first onPinEntrance, which starts the postponed
     * transition in place of a dot animation.
     */
    private var isAnimationPostpned = false
    /**
     * Last amount rendered. The initial -1 makes the first state write the amount and content
     * description. Later states skip that work unless the amount changes.
     */
    private var amount = -1L

    /**
     * Each animated drawable is created once and reused for whichever dot was just filled.
     */
    private var pinBulletAppearAnimation: AnimatedVectorDrawableCompat? = null
    private var pinBulletFillAnimation: AnimatedVectorDrawableCompat? = null
    private lateinit var pinByPass: TextView
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var installmentsOptionView: TextView
    private lateinit var pinDots: Array<ImageView>
    private lateinit var pinBullets: ViewGroup
    private lateinit var paymentPinView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition for at most one second while waiting for the first PIN state.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        isAnimationPostpned = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_pin, container, false)
    }

    override fun onPinEntrance(state: PaymentViewModel.State.PinEntrance) {
        if (amount != state.info.amount) {
            viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))

            // The amount is in minor units and is divided by 100 for the spoken text, so 1250 with
            // EUR reads "12.5 EUR".
            val amountText = "${state.info.amount / 100.0} ${state.info.currency}"
            val waitingText = getString(R.string.waiting_for_pin)
            val pinByPassLabel = if (state.canSkipPinEntrance) {
                // Swaps the private-use glyph in the bypass text for the spoken button name, so
                // screen readers get a readable label.
                pinByPass.text.toString().replace("\uf041", getString(R.string.speech_pin_ok_button))
            } else {
                ""
            }

            val contentDescription = "$amountText , $waitingText , $pinByPassLabel"
            viewAmount.setAmountGroupContentDescription(contentDescription)
            paymentPinView.contentDescription = contentDescription
            amount = state.info.amount
        }
        val installments = formatInstallments(state.info)
        if (installments != null) {
            installmentsOptionView.text = installments
            installmentsOptionView.visibility = View.VISIBLE
        } else {
            installmentsOptionView.visibility = View.GONE
        }
        pinByPass.visibility = if (state.canSkipPinEntrance) View.VISIBLE else View.INVISIBLE
        // A dot is filled when its index is below digits. The first four dots always show; indexes
        // 4 and 5 stay gone until reached. With digits = 5, dots 0 to 4 are visible and filled,
        // and dot 5 is gone.
        pinDots.mapIndexed { index, view ->
            Triple(
                view,
                if (index < state.digits) R.drawable.payment_pin_bullet_filled else R.drawable.payment_pin_bullet_empty,
                // Dots after the fourth are only shown once they are reached
                !(index >= 4 && index >= state.digits)
            )
        }.forEach { (view, iconRes, visible) ->
            view.setImageDrawable(VectorDrawableCompat.create(resources, iconRes, null))
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        if (isAnimationPostpned) {
            startPostponedEnterTransition()
            isAnimationPostpned = false
        } else {
            // The bounds check keeps digits of 0, or more than six, from indexing outside pinDots.
            // The first four dots use the fill animation. The fifth and sixth use appear-and-fill,
            // because they were hidden until now.
            if (state.digits > 0 && state.digits <= pinDots.size) {
                val animation = if (state.digits < 5) pinBulletFillAnimation else pinBulletAppearAnimation
                pinDots[state.digits - 1].setImageDrawable(animation)
                animation?.start()
            }

            // Once a fifth dot is shown, the row changes width, so a delayed transition on the
            // bullet container animates the dots into their new positions.
            if (state.digits > 4) {
                val transition = TransitionSet()
                    .addTransition(ChangeImageTransform())
                    .addTransition(ChangeBounds())
                    .setDuration(resources.getInteger(R.integer.payment_pin_bullets_animation_duration).toLong())

                pinDots.forEach(transition::addTarget)
                TransitionManager.beginDelayedTransition(pinBullets, transition)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewAmount = view.findViewById(R.id.payment_pin_amount)
        installmentsOptionView = view.findViewById(R.id.payment_pin_installment_option)
        pinByPass = view.findViewById(R.id.payment_pin_bypass_text)
        paymentPinView = view.findViewById(R.id.payment_pin_view)

        // The bypass hint comes from an HTML string resource. onPinEntrance reads this text back
        // to build the content description, so it must be set before the first state arrives.
        Html.fromHtml(getString(R.string.pin_bypass_supported))
            .let { SpannableStringBuilder(it) }
            .also { pinByPass.setText(it, TextView.BufferType.SPANNABLE) }

        pinBullets = view.findViewById(R.id.payment_pin_bullets)
        pinDots = arrayOf(
            view.findViewById(R.id.payment_pin_entry_dot_1),
            view.findViewById(R.id.payment_pin_entry_dot_2),
            view.findViewById(R.id.payment_pin_entry_dot_3),
            view.findViewById(R.id.payment_pin_entry_dot_4),
            view.findViewById(R.id.payment_pin_entry_dot_5),
            view.findViewById(R.id.payment_pin_entry_dot_6)
        )

        pinBulletFillAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.payment_pin_bullet_fill_in_animation
        )

        pinBulletAppearAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.payment_pin_bullet_appear_and_fill_in_animation
        )

        view.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            viewIntent(PaymentViewModel.ViewIntent.Cancel)
        }
    }

    /**
     * The companion is itself a no-argument function that returns a new fragment, so it can be
     * passed wherever a () -> PinFragment is expected.
     */
    companion object Factory : () -> PinFragment {
        override fun invoke(): PinFragment {
            return PinFragment()
        }
    }
}
