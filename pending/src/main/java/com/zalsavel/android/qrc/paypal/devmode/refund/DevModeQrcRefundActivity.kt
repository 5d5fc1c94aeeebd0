/*
 * Runs a dev-mode refund flow for a refund reference and an optional amount read from the
 * launching intent. The view model's state drives the screen: Selection and Loading swap the child
 * fragment, while Completed, Failed and Invalid finish the activity. A Canceled result is stored
 * at creation, so the caller gets Canceled unless a Completed or Failed state replaces it.
 */
package com.zalsavel.android.qrc.paypal.devmode.refund

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zalsavel.android.qrc.devmode.refund.DevModeQrcRefundState
import com.zalsavel.android.qrc.paypal.refund.toPayPalQrcRefundFailureReason
import com.zalsavel.android.qrc.paypal.sdk.R
import com.zalsavel.android.qrc.paypal.ui.refund.PayPalQrcRefundActivity
import com.zalsavel.android.qrc.paypal.ui.refund.PayPalQrcRefundResult
import com.zalsavel.android.qrc.paypal.ui.refund.toPayPalQrcRefund
import com.zalsavel.android.qrc.ui.refund.QrcRefundLoadingFragment

class DevModeQrcRefundActivity : AppCompatActivity() {

    /**
     * Created lazily on first access in onCreate, so the extras are read then; a missing reference
     * id throws IllegalArgumentException at that point.
     */
    private val viewModel: DevModeQrcRefundViewModel by viewModels {
        DevModeQrcRefundViewModel.Factory(getRefundReference(), getAmount())
    }
    private lateinit var toolbar: Toolbar
    /**
     * Simple class name of the fragment last committed, set from the commit callback; navigateTo
     * compares against it to skip redundant replacements.
     */
    private var fragmentTag: String? = null

    private val observer = Observer<DevModeQrcRefundState> { setDevModeState(it) }

    private fun getRefundReference() =
        intent.getStringExtra("KEY_QRC_REFUND_REFERENCE_ID")
            ?: throw IllegalArgumentException("This field is mandatory")

    /**
     * Long.MIN_VALUE marks a missing extra: no KEY_QRC_AMOUNT gives MIN_VALUE and then null, while
     * 500 stays 500. An extra explicitly set to MIN_VALUE is also read as null.
     */
    private fun getAmount() = intent.getLongExtra("KEY_QRC_AMOUNT", Long.MIN_VALUE).let {
        if (it == Long.MIN_VALUE) {
            null
        } else {
            it
        }
    }

    private fun navigateTo(fragment: Fragment) {
        // A repeated Selection or Loading state leaves the fragment already on screen in place
        // when its class matches.
        if (fragmentTag != fragment.javaClass.simpleName) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.refund_child_container, fragment)
                .runOnCommit {
                    fragmentTag = fragment.javaClass.simpleName
                }
                .commitNowAllowingStateLoss()
        }
    }

    private fun onCompleted(state: DevModeQrcRefundState.Completed) {
        // Overwrites the Canceled result set in onCreate before finishing.
        prepareDevModeResult(PayPalQrcRefundResult.Completed(state.refund.toPayPalQrcRefund()))
        finish()
    }

    private fun onFailed(state: DevModeQrcRefundState.Failed) {
        prepareDevModeResult(PayPalQrcRefundResult.Failed(state.reason.toPayPalQrcRefundFailureReason()))
        finish()
    }

    /**
     * Sets no new result, so the caller receives the Canceled result from onCreate.
     */
    private fun onInvalid() {
        finish()
    }

    private fun onLoading() {
        navigateTo(QrcRefundLoadingFragment())
    }

    private fun onStarting() {
        navigateTo(DevModeQrcRefundSelectionFragment())
    }

    private fun prepareDevModeResult(result: PayPalQrcRefundResult) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra(PayPalQrcRefundActivity.RESULT_EXTRA_PAYLOAD, result)
                // Returns the launching intent's extras alongside the result payload.
                putExtra(PayPalQrcRefundActivity.RESULT_EXTRA_REQUEST, intent.extras)
            }
        )
    }

    private fun setDevModeState(state: DevModeQrcRefundState) {
        when (state) {
            is DevModeQrcRefundState.Initial -> Unit
            is DevModeQrcRefundState.Selection -> onStarting()
            is DevModeQrcRefundState.Loading -> onLoading()
            is DevModeQrcRefundState.Failed -> onFailed(state)
            is DevModeQrcRefundState.Completed -> onCompleted(state)
            is DevModeQrcRefundState.Invalid -> onInvalid()
        }
    }

    private fun setupToolBar() {
        toolbar = findViewById(R.id.toolbar)

        getString(R.string.dev_mode_qrc_refund_title).let {
            toolbar.title = it
            toolbar.contentDescription = it
        }

        toolbar.setNavigationOnClickListener {
            // The toolbar's back arrow follows the same path as the system back button.
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_mode_qrc_refund_activity)
        setupToolBar()
        /**
         * Prepare a PayPalQrcRefundResult.Canceled payload at first
         * Once you get the PayPalQrcRefundResult.Completed payload,
         * you can update Intent extra data.
         */
        prepareDevModeResult(PayPalQrcRefundResult.Canceled())
        // Observing starts before onStart, so the first state emitted by the flow reaches
        // setDevModeState.
        viewModel.state.observe(this, observer)
        viewModel.onStart()
    }
}
