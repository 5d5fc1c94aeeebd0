/*
 * Runs a card payment inside a fragment, using a CardPaymentViewModel that lives in the host
 * activity's store. onStart sends Start with the action's amount, reference, tipping configuration
 * and feature bits, onStop sends Stop, and onDestroy cancels active transactions. Non-terminal
 * transaction states become pages: the factory picks a FragmentContainer, and the container swaps
 * its fragment into cardreader_root_container with chained transitions. Failed and Completed store
 * a result on sdkViewModel and then finish. A second observer shows or hides a cancel prompt
 * driven by back presses, and confirming that prompt reports the analytics event captured at PIN
 * entrance.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.CardAction
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.OnPhonePaymentsFragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.payment.onreader.OnReaderPaymentsFragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import com.torlatro.sdk.feature.cardreader.ui.util.show
import com.torlatro.sdk.feature.tipping.ui.utils.obtainBoolean
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult

/**
 * This is the entrance for any `CardAction.CardPayment` action.
 */
class CardPaymentActivity : TorlatroFragment() {
    /**
     * Evaluated on first read. It throws if sdkViewModel holds any other action type, so every
     * getter below that reads from action fails the same way.
     */
    private val action: CardAction.CardPayment by lazy {
        sdkViewModel.action as? CardAction.CardPayment
            ?: throw IllegalArgumentException(
                "The Action must be of type CardPayment",
            )
    }

    /**
     * The view model is stored in the activity's ViewModelStore and built with the activity's
     * default factory and extras. That makes it the activity-scoped instance, which is kept after
     * this fragment's view is destroyed.
     */
    private val viewModel: CardPaymentViewModel by createViewModelLazy(
        CardPaymentViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityCreationExtrasProvider(null, this),
        ActivityViewModelFactoryProvider(this),
    )

    /**
     * Holds both the on-reader and on-phone providers; navigate asks this factory for the page
     * that matches each state.
     */
    private val factory = PaymentsFragmentsFactory.create(
        listOf(
            OnReaderPaymentsFragmentsProvider(),
            OnPhonePaymentsFragmentsProvider(),
        ),
    )

    /**
     * The page shown last. Its tag is passed back to the factory and used to skip re-showing the
     * same page, and its exitTransition animates it out.
     */
    private var lastPage: FragmentContainer? = null
    /**
     * Captured on entering PIN entrance and never cleared here, so a later confirmed cancel
     * reports the last PIN-entrance info.
     */
    private var clickedCancelPaymentEvent: InternalAnalyticsReporter.Event.ClickedCancelPaymentInPinEntrance? = null

    /**
     * The contrast type applied last; null until the first accessibility mode arrives, so the
     * first one always applies.
     */
    private var highContrastMode: HighContrastModeType? = null
    /**
     * Kept across repeated PromptVisible emissions so that one dialog is reused; any other prompt
     * state dismisses it and clears it.
     */
    private var dialog: AlertDialog? = null

    /**
     * HighContrast and SpeechMode both carry a type and re-style only when it differs from the
     * last applied type, so navigating between pages with the same mode does not stack styles
     * again; other modes leave the theme as it is.
     */
    private fun adjustTheme(accessibilityMode: AccessibilityMode) {
        when (accessibilityMode) {
            is AccessibilityMode.HighContrast -> {
                val type = accessibilityMode.type

                if (highContrastMode != type) {
                    highContrastMode = type
                    applyTheme(type)
                }
            }
            is AccessibilityMode.SpeechMode -> {
                val type = accessibilityMode.type
                if (highContrastMode != type) {
                    highContrastMode = type
                    applyTheme(type)
                }
            }
            else -> Unit
        }
    }

    /**
     * A type with no style (null from toThemeRes) skips applyStyle but still recopies the window
     * colors from the current theme.
     */
    private fun applyTheme(themeType: HighContrastModeType) {
        toThemeRes(themeType)?.let { requireActivity().theme.applyStyle(it, true) }
        applyThemeToWindow()
    }

