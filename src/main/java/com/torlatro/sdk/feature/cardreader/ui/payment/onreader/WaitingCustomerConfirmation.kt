/*
 * Shows the on-reader payment screen that waits for the customer to confirm. It holds back its
 * enter transition until the view is inflated and the bottom guideline has been moved to any
 * supplied start percent. The Factory companion lets callers create it wherever a () ->
 * PaymentFragment is expected.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import java.util.concurrent.TimeUnit

internal class WaitingCustomerConfirmation : OnReaderPaymentFragment(

) {
    companion object Factory : () -> PaymentFragment {
        override operator fun invoke(): PaymentFragment = WaitingCustomerConfirmation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Holds the enter transition for at most one second; onViewCreated releases it once the
        // guideline is set.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_onreader_waiting_customer_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // -1 is passed as the default and checked below, so when no percent comes back the
        // layout's own guideline position stays.
        getGuideLineStartPercentOrDefault(this, -1f).let { startPercent ->
            if (startPercent != -1f) {
                view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom).setGuidelinePercent(startPercent)
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // Started only after the guideline change, so the transition animates the final layout.
        startPostponedEnterTransition()
    }
}
