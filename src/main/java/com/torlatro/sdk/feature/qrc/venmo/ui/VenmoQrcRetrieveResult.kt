/*
 * Models the three outcomes of a Venmo QRC retrieve flow as a sealed hierarchy that can be
 * parcelled across Android component boundaries. Failed and Completed also implement the matching
 * TorlatroResult contracts, exposing a failure reason or a payment payload, while Canceled carries
 * no data.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui

import android.os.Parcelable
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentPayload
import com.torlatro.sdk.feature.qrc.venmo.refund.VenmoQrcRetrieveFailureReason
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.parcelize.Parcelize

public sealed class VenmoQrcRetrieveResult : Parcelable {

    @Parcelize
    public class Failed(override val reason: VenmoQrcRetrieveFailureReason) : VenmoQrcRetrieveResult(), TorlatroResult.Failed {
        override fun toString(): String = super.toString() + "#Failed"
    }

    @Parcelize
    public class Completed(override val payload: QrcPaymentPayload) : VenmoQrcRetrieveResult(), TorlatroResult.Completed<QrcPaymentPayload> {
        override fun toString(): String = super.toString() + "#Completed"
    }

    @Parcelize
    public class Canceled : VenmoQrcRetrieveResult() {
        override fun toString(): String = super.toString() + "#Canceled"
    }

    /**
     * Each subclass appends its suffix to this name, so Completed prints
     * VenmoQrcRetrieveResult#Completed.
     */
    override fun toString(): String = "VenmoQrcRetrieveResult"

    public companion object
}
