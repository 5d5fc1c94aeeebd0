/*
 * Runs a card payment screen and returns its outcome to the caller. IntentBuilder validates a
 * request and packs it into an Intent: amount, reference, tipping style, a feature bit mask and an
 * alternatives flag. The Intent targets this activity, or the dev-mode subclass when DevMode is
 * enabled. In onStart the activity reads those extras back and sends Start to the view model, and
 * onStop sends Stop. Transaction-state updates swap fragments through the factory or set the
 * result and finish. Prompt-state updates show or dismiss a cancel confirmation dialog.
 */
package com.zalsavel.payments.android.ui.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.transition.Transition
import com.zalsavel.android.commons.util.DevMode
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.payment.GratuityInfo
import com.zalsavel.payments.android.payment.TippingStyle
import com.zalsavel.payments.android.payment.Transaction
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionReference
import com.zalsavel.payments.android.readers.core.HighContrastModeType
import com.zalsavel.payments.android.sdk.InternalDependencyHolder
import com.zalsavel.payments.android.sdk.analytics.InternalAnalyticsReporter
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.devmode.payment.DevModeCardPaymentActivity
import com.zalsavel.payments.android.ui.payment.ondevice.OnPhonePaymentsFragmentsProvider
import com.zalsavel.payments.android.ui.payment.onreader.OnReaderPaymentsFragmentsProvider
import com.zalsavel.payments.android.ui.util.obtainBoolean
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.payments.android.ui.util.show

/**
 * ### Basic payment flow activity
 * Use this component to make payments with either a card reader or the phone itself
 *
 * First, prepare the intent to execute the payment with [IntentBuilder].
 * ```
 * startActivityForResult(
 *     CardPaymentActivity.IntentBuilder(this)
 *         .amount(requestedValue)
 *         .reference(reference)
 *         .enableInstalments(enableInstallments)
 *         .enableLogin(enableLogin)
 *         .enableTipping(tippingStyle)
 *         .build(),
 *     PAYMENT_REQUEST_CODE
 * )
 * ```
 *
 * The result intent holds the extras of the request under [RESULT_EXTRA_REQUEST]
 * and the [CardPaymentResult] under [RESULT_EXTRA_PAYLOAD].
 */
open class CardPaymentActivity : AppCompatActivity() {

    /**
     * Last contrast mode applied, or null until a transaction first reports one. It lets
     * adjustTheme restyle only when the mode actually changes.
     */
    private var highContrastMode: HighContrastModeType? = null

    /**
     * Dialog kept across repeated PromptVisible states so only one instance is built. It is
     * dismissed and nulled on any other prompt state.
     */
    private var dialog: AlertDialog? = null
    private val viewModel by viewModels<CardPaymentViewModel>()
    /**
     * navigate asks this factory for the page container that matches each transaction state.
     */
    private val factory = PaymentsFragmentsFactory.create(
        listOf(
            OnReaderPaymentsFragmentsProvider(),
            OnPhonePaymentsFragmentsProvider()
        )
    )

    /**
     * Only HighContrast and SpeechMode carry a contrast type. Any other mode returns early and
     * leaves the current theme as it is.
     */
    private fun adjustTheme(accessibilityMode: AccessibilityMode) {

        val targetModeType = when (accessibilityMode) {
            is AccessibilityMode.HighContrast -> accessibilityMode.type
            is AccessibilityMode.SpeechMode -> accessibilityMode.type
            else -> return
        }

        if (highContrastMode != targetModeType) {
            highContrastMode = targetModeType

            applyTheme(targetModeType)
        }
    }

    private fun applyTheme(contrastMode: HighContrastModeType) {
        // toThemeRes gives null for unmapped contrast types. The window colours are still
        // refreshed from the current theme.
        toThemeRes(contrastMode)?.let {
            theme.applyStyle(it, true)
        }

        applyThemeToWindow()
    }

    private fun applyThemeToWindow() {
        // The colours are read from the theme after any restyle. 0 is used when an attribute is
        // missing.
        window.statusBarColor = theme.obtainColor(android.R.attr.statusBarColor, 0)
        window.decorView.setBackgroundColor(theme.obtainColor(android.R.attr.colorBackground, 0))

        // The light status bar flag exists only from API 23. It is set or cleared bit by bit, so
        // other system UI flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isLightStatusBar = theme.obtainBoolean(
                android.R.attr.windowLightStatusBar,
                false
            )

