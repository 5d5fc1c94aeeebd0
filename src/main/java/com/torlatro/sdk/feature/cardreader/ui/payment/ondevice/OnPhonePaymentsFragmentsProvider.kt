/*
 * Maps payment view-model states to on-phone screens and picks the enter and exit animations for
 * moves between those screens. onCreateFragmentContainer turns a state into a pair of a screen
 * class and a factory that builds it. The two transition methods take a source and a destination
 * class of the same kinds and select a transition resource through an ordered when. They then
 * inflate that resource with TransitionInflater. The class has no fields, so its methods share no
 * state and can be called in any order.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.applink.toAppLinkReaderPairData
import com.torlatro.sdk.feature.cardreader.ui.payment.BluetoothEnableFragment
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentsFragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity

/**
 * Several states map to the same screen class. For example, WaitingForGratuity, SelectingGratuity
 * and WrongGratuityValue all give TippingFragment. A change among such states therefore passes the
 * transition methods a source and destination that are equal.
 */
internal class OnPhonePaymentsFragmentsProvider : PaymentsFragmentsProvider {
    /**
     * Only the states listed here get a container; every other state falls to the else branch and
     * yields null. Each pair holds the screen class first, for comparison by the transition
     * methods, and a no-argument builder second. Each Factory object is used directly as that ()
     * -> Fragment builder.
     */
    override fun onCreateFragmentContainer(
        context: Context,
        state: PaymentViewModel.State
    ): Pair<Class<out Fragment>, () -> Fragment>? = when (state) {
        is PaymentViewModel.State.ConnectingToReader -> ConnectingToReaderFragment::class.java to ConnectingToReaderFragment.Factory
        is PaymentViewModel.State.ConnectReader -> toFragmentContainer(state)
        is PaymentViewModel.State.ReaderIsSwitchedOff -> PowerOnReaderFragment::class.java to PowerOnReaderFragment.Factory
        is PaymentViewModel.State.WaitingForGratuity -> TippingFragment::class.java to TippingFragment.Factory
        is PaymentViewModel.State.SelectingGratuity -> TippingFragment::class.java to TippingFragment.Factory
        is PaymentViewModel.State.WrongGratuityValue -> TippingFragment::class.java to TippingFragment.Factory
        is PaymentViewModel.State.GratuityNotSupported -> TippingNotSupportedFragment::class.java to TippingNotSupportedFragment.Factory
        is PaymentViewModel.State.SelectInstallment -> InstallmentsFragment::class.java to InstallmentsFragment.Factory
        is PaymentViewModel.State.ReaderUpdating -> UpdatingReaderFragment::class.java to UpdatingReaderFragment.Factory
        is PaymentViewModel.State.UpdateFailed -> UpdatingReaderFragment::class.java to UpdatingReaderFragment.Factory
        is PaymentViewModel.State.ReaderRebooting -> UpdatingReaderFragment::class.java to UpdatingReaderFragment.Factory
        is PaymentViewModel.State.PresentCard -> PresentCardFragment::class.java to PresentCardFragment.Factory
        is PaymentViewModel.State.CardPresented -> PresentCardFragment::class.java to PresentCardFragment.Factory
        is PaymentViewModel.State.PaymentAppsList -> PresentCardFragment::class.java to PresentCardFragment.Factory
        is PaymentViewModel.State.Authorizing -> ProcessingFragment::class.java to ProcessingFragment.Factory
        is PaymentViewModel.State.RequireSignature -> SignatureFragment::class.java to SignatureFragment.Factory
        is PaymentViewModel.State.PinEntrance -> PinFragment::class.java to PinFragment.Factory
        is PaymentViewModel.State.Approved -> TransactionApprovedFragment::class.java to TransactionApprovedFragment.Factory
        is PaymentViewModel.State.Failed -> PaymentFailedFragment::class.java to PaymentFailedFragment.Factory
        is PaymentViewModel.State.BluetoothDisabled -> BluetoothEnableFragment::class.java to BluetoothEnableFragment.Factory
        is PaymentViewModel.State.WaitingForReader -> ConnectingToReaderFragment::class.java to ConnectingToReaderFragment.Factory
        is PaymentViewModel.State.WakingUpReader -> ConnectingToReaderFragment::class.java to ConnectingToReaderFragment.Factory
        else -> null
    }

