/*
 * Runs a development-mode card refund flow. It reads the refund request from the launching intent
 * and builds a view model from it. Each state the view model emits either swaps the fragment in
 * the container or finishes the activity with a result. A Canceled result is set first, so any
 * early exit still returns RESULT_OK with a Canceled payload. Failed and Completed replace that
 * result before finishing.
 */
package com.zalsavel.payments.android.ui.devmode.refund

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zalsavel.payments.android.payment.refunds.RefundInfo
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.refunds.RefundResult
import com.torlatro.android.sdk.core.devmode.DevModeLoadingFragment

internal class DevModeCardRefundActivity : AppCompatActivity() {

    /**
     * The factory is read only when the view model is first created, during onCreate; a missing
     * request extra throws at that point.
     */
    private val viewModel: DevModeCardRefundViewModel by viewModels(factoryProducer = { factory })

    private val factory get() = DevModeCardRefundViewModel.Factory(refundInfo)

    private val observer = Observer<DevModeCardRefundState> { setDevModeState(it) }

    /**
     * Holds the simple class name of the last committed fragment, so navigateTo can skip repeats.
     */
    private var fragmentTag: String? = null

    private fun setDevModeState(state: DevModeCardRefundState) {
        // Initial does nothing, and Invalid finishes without replacing the result, so the caller
        // gets the Canceled payload.
        when (state) {
            is DevModeCardRefundState.Initial -> Unit
            is DevModeCardRefundState.Selection -> onStarting()
            is DevModeCardRefundState.Loading -> onLoading()
            is DevModeCardRefundState.Failed -> onFailed(state)
            is DevModeCardRefundState.Completed -> onCompleted(state)
            is DevModeCardRefundState.Invalid -> onInvalid()
        }
    }

    private fun onStarting() {
        navigateTo(DevModeCardRefundSelectionFragment())
    }

    private fun onLoading() {
        navigateTo(DevModeLoadingFragment())
    }

    private fun onInvalid() {
        finish()
    }

    private fun onFailed(state: DevModeCardRefundState.Failed) {
        prepareDevModeResult(RefundResult.Failed(state.reason))
        finish()
    }

    private fun onCompleted(state: DevModeCardRefundState.Completed) {
        prepareDevModeResult(RefundResult.Completed(state.payload))
        finish()
    }

    private fun navigateTo(fragment: Fragment) {

        val tag = fragment.javaClass.simpleName

        // For example, two Loading states in a row: the second one returns here and keeps the
        // existing loading fragment.
        if (fragmentTag == tag) return

        supportFragmentManager.beginTransaction()
            .replace(R.id.dev_mode_container, fragment)
            .runOnCommit { fragmentTag = tag }
            .commitNowAllowingStateLoss()
    }

    private fun prepareDevModeResult(result: RefundResult) {
        val intent = Intent()
        // The result carries the original request extras alongside the refund payload.
        intent.putExtra("RefundsActivity::Result::Request", this.intent.extras)
        intent.putExtra("RefundsActivity::Result::Payload", result)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun setupToolBar() {
        findViewById<Toolbar>(R.id.dev_mode_toolbar).apply {
            title = getString(R.string.dev_mode_card_refund_title)
            contentDescription = title
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun overrideTheme(): Int {
        return R.style.AppTheme_CardPayment
    }

    private val refundInfo : RefundInfo get() {
        return intent.getParcelableExtra<RefundInfo>("RefundsActivity::Request::CardPayment") ?: throw IllegalArgumentException("Card payment must be specified")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // This is set before anything else, so back navigation or Invalid yields Canceled unless
        // Failed or Completed overrides it.
        prepareDevModeResult(RefundResult.Canceled())

        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView, so the layout inflates with the card payment
        // style.
        setTheme(overrideTheme())

        if (resources.getBoolean(R.bool.payment_is_portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.dev_mode_card_payment_activity)
        setupToolBar()

        viewModel.state.observe(this, observer)

        viewModel.onStart()
    }
}
