/*
 * Runs the authentication step for one refund and then closes itself. Subclasses supply
 * `refundsManager`, whose state is observed from `onCreate` until `onDestroy`. Each manager update
 * looks up the refund whose id comes from the launching intent. An auth result already in the
 * intent settles the refund at once. Otherwise the activity observes that refund and starts
 * verification when it reaches `Verifying`. Every outcome calls `finish()`.
 */
package com.zalsavel.payments.android.payment.refunds

import android.app.Activity
import android.os.Bundle
import com.zalsavel.android.auth.Result
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.commons.network.Scope
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.payments.android.readers.core.network.toAuthScopes
import java.util.UUID

abstract class RefundVerifyActivity : Activity() {

    abstract val refundsManager: RefundsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refundsManager.state.addObserver(refundsManagerObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        refundsManager.state.removeObserver(refundsManagerObserver)
    }

    private fun onRefunds(refunds: List<Refund>) {
        // A missing refund closes the activity. This includes the `Empty` manager state, which
        // arrives here as an empty list.
        val refund = refunds.find { refund -> refund.id == refundId }
            ?: return finish()

        // The intent's own extras take priority over observing the refund. When both an `AuthData`
        // and a failure extra are present, the `AuthData` check runs first, so completion wins.
        val authData = intent
            ?.getParcelableExtra<AuthData>("com.zalsavel.android.auth.AuthData")

        if (authData != null) {
            return onComplete(refund)
        }

        val failure = intent
            ?.getSerializableExtra("com.zalsavel.android.auth.Failure")
        // Only a `Throwable` counts as a failure. Any other serializable value falls through to
        // observing the refund.
        if (failure is Throwable) {
            return onFailed(refund)
        }

        return refund.state.addObserver(RefundStateObserver(refund))
    }

    /**
     * Reports the result to the refund as an internal action before closing. `onFailed` below does
     * the same.
     */
    private fun onComplete(refund: Refund) {
        refund.action(Refund.Action.Internal.VerificationComplete)
        finish()
    }

    private fun onFailed(refund: Refund) {
        refund.action(Refund.Action.Internal.VerificationFailed)
        finish()
    }

    /**
     * Read from the intent on every access. The cast throws if the extra is absent or is not a
     * `UUID`.
     */
    private val refundId: UUID
        get() = intent.getSerializableExtra("RefundVerifyActivity.REFUND_ID") as UUID
    /**
     * Falls back to -1 when the launching intent has no toolbar color.
     */
    private val toolbarColor
        get() = intent.getIntExtra("RefundVerifyActivity.KEY_TOOL_BAR_COLOR", -1)

    private val refundsManagerObserver = object : StateObserver<RefundsManager.State> {
        override fun onNext(state: RefundsManager.State) {
            when (state) {
                is RefundsManager.State.Empty -> onRefunds(emptyList())
                is RefundsManager.State.HasRefunds -> onRefunds(state.active)
            }
        }
    }

    private inner class RefundStateObserver(private val refund: Refund) : StateObserver<Refund.State> {
        override fun onNext(state: Refund.State) {
            onState(state)
        }

        /**
         * Only `Verifying` starts authentication, using refund scopes and the intent's toolbar
         * color. Any other refund state closes the activity.
         */
        fun onState(state: Refund.State) {
            when (state) {
                is Refund.State.Verifying -> {
                    state.auth.verify(
                        activity = this@RefundVerifyActivity,
                        color = toolbarColor,
                        scopes = Scope.Refund.toAuthScopes(),
                        callback = ::onResult
                    )
                }
                else -> finish()
            }
        }

        /**
         * `Success` maps to `VerificationComplete` and `Failure` to `VerificationFailed`. Both
         * paths then finish the activity.
         */
        private fun onResult(result: Result<AuthData?>) {
            try {
                when (result) {
                    is Result.Success -> {
                        val authData = result.data
                        onComplete(refund)
                    }
                    is Result.Failure -> {
                        result.throwable
                        onFailed(refund)
                    }
                }
            } catch (e: Exception) {
                // errors thrown while completing the verification are ignored
            }
        }
    }
}