            window.decorView.systemUiVisibility = if (isLightStatusBar) {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Lets Parcelable extras such as the TransactionReference be unmarshalled when the getters
        // read them.
        intent?.setExtrasClassLoader(Transaction::class.java.classLoader)

        // Preset before anything else, so an activity closed before any terminal state still
        // returns a Canceled payload. onCompleted and onFailed overwrite it.
        prepareResult(CardPaymentResult.Canceled())

        super.onCreate(savedInstanceState)

        // Applied before setContentView so the layout inflates with the theme a subclass chooses.
        setTheme(overrideTheme())

        if (resources.getBoolean(R.bool.payment_is_portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.payment_activity)
        viewModel.transactionState.observe(this, transactionStateObserver)
        viewModel.state.observe(this, promptStateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.transactionState.removeObservers(this)
    }

    override fun onStart() {
        super.onStart()

        // The request extras are read again on every start. The amount and reference getters throw
        // IllegalArgumentException when their extras are missing.
        viewModel.intent(
            PaymentViewModel.ViewIntent.Start(
                amount, reference,
                tippingStyle, features
            )
        )
    }

    override fun onStop() {
        super.onStop()

        viewModel.intent(PaymentViewModel.ViewIntent.Stop)
    }

    /**
     * Completed and Failed states set the result. Every other state only picks the page to show.
     */
    private val transactionStateObserver = Observer<PaymentViewModel.State> { state ->

        when (state) {
            is PaymentViewModel.State.Failed -> onFailed(state)
            is PaymentViewModel.State.Completed -> onCompleted(state)
            else -> navigate(state)
        }
    }

    /**
     * Finished closes the activity, and PromptVisible shows the cancel dialog. Any other state
     * hides the dialog and drops it, so the next prompt builds a fresh one.
     */
    private val promptStateObserver = Observer<CardPaymentViewModel.State> { state ->

        when (state) {

            is CardPaymentViewModel.State.Finished -> finish()

            is CardPaymentViewModel.State.PromptVisible -> {

                if (dialog == null) {
                    dialog = cancelPaymentPrompt(
                        builder = AlertDialog.Builder(this, R.style.ZalsaVel_Theme_Dialog),
                        onPositiveButton = ::onPositiveButton,
                        onNegativeButton = ::onNegativeButton
                    ).create()
                }

                dialog?.show(this)
            }

            else -> {
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    /**
     * Swaps in the fragment for a state. A null container from the factory means no page change,
     * and a tag equal to the last page's tag means that page is already shown.
     */
    private fun navigate(state: PaymentViewModel.State) {

        if (state is PaymentViewModel.State.PinEntrance) {
            // Kept so that a later confirmed cancel can report it happened during PIN entry.
            // Leaving PIN entrance does not clear it.
            clickedCancelPaymentEvent =
                InternalAnalyticsReporter.Event.ClickedCancelPaymentInPinEntrance(state.info)
        }

        if (state is PaymentViewModel.StateWithTransactionInfo) {
            adjustTheme(state.info.accessibilityMode)
        }

        factory.onCreateFragmentContainer(this, lastPage?.tag, state)?.let { container ->

            if (lastPage?.tag == container.tag) return

            val payment = container.factory.invoke()

            val previous =
                supportFragmentManager.findFragmentById(R.id.container) as? PaymentFragment

            // The outgoing page picks its exit transition from the incoming page's tag. The value
            // is null when there is no previous page or no transition.
            val exit = lastPage?.exitTransition?.invoke(container.tag)

            // Delay the new page until the previous one has finished its exit animation
            if (exit != null && previous != null) {
                // The delay is the integer resource taken as milliseconds, so the new page starts
                // moving only after the old one has left.
                container.enterTransition?.setStartDelay(
                    resources.getInteger(R.integer.payment_exit_animation_duration).toLong()
                )
            }

            payment.enterTransition = container.enterTransition

            previous?.exitTransition = exit

            val arguments = Bundle()

            // The outgoing fragment writes its data into the bundle that becomes the new
            // fragment's arguments. This passes state forward from page to page.
            previous?.prepareArguments(arguments)

            payment.arguments = arguments

            previous?.onDetaching()

            // Replaced pages are not kept on the back stack. The commit runs synchronously and is
            // permitted even after the activity's state has been saved.
            supportFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setReorderingAllowed(true)
                .replace(R.id.container, payment).commitNowAllowingStateLoss()

            // Set only after the commit, so the next comparison uses the page actually shown.
            lastPage = container
        }
    }

    private var lastPage: FragmentContainer? = null
    private var clickedCancelPaymentEvent: InternalAnalyticsReporter.Event.ClickedCancelPaymentInPinEntrance? =
        null

    private fun onCompleted(state: PaymentViewModel.State.Completed) {

        prepareResult(CardPaymentResult.Completed(state.result))

        // Finishes at once when there is no gratuity or its amount is 0. For example, a
        // GratuityInfo.Value of 150 keeps the completed page up for 2000 ms before finish.
        if (((state.info.gratuity as? GratuityInfo.Value)?.amount ?: 0L) == 0L) {
            finish()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2000)
        }
    }

    private fun onFailed(state: PaymentViewModel.State.Failed) {

        // A user cancel closes at once. Any other reason shows its failure page through navigate,
        // with the failure result already set.
        prepareResult(state.reason.toPaymentResult())

        if (state.reason is TransactionFailureReason.CanceledByUser) {
            finish()
        } else {
            navigate(state)
        }
    }

    /**
     * Back never closes the activity directly. The view model decides, for example by showing the
     * cancel prompt.
     */
    override fun onBackPressed() {
        viewModel.intent(CardPaymentViewModel.ViewIntent.Cancel)
    }

    private fun onNegativeButton() {
        viewModel.intent(CardPaymentViewModel.ViewIntent.DismissTransactionCancel)
    }

    /**
     * The analytics event is sent before the cancel is confirmed to the view model.
     */
    private fun onPositiveButton() {
        reportClickedCancelPaymentInPinEntrance()
        viewModel.intent(CardPaymentViewModel.ViewIntent.ConfirmTransactionCancel)
    }

    private val amount: Long
        get() {
            // -1 marks a missing extra. build rejects negative amounts, so -1 arrives only when
            // the extra was never put.
            val amount = intent.getLongExtra(REQUEST_EXTRA_AMOUNT, -1)
            if (amount == -1L) {
                throw IllegalArgumentException("Mandatory argument CardPaymentActivity.REQUEST_EXTRA_AMOUNT is not provided")
            }
            return amount
        }

    /**
     * Falls back to None when the extra is absent or is not a TippingStyle.
     */
    private val tippingStyle get() = (intent.getSerializableExtra(REQUEST_EXTRA_TIPPING_STYLE) as? TippingStyle) ?: TippingStyle.None

    /**
     * Bit mask written by IntentBuilder.build. A missing extra reads as 0, meaning no features are
     * enabled.
     */
    private val features get() = intent.getLongExtra(REQUEST_EXTRA_FEATURES, 0)

    private val reference: TransactionReference
        get() = intent.getParcelableExtra<TransactionReference>(REQUEST_EXTRA_REFERENCE)
            ?: throw IllegalArgumentException("Mandatory argument CardPaymentActivity.REQUEST_EXTRA_REFERENCE is not provided")

    private fun prepareResult(result: CardPaymentResult) {
        val intent = Intent()

        // Echoes every request extra so the caller can match the result to its request.
        intent.putExtra(
            RESULT_EXTRA_REQUEST,
            getIntent()?.extras
        )
        intent.putExtra(RESULT_EXTRA_PAYLOAD, result)

        setResult(RESULT_OK, intent)
    }


    /**
     * Nothing is sent unless a PIN entrance state was seen first.
     */
    private fun reportClickedCancelPaymentInPinEntrance() {
        clickedCancelPaymentEvent?.let {
            InternalDependencyHolder.getInstance()
                .analyticsReporter
                .report(it)
        }
    }

    /**
     * Base theme applied in onCreate. Subclasses can return their own style here.
     */
    open fun overrideTheme(): Int = R.style.Theme_Contrast_Default

    @StyleRes
    private fun toThemeRes(contrastMode: HighContrastModeType): Int? = when (contrastMode) {
        HighContrastModeType.HighContrastWhiteOnBlack -> R.style.Theme_Contrast_1
        HighContrastModeType.HighContrastBlackOnYellow -> R.style.Theme_Contrast_2
        HighContrastModeType.HighContrastBlackOnWhite -> R.style.Theme_Contrast_3
        HighContrastModeType.HighContrastWhiteOnBlue -> R.style.Theme_Contrast_4
        else -> null
    }

    companion object {

        const val REQUEST_EXTRA_AMOUNT: String = "CardPaymentActivity::Request::Amount"
        const val REQUEST_EXTRA_REFERENCE: String = "CardPaymentActivity::Request::Reference"
        const val REQUEST_EXTRA_FEATURES: String = "CardPaymentActivity::Request::Features"
        const val REQUEST_EXTRA_TIPPING_STYLE: String =
            "CardPaymentActivity::Request::TippingStyle"
        /**
         * Key for the flag written by hasAlternatives().
         */
        const val REQUEST_HAS_ALTERNATE_PAYMENT_METHODS: String =
            "CardPaymentActivity::Request::HasAlternatePaymentMethods"

        const val RESULT_EXTRA_REQUEST: String = "CardPaymentActivity::Result::Request"
        const val RESULT_EXTRA_PAYLOAD: String = "CardPaymentActivity::Result::Payload"
    }

    /**
     * Convenient wrapper for required parameters
     */
    class IntentBuilder(private val context: Context) {

        /**
         * -1 marks an amount that was never set. build rejects it, while 0 passes.
         */
        private var amount: Long = -1
        private var tippingStyle: TippingStyle = TippingStyle.None
        private var reference: TransactionReference? = null
        /**
         * Has no default, so every caller must call enableLogin or build throws. Instalments
         * default to on and tipping to None.
         */
        private var enableLogin: Boolean? = null
        private var enableInstallments: Boolean = true
        private var hasAlternatives: Boolean = false

        fun hasAlternatives(hasAlternatives: Boolean) = apply {
            this.hasAlternatives = hasAlternatives
        }

        /**
         * Chosen when build runs, so the DevMode state at that moment decides which activity
         * starts.
         */
        private val intentActivityClazz: Class<out AppCompatActivity>
            get() = if (DevMode.isEnabled().not()) {
                CardPaymentActivity::class.java
            } else {
                DevModeCardPaymentActivity::class.java
            }

        fun build(): Intent {

            if (amount < 0) {
                throw IllegalArgumentException("Invalid amount $amount")
            }

            // The reference is required because the activity's getter throws without it.
            reference ?: throw IllegalArgumentException("Transaction reference must be specified")

            val login = enableLogin
                ?: throw IllegalArgumentException("Flag enableLogin must be set")

            // Feature bits: 4 = instalments, 1 = tipping, 8 = login
            val flags: Long = (if (enableInstallments) 4L else 0L) or
                    (if (tippingStyle != TippingStyle.None) 1L else 0L) or
                    (if (login) 8L else 0L)

            return Intent(context, intentActivityClazz).apply {
                putExtra(
                    REQUEST_EXTRA_AMOUNT,
                    amount
                )

                putExtra(
                    REQUEST_EXTRA_REFERENCE,
                    reference
                )

                putExtra(
                    REQUEST_EXTRA_TIPPING_STYLE,
                    tippingStyle
                )

                putExtra(
                    REQUEST_EXTRA_FEATURES,
                    flags
                )
                // This boolean goes out with every intent, false unless hasAlternatives was called
                // with true.
                putExtra(
                    REQUEST_HAS_ALTERNATE_PAYMENT_METHODS,
                    hasAlternatives
                )
            }
        }

        fun amount(amount: Long) = apply {
            this.amount = amount
        }

        @Deprecated("Use enableTipping(style: TippingStyle) instead")
        fun enableTipping(enable: Boolean) = apply {
            // Kept for older callers: true maps to TippingStyle.Default and false to
            // TippingStyle.None.
            this.tippingStyle = when (enable) {
                true -> TippingStyle.Default
                false -> TippingStyle.None
            }
        }

        fun enableTipping(tippingStyle: TippingStyle) = apply {
            this.tippingStyle = tippingStyle
        }

        fun reference(reference: TransactionReference) = apply {
            this.reference = reference
        }

        fun enableLogin(enable: Boolean) = apply {
            this.enableLogin = enable
        }

        fun enableInstalments(enable: Boolean) = apply {
            this.enableInstallments = enable
        }
    }
}