    /**
     * ConnectReader is the only state whose container depends on its data. It can also yield null,
     * even though it is listed above.
     */
    private fun toFragmentContainer(reader: PaymentViewModel.State.ConnectReader): Pair<Class<out Fragment>, () -> Fragment>? {
        // Without a pair link, the state maps to the standard ConnectReaderFragment pair, like the
        // other listed states.
        return if (reader.directPairUri != null) {
            // A direct pair link opens the card readers screen; an unparsable link yields no container
            val data = Uri.parse(reader.directPairUri).toAppLinkReaderPairData() ?: return null
            // The link is parsed once, when the container is chosen, not inside the builder. The
            // lambda captures the parsed data, so every call of the builder creates a screen from
            // that same data.
            CardReadersActivity::class.java to { CardReadersActivity.newInstance(data) }
        } else {
            ConnectReaderFragment::class.java to ConnectReaderFragment.Factory
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins. A null fromFragment is checked
     * first, so it overrides any destination. For example, null to PinFragment gives
     * payment_enter_from_empty, not payment_pin_enter. A destination not listed below, or a null
     * destination with a non-null source, gives payment_default_enter. The chosen id is inflated
     * anew on every call.
     */
    override fun onCreateEnterTransition(
        context: Context,
        fromFragment: Class<out Fragment>?,
        toFragment: Class<out Fragment>?
    ): Transition? = when {
        fromFragment == null -> R.transition.payment_enter_from_empty
        // Entering the reconnect screen depends on where it came from. From PowerOnReaderFragment
        // the result is payment_reconnect_enter, while from UpdatingReaderFragment it is the
        // full-screen variant. Any other source, including ConnectingToReaderFragment itself,
        // gives the default.
        toFragment == ConnectingToReaderFragment::class.java -> {
            when (fromFragment) {
                PowerOnReaderFragment::class.java -> R.transition.payment_reconnect_enter
                UpdatingReaderFragment::class.java -> R.transition.payment_reconnect_enter_full_screen
                ConnectReaderFragment::class.java -> R.transition.payment_reconnect_enter_from_connect_reader
                TippingFragment::class.java -> R.transition.payment_reconnect_enter_from_tipping
                PresentCardFragment::class.java -> R.transition.payment_reconnect_enter_from_present_card
                else -> R.transition.payment_default_enter
            }
        }
        // PowerOnReaderFragment and PresentCardFragment share one animation here. All other
        // sources use the default enter transition.
        toFragment == ConnectReaderFragment::class.java -> {
            when (fromFragment) {
                PowerOnReaderFragment::class.java -> R.transition.payment_connect_card_reader_enter
                PresentCardFragment::class.java -> R.transition.payment_connect_card_reader_enter
                else -> R.transition.payment_default_enter
            }
        }
        // The updating and Bluetooth screens use one enter transition each, whatever the source.
        toFragment == UpdatingReaderFragment::class.java -> R.transition.payment_updating_enter
        toFragment == BluetoothEnableFragment::class.java -> R.transition.payment_rationale_enter
        // From ConnectingToReaderFragment the result is payment_power_on_enter. From
        // ConnectReaderFragment a dedicated variant is used.
        toFragment == PowerOnReaderFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_power_on_enter
                ConnectReaderFragment::class.java -> R.transition.payment_power_on_enter_from_connect_reader
                else -> R.transition.payment_default_enter
            }
        }
        // The first three sources share payment_tipping_enter. Only UpdatingReaderFragment takes
        // the full-screen variant, following the pattern used for other screens entered from the
        // updating screen.
        toFragment == TippingFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_tipping_enter
                PowerOnReaderFragment::class.java -> R.transition.payment_tipping_enter
                ConnectReaderFragment::class.java -> R.transition.payment_tipping_enter
                UpdatingReaderFragment::class.java -> R.transition.payment_tipping_enter_full_screen
                else -> R.transition.payment_default_enter
            }
        }
        // PresentCardFragment has the most distinct sources. TippingFragment and
        // TippingNotSupportedFragment share the from-tipping variant. InstallmentsFragment and
        // UpdatingReaderFragment share the full-screen variant. A move from PresentCardFragment to
        // itself, such as CardPresented to PaymentAppsList, is not listed and gets
        // payment_default_enter.
        toFragment == PresentCardFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_present_card_enter
                PowerOnReaderFragment::class.java -> R.transition.payment_present_card_enter
                ConnectReaderFragment::class.java -> R.transition.payment_present_card_enter_from_connect_reader
                TippingFragment::class.java -> R.transition.payment_present_card_enter_from_tipping
                TippingNotSupportedFragment::class.java -> R.transition.payment_present_card_enter_from_tipping
                InstallmentsFragment::class.java -> R.transition.payment_present_card_enter_full_screen
                ProcessingFragment::class.java -> R.transition.payment_present_card_enter_from_processing
                UpdatingReaderFragment::class.java -> R.transition.payment_present_card_enter_full_screen
                else -> R.transition.payment_default_enter
            }
        }
        // The full-screen variant is chosen for sources ConnectReaderFragment,
        // InstallmentsFragment and PinFragment. Every other listed source shares
        // payment_processing_enter.
        toFragment == ProcessingFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_processing_enter
                PowerOnReaderFragment::class.java -> R.transition.payment_processing_enter
                ConnectReaderFragment::class.java -> R.transition.payment_processing_enter_full_screen
                TippingFragment::class.java -> R.transition.payment_processing_enter
                TippingNotSupportedFragment::class.java -> R.transition.payment_processing_enter
                InstallmentsFragment::class.java -> R.transition.payment_processing_enter_full_screen
                PinFragment::class.java -> R.transition.payment_processing_enter_full_screen
                PresentCardFragment::class.java -> R.transition.payment_processing_enter
                else -> R.transition.payment_default_enter
            }
        }
        // Only ConnectReaderFragment, PresentCardFragment and ProcessingFragment get
        // payment_pin_enter. Any other source gets the default.
        toFragment == PinFragment::class.java -> {
            when (fromFragment) {
                ConnectReaderFragment::class.java -> R.transition.payment_pin_enter
                PresentCardFragment::class.java -> R.transition.payment_pin_enter
                ProcessingFragment::class.java -> R.transition.payment_pin_enter
                else -> R.transition.payment_default_enter
            }
        }
        // The signature enter animation is used only from ConnectReaderFragment or
        // ProcessingFragment.
        toFragment == SignatureFragment::class.java -> {
            when (fromFragment) {
                ConnectReaderFragment::class.java -> R.transition.payment_signature_enter
                ProcessingFragment::class.java -> R.transition.payment_signature_enter
                else -> R.transition.payment_default_enter
            }
        }
        // All five listed sources share one resource. Listing them keeps every other source, for
        // example UpdatingReaderFragment, on the default.
        toFragment == InstallmentsFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_installments_enter
                PowerOnReaderFragment::class.java -> R.transition.payment_installments_enter
                ConnectReaderFragment::class.java -> R.transition.payment_installments_enter
                TippingFragment::class.java -> R.transition.payment_installments_enter
                TippingNotSupportedFragment::class.java -> R.transition.payment_installments_enter
                else -> R.transition.payment_default_enter
            }
        }
        // This branch mirrors the tipping branch above. It uses the same four sources and the same
        // full-screen choice for UpdatingReaderFragment.
        toFragment == TippingNotSupportedFragment::class.java -> {
            when (fromFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_tipping_not_supported_enter
                PowerOnReaderFragment::class.java -> R.transition.payment_tipping_not_supported_enter
                ConnectReaderFragment::class.java -> R.transition.payment_tipping_not_supported_enter
                UpdatingReaderFragment::class.java -> R.transition.payment_tipping_not_supported_enter_full_screen
                else -> R.transition.payment_default_enter
            }
        }
        // Approved and failed screens each use one fixed enter transition, whatever the source.
        toFragment == TransactionApprovedFragment::class.java -> R.transition.payment_transaction_approved_enter
        toFragment == PaymentFailedFragment::class.java -> R.transition.payment_transaction_failed_enter
        else -> R.transition.payment_default_enter
    }.run { TransitionInflater.from(context).inflateTransition(this) }

    /**
     * Unlike the enter method, this one keys mostly on the source screen, and a null source has no
     * branch of its own. The destination check for PaymentFailedFragment comes first, so leaving
     * any screen for the failure screen gives payment_exit_to_error. For example, PinFragment to
     * PaymentFailedFragment gives payment_exit_to_error rather than payment_pin_exit.
     */
    override fun onCreateExitTransition(
        context: Context,
        fromFragment: Class<out Fragment>?,
        toFragment: Class<out Fragment>?
    ): Transition? = when {
        toFragment == PaymentFailedFragment::class.java -> {
            R.transition.payment_exit_to_error
        }
        // Three destinations share payment_reconnect_exit. InstallmentsFragment and
        // UpdatingReaderFragment take the full-screen variant, and any other destination takes the
        // default.
        fromFragment == ConnectingToReaderFragment::class.java -> {
            when (toFragment) {
                PowerOnReaderFragment::class.java -> R.transition.payment_reconnect_exit
                TippingFragment::class.java -> R.transition.payment_reconnect_exit
                PresentCardFragment::class.java -> R.transition.payment_reconnect_exit
                InstallmentsFragment::class.java -> R.transition.payment_reconnect_exit_full_screen
                UpdatingReaderFragment::class.java -> R.transition.payment_reconnect_exit_full_screen
                else -> R.transition.payment_default_exit
            }
        }
        // These two sources use one exit transition each, whatever the destination, except the
        // failure case handled above.
        fromFragment == ConnectReaderFragment::class.java -> R.transition.payment_connect_card_reader_exit
        fromFragment == UpdatingReaderFragment::class.java -> R.transition.payment_updating_exit
        // Leaving the power-on screen has the most cases. Four destinations share
        // payment_power_on_exit, ConnectReaderFragment has its own variant, and
        // InstallmentsFragment and UpdatingReaderFragment share the full-screen one.
        fromFragment == PowerOnReaderFragment::class.java -> {
            when (toFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_power_on_exit
                TippingFragment::class.java -> R.transition.payment_power_on_exit
                TippingNotSupportedFragment::class.java -> R.transition.payment_power_on_exit
                PresentCardFragment::class.java -> R.transition.payment_power_on_exit
                ConnectReaderFragment::class.java -> R.transition.payment_power_on_exit_to_connect_reader
                InstallmentsFragment::class.java -> R.transition.payment_power_on_exit_full_screen
                UpdatingReaderFragment::class.java -> R.transition.payment_power_on_exit_full_screen
                else -> R.transition.payment_default_exit
            }
        }
        // TippingFragment going to InstallmentsFragment uses a full-screen exit.
        // ConnectingToReaderFragment and PresentCardFragment share the plain tipping exit.
        fromFragment == TippingFragment::class.java -> {
            when (toFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_tipping_exit
                PresentCardFragment::class.java -> R.transition.payment_tipping_exit
                InstallmentsFragment::class.java -> R.transition.payment_tipping_exit_full_screen
                else -> R.transition.payment_default_exit
            }
        }
        // This branch mirrors the TippingFragment branch, with the same three destinations and a
        // full-screen exit toward InstallmentsFragment.
        fromFragment == TippingNotSupportedFragment::class.java -> {
            when (toFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_tipping_not_supported_exit
                PresentCardFragment::class.java -> R.transition.payment_tipping_not_supported_exit
                InstallmentsFragment::class.java -> R.transition.payment_tipping_not_supported_exit_full_screen
                else -> R.transition.payment_default_exit
            }
        }
        // Going back to the reconnect screen uses its own exit resource. The three forward
        // destinations listed share payment_present_card_exit.
        fromFragment == PresentCardFragment::class.java -> {
            when (toFragment) {
                ConnectingToReaderFragment::class.java -> R.transition.payment_present_card_exit_to_reconnect
                ConnectReaderFragment::class.java -> R.transition.payment_present_card_exit
                ProcessingFragment::class.java -> R.transition.payment_present_card_exit
                PinFragment::class.java -> R.transition.payment_present_card_exit
                else -> R.transition.payment_default_exit
            }
        }
        // InstallmentsFragment uses one exit transition for every destination other than the
        // failure screen.
        fromFragment == InstallmentsFragment::class.java -> R.transition.payment_installments_exit
        // Only the move to SignatureFragment has a dedicated exit. PresentCardFragment and
        // PinFragment share payment_processing_exit.
        fromFragment == ProcessingFragment::class.java -> {
            when (toFragment) {
                PresentCardFragment::class.java -> R.transition.payment_processing_exit
                PinFragment::class.java -> R.transition.payment_processing_exit
                SignatureFragment::class.java -> R.transition.payment_processing_exit_to_signature
                else -> R.transition.payment_default_exit
            }
        }
        // Bluetooth and PIN screens each use one fixed exit transition, except toward the failure
        // screen.
        fromFragment == BluetoothEnableFragment::class.java -> R.transition.payment_rationale_exit
        fromFragment == PinFragment::class.java -> R.transition.payment_pin_exit
        // Every non-failure exit from SignatureFragment uses payment_exit_to_remove_card.
        fromFragment == SignatureFragment::class.java -> R.transition.payment_exit_to_remove_card
        else -> R.transition.payment_default_exit
    }.run { TransitionInflater.from(context).inflateTransition(this) }
}
