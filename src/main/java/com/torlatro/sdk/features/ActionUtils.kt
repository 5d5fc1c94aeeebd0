package com.torlatro.sdk.features

import android.content.Context
import android.content.Intent
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.core.TorlatroScope
import com.torlatro.sdk.ui.FailureReason
import com.torlatro.sdk.ui.TorlatroActivity
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * How an app starts the SDK's actions: the screens through an Intent for the SDK's activity
 * (started for a result, read back with `Intent.torlatroResult()`), a [Transaction] without a
 * screen.
 */
object ActionUtils {

    /**
     * A refund amount that refunds what is left of the payment.
     */
    const val FULL_REFUND: Long = -1L

    fun charge(action: Payment, context: Context): Intent = intent(action, context)

    fun refund(action: Refund, context: Context): Intent = intent(action, context)

    fun show(action: Action, context: Context): Intent = intent(action, context)

    /**
     * Looks the transaction up through its feature; [callback] gets the feature's result on the
     * main thread (failed when the feature is not configured or gives none).
     */
    fun retrieve(action: Transaction, callback: (TorlatroResult) -> Unit) {
        TorlatroScope.sdk.launch {
            val result = try {
                val feature = TorlatroSDKImpl.features[action.featureId]
                    ?: throw IllegalStateException("No feature found: ${action.featureId}")
                feature.headless(action) as? TorlatroResult ?: NotAvailable()
            } catch (e: Exception) {
                NotAvailable()
            }
            withContext(Dispatchers.Main) { callback(result) }
        }
    }

    private fun intent(action: Action, context: Context): Intent =
        Intent(context, TorlatroActivity::class.java).putExtra(TorlatroActivity.ACTION_KEY, action)

    /**
     * The feature could not give a result for the action.
     */
    @Parcelize
    private class NotAvailable(override val reason: FailureReason = FailureReason.Unknown) : TorlatroResult.Failed
}
