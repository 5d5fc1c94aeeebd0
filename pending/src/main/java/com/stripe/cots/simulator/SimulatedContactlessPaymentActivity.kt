/*
 * Simulates a contactless card tap by letting the user cancel or pay, then reporting the outcome
 * through the shared SimulatedCotsClient.result. Cancel and back publish a CANCELED result with
 * empty strings. Pay publishes PROCEED_ONLINE with simulated Visa card data. None of these
 * handlers closes the screen itself. A coroutine started in onCreate waits for the first non-null
 * result and then finishes the activity.
 */
package com.stripe.cots.simulator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.s.ag.Dashboard
import com.stripe.cots.aidlservice.CotsContactlessResult
import com.stripe.cots.common.SimulatedCotsClient
import com.stripe.stripeterminal.external.models.SimulatedCard
import com.stripe.stripeterminal.external.models.SimulatedCardType
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class SimulatedContactlessPaymentActivity : AppCompatActivity() {

    private lateinit var binding: Dashboard

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Dashboard .Connect(layoutInflater)
        setContentView(binding.Billing_2)
        // Both buttons only assign the shared result, so the screen closes through the collector
        // below rather than in the listeners.
        binding.Build.Billing.setOnClickListener(CancelClickListener(this))
        binding.Dashboard.setOnClickListener(PayClickListener(this))

        // Close the screen as soon as any result has been posted.
        lifecycleScope.launchWhenCreated {
            // Null values are skipped, so this suspends until a real result arrives, and first()
            // makes finish run at most once.
            SimulatedCotsClient.result.filterNotNull().first()
            finish()
        }
    }

    private class CancelClickListener(val activity: SimulatedContactlessPaymentActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            SimulatedCotsClient.result.value =
                CotsContactlessResult(
                    CotsContactlessResult.ContactlessOutcome.CANCELED,
                    "",
                    "",
                    ""
                )
        }
    }

    private class PayClickListener(val activity: SimulatedContactlessPaymentActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // The EMV blob comes from a simulated Visa card, while the track and cryptogram fields
            // are fixed strings.
            SimulatedCotsClient.result.value =
                CotsContactlessResult(
                    CotsContactlessResult.ContactlessOutcome.PROCEED_ONLINE,
                    SimulatedCard(SimulatedCardType.VISA).emvBlob.blob,
                    "fakeEncryptedTrack2",
                    "fakEcryptogram"
                )
        }
    }

    /**
     * Without a call to super, back does not close the activity directly; it publishes CANCELED
     * and the collector in onCreate finishes the screen.
     */
    override fun onBackPressed() {
        SimulatedCotsClient.result.value =
            CotsContactlessResult(
                CotsContactlessResult.ContactlessOutcome.CANCELED,
                "",
                "",
                ""
            )
    }
}
