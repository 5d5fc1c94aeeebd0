/*
 * Decides which fragment to show for each payment state when the card reader is built into the
 * device. It also picks the enter and exit transition resources that animate the change from one
 * fragment class to the next. onCreateFragmentContainer returns a fragment class paired with a
 * factory, and the transition methods compare such classes by identity as their from and to
 * arguments. A null result means no fragment or no animation. Some states also play a sound as a
 * side effect.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentsFragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.ConnectingToReaderFragment
import com.torlatro.sdk.feature.cardreader.ui.util.AudioPlayerWrapper
import com.torlatro.sdk.feature.cardreader.ui.util.Sound

/**
 * Holds no fields, so each result depends only on the arguments and on the device check in Build.
 * Each call that plays a sound creates a new AudioPlayerWrapper.
 */
internal class OnReaderPaymentsFragmentsProvider : PaymentsFragmentsProvider {

    /**
     * Uses the same check that decides whether a failure fragment is shown. A terminal therefore
     * gets both the cancellation sound and the failure screen, and any other device gets neither.
     */
    private fun shouldPlaySound() = Build.isTorlatroTerminal()

    /**
     * Checks the incoming class first: OnReaderPaymentFailedFragment always gets its own enter
     * transition, whatever the outgoing class was. All other cases are looked up by the outgoing
     * class and then by the incoming one. The resource can depend on where the fragment came from.
     * For example, InsertFragment enters with insert_card_enter_with_amount after
     * PresentCardFragment or AuthorizingFragment, but with insert_card_enter_default after
     * SpinnerFragment. A pair not listed yields null, and the fragment appears without an enter
     * animation.
     */
    override fun onCreateEnterTransition(context: Context, from: Class<out Fragment>?, to: Class<out Fragment>?): Transition? {
        val transitionRes: Int? = if (to == OnReaderPaymentFailedFragment::class.java) {
            R.transition.payment_onreader_transaction_failed_enter
        } else if (from == null) {
            if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_default
            } else if (to == InAppTippingFragment::class.java) {
                R.transition.payment_onreader_default_enter
            } else {
                null
            }
        } else if (from == ConnectingToReaderFragment::class.java) {
            if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_default
            } else if (to == InAppTippingFragment::class.java) {
                R.transition.payment_onreader_default_enter
            } else {
                null
            }
        } else if (from == InAppTippingFragment::class.java) {
            if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_default
            } else if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_default
            } else {
                null
            }
        } else if (from == SpinnerFragment::class.java) {
            if (to == InAppTippingFragment::class.java) {
                R.transition.payment_onreader_default_enter
            } else if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_default
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_default
            } else if (to == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_enter_default
            } else if (to == RemoveCardFragment::class.java) {
                R.transition.payment_onreader_remove_card_enter_default
            } else {
                null
            }
        } else if (from == PresentCardFragment::class.java) {
            // This is the only place the authorizing_enter_from_pulse resource is chosen.
            // AuthorizingFragment entered from any other listed class uses a default or delayed
            // variant.
            if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_delayed
            } else if (to == AccessibilityHighContrastSelectorFragment::class.java) {
                R.transition.payment_onreader_accesibility_enter
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_with_amount
            } else if (to == OnReaderMessageFragment::class.java) {
                R.transition.payment_onreader_reader_message_enter_delayed
            } else if (to == WaitingCustomerConfirmation::class.java) {
                R.transition.payment_onreader_waiting_user_confirmation_enter_delayed
            } else if (to == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_enter_from_pulse
            } else if (to == RemoveCardFragment::class.java) {
                R.transition.payment_onreader_remove_card_enter_default
            } else {
                null
            }
        } else if (from == OnReaderMessageFragment::class.java) {
            if (to == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_enter_delayed
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_default
            } else if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_delayed
            } else if (to == WaitingCustomerConfirmation::class.java) {
                R.transition.payment_onreader_waiting_user_confirmation_enter_delayed
            } else {
                null
            }
        } else if (from == InsertFragment::class.java) {
            if (to == AccessibilityHighContrastSelectorFragment::class.java) {
                R.transition.payment_onreader_accesibility_enter
            } else if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_delayed
            } else if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_with_amount
            } else if (to == RemoveCardFragment::class.java) {
                R.transition.payment_onreader_remove_card_enter_default
            } else {
                null
            }
        } else if (from == AccessibilityHighContrastSelectorFragment::class.java) {
            if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_default
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_default
            } else {
                null
            }
        } else if (from == AuthorizingFragment::class.java) {
            if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_delayed
            } else if (to == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_enter_with_amount
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_with_amount
            } else if (to == RemoveCardFragment::class.java) {
                R.transition.payment_onreader_remove_card_enter_default
            } else if (to == OnReaderMessageFragment::class.java) {
                R.transition.payment_onreader_reader_message_enter_delayed
            } else if (to == WaitingCustomerConfirmation::class.java) {
                R.transition.payment_onreader_waiting_user_confirmation_enter_delayed
            } else {
                null
            }
        } else if (from == WaitingCustomerConfirmation::class.java) {
            if (to == OnReaderMessageFragment::class.java) {
                R.transition.payment_onreader_reader_message_enter_delayed
            } else if (to == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_enter_default
            } else if (to == SpinnerFragment::class.java) {
                R.transition.payment_onreader_spinner_enter_delayed
            } else if (to == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_enter_delayed
            } else {
                null
            }
        } else {
            // Covers every outgoing class not matched above, such as RemoveCardFragment or
            // OnReaderPaymentFailedFragment. In that case only RemoveCardFragment gets an enter
            // animation.
            if (to == RemoveCardFragment::class.java) {
                R.transition.payment_onreader_remove_card_enter_default
            } else {
                null
            }
        }
        // Inflation runs only when a resource was chosen, and each call inflates a new Transition
        // object.
        return transitionRes?.let {
            TransitionInflater.from(context).inflateTransition(it)
        }
    }

    /**
     * Keyed on the incoming class first, unlike the enter method. Moves among PresentCardFragment,
     * InsertFragment and AuthorizingFragment pick a with_amount exit named after the outgoing
     * fragment. For example, from InsertFragment to PresentCardFragment gives
     * insert_card_exit_with_amount. Any other outgoing class into these three targets, including a
     * null from, gets exit_default.
     */
    override fun onCreateExitTransition(context: Context, from: Class<out Fragment>?, to: Class<out Fragment>?): Transition? {
        val transitionRes: Int? = if (to == PresentCardFragment::class.java) {
            if (from == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_exit_with_amount
            } else if (from == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_exit_with_amount
            } else {
                R.transition.payment_onreader_exit_default
            }
        } else if (to == InsertFragment::class.java) {
            if (from == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_exit_with_amount
            } else if (from == AuthorizingFragment::class.java) {
                R.transition.payment_onreader_authorizing_exit_with_amount
            } else {
                R.transition.payment_onreader_exit_default
            }
        } else if (to == AuthorizingFragment::class.java) {
            if (from == PresentCardFragment::class.java) {
                R.transition.payment_onreader_present_card_exit_with_amount
            } else if (from == InsertFragment::class.java) {
                R.transition.payment_onreader_insert_card_exit_with_amount
            } else {
                R.transition.payment_onreader_exit_default
            }
        } else if (to == OnReaderPaymentFailedFragment::class.java) {
            // Leaving for the failure screen always uses payment_exit_to_error, whatever fragment
            // is leaving.
            R.transition.payment_exit_to_error
        } else if (from == SpinnerFragment::class.java) {
            // For every other target, only the eight outgoing classes listed here get
            // exit_default. Any other class, such as RemoveCardFragment or
            // ConnectingToReaderFragment, or a null from, returns null.
            R.transition.payment_onreader_exit_default
        } else if (from == PresentCardFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == AuthorizingFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == InsertFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == OnReaderMessageFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == WaitingCustomerConfirmation::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == InAppTippingFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else if (from == AccessibilityHighContrastSelectorFragment::class.java) {
            R.transition.payment_onreader_exit_default
        } else {
            null
        }

        return transitionRes?.let { TransitionInflater.from(context).inflateTransition(it) }
    }

    /**
     * The order of branches matters. Canceling and Failed are handled before the integrated-reader
     * check, so they apply to every reader. Only a StateWithReaderInfo whose reader is integrated
     * reaches the per-state mapping. Every other state returns null, meaning no fragment.
     */
    override fun onCreateFragmentContainer(context: Context, state: PaymentViewModel.State): Pair<Class<out Fragment>, () -> Fragment>? {
        when {
            // Canceling never shows a fragment, even on a terminal; it can only play the cancelled
            // sound.
            state is PaymentViewModel.State.Canceling -> {
                if (shouldPlaySound()) {
                    AudioPlayerWrapper().playAudio(context, Sound.TRANSACTION_CANCELLED, true)
                }
                return null
            }
            state is PaymentViewModel.State.Failed -> {
                if (shouldPlaySound()) {
                    AudioPlayerWrapper().playAudio(context, Sound.TRANSACTION_CANCELLED, true)
                }
                // The failure fragment exists only on a terminal. Elsewhere Failed maps to null,
                // just like Canceling.
                return if (Build.isTorlatroTerminal()) {
                    OnReaderPaymentFailedFragment::class.java to OnReaderPaymentFailedFragment.Factory
                } else {
                    null
                }
            }
            // Several states share SpinnerFragment, so moving between them keeps the same class.
            // From and to would then be equal in the transition methods, and equal spinner classes
            // match no pair there.
            state is PaymentViewModel.StateWithReaderInfo && state.cardReaderInfo.capabilities.isIntegratedReader -> return when (state) {
                is PaymentViewModel.State.ReaderIsSwitchedOff -> SpinnerFragment::class.java to SpinnerFragment.Factory
                is PaymentViewModel.State.ConnectingToReader -> SpinnerFragment::class.java to SpinnerFragment.Factory
                is PaymentViewModel.State.WaitingForGratuity -> InAppTippingFragment::class.java to InAppTippingFragment.Factory
                is PaymentViewModel.State.WrongGratuityValue -> InAppTippingFragment::class.java to InAppTippingFragment.Factory
                is PaymentViewModel.State.SelectingGratuity -> SpinnerFragment::class.java to SpinnerFragment.Factory
                is PaymentViewModel.State.PresentCard -> {
                    // The card entry status overrides the state. For example, a PresentCard state
                    // with PresentChip shows InsertFragment rather than PresentCardFragment, and
                    // so does ScaChallenge.
                    val cardEntryStatus = state.info.cardEntryStatus
                    when (cardEntryStatus) {
                        CardEntryStatus.ScaChallenge,
                        CardEntryStatus.PresentChip -> InsertFragment::class.java to InsertFragment.Factory
                        // TryAnotherCard reuses the message fragment, which is also shown for
                        // WrongPinEntered below.
                        CardEntryStatus.TryAnotherCard -> OnReaderMessageFragment::class.java to OnReaderMessageFragment.Factory
                        // OnDeviceCVMRequired shows the confirmation screen, which the transition
                        // methods name WaitingCustomerConfirmation.
                        CardEntryStatus.OnDeviceCVMRequired -> WaitingCustomerConfirmation::class.java to WaitingCustomerConfirmation.Factory
                        else -> PresentCardFragment::class.java to PresentCardFragment.Factory
                    }
                }
                is PaymentViewModel.State.CardPresented -> when (state.info.cardEntryStatus) {
                    // Uses the same status mapping as PresentCard. Only the fallback differs: it
                    // follows the entry mode instead of showing PresentCardFragment.
                    CardEntryStatus.ScaChallenge,
                    CardEntryStatus.PresentChip -> InsertFragment::class.java to InsertFragment.Factory
                    CardEntryStatus.TryAnotherCard -> OnReaderMessageFragment::class.java to OnReaderMessageFragment.Factory
                    CardEntryStatus.OnDeviceCVMRequired -> WaitingCustomerConfirmation::class.java to WaitingCustomerConfirmation.Factory
                    else ->
                        if (state.cardEntryMode == CardEntryMode.Chip)
                            // Chip entry shows the spinner; any other entry mode shows
                            // AuthorizingFragment. The Authorizing state below applies the same
                            // rule.
                            SpinnerFragment::class.java to SpinnerFragment.Factory
                        else
                            AuthorizingFragment::class.java to AuthorizingFragment.Factory
                }
                is PaymentViewModel.State.PaymentAppsList -> SpinnerFragment::class.java to SpinnerFragment.Factory
                is PaymentViewModel.State.PinEntrance -> SpinnerFragment::class.java to SpinnerFragment.Factory
                is PaymentViewModel.State.WrongPinEntered -> OnReaderMessageFragment::class.java to OnReaderMessageFragment.Factory
                is PaymentViewModel.State.Authorizing -> if (state.cardEntryMode == CardEntryMode.Chip)
                    // Chip entry again maps to SpinnerFragment, so the transition methods see a
                    // spinner rather than AuthorizingFragment for chip payments.
                    SpinnerFragment::class.java to SpinnerFragment.Factory
                else
                    AuthorizingFragment::class.java to AuthorizingFragment.Factory
                is PaymentViewModel.State.WaitingCardRemoval -> RemoveCardFragment::class.java to RemoveCardFragment.Factory
                is PaymentViewModel.State.ConfigureAccessibilityMode -> AccessibilityHighContrastSelectorFragment::class.java to AccessibilityHighContrastSelectorFragment.Factory
                is PaymentViewModel.State.Approved -> {
                    // Unlike the cancellation sounds, this sound is not gated by shouldPlaySound.
                    // Any device with an integrated reader plays it, and no fragment is returned.
                    AudioPlayerWrapper().playAudio(context, Sound.TRANSACTION_COMPLETE, true)
                    null
                }
                else -> null
            }
            else -> return null
        }
    }
}
