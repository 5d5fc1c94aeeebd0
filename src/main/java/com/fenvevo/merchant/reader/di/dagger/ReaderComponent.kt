/*
 * Lists the objects the reader graph can fill by member injection: each inject overload takes one
 * activity, fragment, view holder, controller or state object and sets its fields from the graph.
 * The interface also inherits the helper component's getters. DaggerHandler keeps one
 * implementation of it, and SDKReaderComponent implements every overload by assigning fields
 * directly.
 */
package com.fenvevo.merchant.reader.di.dagger

import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.fragments.ManualEntryFragment
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment

/**
 * The reader graph as the SDK's screens and state see it: member injection for each of them, and
 * the singletons of [SumUpHelperComponent]. Both variants (ReaderSDKSingletonComponent,
 * ReaderAppSingletonComponent) extend it.
 */
interface ReaderComponent : SumUpHelperComponent {
    /**
     * A state object rather than a screen; the SDK implementation sets its config provider, core
     * manager and logout helper.
     */
    fun inject(target: ReaderModuleCoreState)
    fun inject(target: LoginActivity)
    fun inject(target: SSOLoginActivity)
    fun inject(target: CardReaderPageActivity)
    fun inject(target: CardReaderSetupActivity)
    fun inject(target: BtTroubleshootingActivity)
    fun inject(target: BtTroubleshootingFragment)
    fun inject(target: BtResetHomeFragment)
    fun inject(target: PinPlusBtToggleFragment)
    fun inject(target: PinPlusBtMoreHelpFragment)
    fun inject(target: PinPlusErrorFragment)
    fun inject(target: PinPlusFirmwareUploadFailedFragment)
    fun inject(target: PinPlusFirmwareUploadOngoingFragment)
    fun inject(target: PinPlusOverlayPageFragment)
    /**
     * The SDK overloads for TxFailedFragment, ListSelectionFragment, TxSuccessFragment,
     * ReadCardFragment, SignatureFragment and ManualEntryFragment call this one first to fill
     * shared fields. Overloads resolve on the static type passed, so a fragment held as
     * CardReaderPaymentFragment receives only these base fields.
     */
    fun inject(target: CardReaderPaymentFragment)
    fun inject(target: TxFailedFragment)
    fun inject(target: ListSelectionFragment)
    /**
     * An adapter's view holder is injected like a screen; in the SDK it receives only the image
     * loader.
     */
    fun inject(target: ListSelectionAdapter.ViewHolder)
    fun inject(target: TxSuccessFragment)
    fun inject(target: AutoReceiptSettingsActivity)
    fun inject(target: StopAutoReceiptsNotificationModal)
    /**
     * A controller, not a screen; the SDK gives it the reader preferences manager and the card
     * reader helper.
     */
    fun inject(target: CheckoutAnimationController)
    fun inject(target: CardReaderPaymentAPIDrivenPageActivity)
    fun inject(target: ReadCardFragment)
    fun inject(target: SignatureFragment)
    fun inject(target: ManualEntryFragment)
}