    private fun applyThemeToWindow() {
        // Copies the status bar and background colors from the theme's attributes, with 0 passed
        // as the fallback.
        requireActivity().window.statusBarColor =
            requireActivity().theme.obtainColor(android.R.attr.statusBarColor, 0)
        requireActivity().window.decorView.setBackgroundColor(
            requireActivity().theme.obtainColor(
                android.R.attr.colorBackground,
                0,
            ),
        )

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Only that bit is set or
        // cleared, so other visibility flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isLight =
                requireActivity().theme.obtainBoolean(android.R.attr.windowLightStatusBar, false)

            @Suppress("DEPRECATION")
            requireActivity().window.decorView.systemUiVisibility = if (isLight) {
                requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    private val amount: Long
        get() = action.amount
    /**
     * Recomputed from action on each read. Example: installments on and tipping enabled gives 4 or
     * 1 = 5; a null tipping configuration counts as off, so installments alone give 4.
     */
    private val features: Long
        get() {
            // Feature flags: 4 = installments, 1 = tipping
            var output: Long = 0
            output =
                if (action.enableInstallments) output or 4L else output
            output =
                if (action.tippingConfiguration?.isTippingEnabled() == true) output or 1L else output
            return output
        }
    private val reference: TransactionReference
        get() = action.reference
    private val tippingConfiguration: InternalTippingConfiguration?
        get() = action.tippingConfiguration

    /**
     * Failed and Completed are terminal and handled on their own; every other state is turned into
     * a page.
     */
    private val transactionStateObserver: Observer<PaymentViewModel.State> = Observer { state ->
        when (state) {
            is PaymentViewModel.State.Failed -> onFailed(state)
            is PaymentViewModel.State.Completed -> onCompleted(state)
            else -> navigate(state)
        }
    }
    /**
     * Finished ends the SDK flow, PromptVisible shows the cancel dialog, and any other state hides
     * and drops it.
     */
    private val promptStateObserver: Observer<CardPaymentViewModel.State> = Observer { state ->
        when (state) {
            is CardPaymentViewModel.State.Finished -> sdkViewModel.finish()
            is CardPaymentViewModel.State.PromptVisible -> {
                if (dialog == null) {
                    dialog = cancelPaymentPrompt(
                        AlertDialog.Builder(requireActivity(), R.style.ZalsaVel_Theme_Dialog),
                        { onPositiveButton() },
                        { onNegativeButton() },
                    ).create()
                }

                dialog?.show(this@CardPaymentActivity)
            }
            else -> {
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Resets the activity to the default contrast theme before inflating; adjustTheme later
        // layers contrast styles on top of it.
        requireActivity().setTheme(R.style.Theme_Contrast_Default)

        return inflater.inflate(R.layout.cardreader_payment_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Intents are sent only while the SDK is initialized; any transaction still running is
        // cancelled when the fragment is destroyed.
        if (TorlatroSDK.isInitialized()) {
            viewModel.intent(PaymentViewModel.ViewIntent.CancelActiveTransactions)
            viewModel.transactionState.removeObservers(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with Stop in onStop, so coming back to the foreground sends Start again with the
        // same action values.
        viewModel.intent(
            PaymentViewModel.ViewIntent.Start(
                amount,
                reference,
                tippingConfiguration,
                features,
            ),
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.intent(PaymentViewModel.ViewIntent.Stop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers follow the view lifecycle, so no page swaps or dialogs are attempted
        // after the view is gone.
        viewModel.transactionState.observe(viewLifecycleOwner, transactionStateObserver)
        viewModel.state.observe(viewLifecycleOwner, promptStateObserver)

        // Consumes back presses while the view exists and turns them into a Cancel intent instead
        // of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Log.d("#####", "In here?")
            viewModel.intent(CardPaymentViewModel.ViewIntent.Cancel)
        }
    }

    private fun navigate(state: PaymentViewModel.State) {
        if (state is PaymentViewModel.State.PinEntrance) {
            // Builds the event in advance so that it can be reported only if the user later
            // confirms the cancel prompt.
            state.let {
                InternalAnalyticsReporter.Event.ClickedCancelPaymentInPinEntrance(it.info)
            }.also {
                clickedCancelPaymentEvent = it
            }
        }

        // The theme is adjusted before the new page is created, so the fragment inflates with the
        // updated styles.
        if (state is PaymentViewModel.StateWithTransactionInfo) adjustTheme(state.info.accessibilityMode)

        // The factory receives the previous page's tag and the state; a null result leaves the
        // current page in place.
        factory.onCreateFragmentContainer(requireActivity(), lastPage?.tag, state)?.apply {
            // A page whose tag is already showing is skipped, except CardReadersActivity, which is
            // always replaced.
            if (skipIfAlreadyShown(tag) && lastPage?.tag == tag) {
                return
            }

            val fragment = factory()
            val paymentFragment = childFragmentManager.findFragmentById(R.id.cardreader_root_container) as? PaymentFragment
            // The outgoing page picks its exit animation from the incoming tag. It is used only
            // when a PaymentFragment is present to carry it.
            val exitTransition = lastPage?.exitTransition
                ?.invoke(tag)
                ?.takeIf { paymentFragment != null }

            // When the old page animates out, the new page's enter animation is delayed by the
            // exit duration so the two play one after the other.
            if (exitTransition != null) {
                enterTransition?.run {
                    startDelay = resources.getInteger(R.integer.payment_exit_animation_duration).toLong()
                }
            }

            fragment.enterTransition = enterTransition
            paymentFragment?.exitTransition = exitTransition

            // Keeps any arguments the new fragment already has and lets the outgoing page add its
            // own before it is detached.
            fragment.arguments = (fragment.arguments ?: Bundle()).also {
                paymentFragment?.prepareArguments(it)
            }
            paymentFragment?.onDetaching()

            // Kept off the back stack, so back never returns to an earlier page. The commit runs
            // synchronously and is allowed after state is saved, so a swap for a late state is not
            // dropped. lastPage changes only after the commit.
            childFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setReorderingAllowed(true)
                .replace(R.id.cardreader_root_container, fragment)
                .commitNowAllowingStateLoss()

            lastPage = this
        }
    }

    /**
     * Any other type maps to null, so no contrast style is applied for it.
     */
    private fun toThemeRes(type: HighContrastModeType): Int? {
        return when (type) {
            HighContrastModeType.HighContrastWhiteOnBlack -> R.style.Theme_Contrast_1
            HighContrastModeType.HighContrastBlackOnYellow -> R.style.Theme_Contrast_2
            HighContrastModeType.HighContrastBlackOnWhite -> R.style.Theme_Contrast_3
            HighContrastModeType.HighContrastWhiteOnBlue -> R.style.Theme_Contrast_4
            else -> null
        }
    }

    /**
     * Returns true for every class except CardReadersActivity.
     */
    private fun skipIfAlreadyShown(clazz: Class<*>): Boolean {
        return clazz != CardReadersActivity::class.java
    }

    private fun onFailed(state: PaymentViewModel.State.Failed) {
        // A result is prepared only when the reason maps to a TorlatroResult. User cancellation
        // then closes the flow directly, and every other failure navigates to a page for the
        // Failed state.
        state.reason.toPaymentResult(state.readerConnectionType).run {
            if (this is TorlatroResult) {
                sdkViewModel.prepareResult(this)
            }
        }

        if (state.reason is TransactionFailureReason.CanceledByUser) {
            sdkViewModel.finish()
        } else {
            navigate(state)
        }
    }

    private fun onCompleted(state: PaymentViewModel.State.Completed) {
        sdkViewModel.prepareResult(
            CardPaymentResult.Completed(
                state.result,
                state.readerConnectionType,
            ),
        )

        // 0 ms for a DatecsV3 reader with a chip entry, 2000 ms for anything else.
        val timeoutToCloseTransaction: Long =
            if (state.cardReaderInfo.model == ReaderModel.DatecsV3 && state.cardEntryMode == CardEntryMode.Chip) {
                0
            } else {
                2000
            }
        val gratuity = state.info.gratuity as? GratuityInfo.Value

        // The delay is used only for a gratuity that is a Value with a nonzero amount. A tip of 0,
        // or a gratuity of any other kind, finishes at once; a tip of 150 on a contactless payment
        // waits 2000 ms.
        if ((gratuity?.amount ?: 0L) == 0L) {
            sdkViewModel.finish()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                sdkViewModel.finish()
            }, timeoutToCloseTransaction)
        }
    }

    private fun onNegativeButton() {
        viewModel.intent(CardPaymentViewModel.ViewIntent.DismissTransactionCancel)
    }

    private fun onPositiveButton() {
        // Reported before the confirm intent is sent; if PIN entrance was never reached the event
        // is null and nothing is reported.
        reportClickedCancelPaymentInPinEntrance()
        viewModel.intent(CardPaymentViewModel.ViewIntent.ConfirmTransactionCancel)
    }

    private fun reportClickedCancelPaymentInPinEntrance() {
        clickedCancelPaymentEvent?.apply {
            InternalDependencyHolder.instance.analyticsReporter.report(this)
        }
    }
}

/**
 * Builds a prompt that back press or an outside tap cannot dismiss. Yes dismisses and then runs
 * onPositive; no runs onNegative and then dismisses.
 */
internal fun cancelPaymentPrompt(
    builder: AlertDialog.Builder,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
): AlertDialog.Builder {
    builder.setMessage(builder.context.getString(R.string.cancel_purchase_text))
    builder.setNegativeButton(builder.context.getString(R.string.no)) { dialog, _ ->
        onNegative()
        dialog.dismiss()
    }
    builder.setPositiveButton(builder.context.getString(R.string.yes)) { dialog, _ ->
        dialog.dismiss()
        onPositive()
    }
    builder.setCancelable(false)
    return builder
}
