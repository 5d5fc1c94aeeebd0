package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the card's authorization data online, hands the response to the reader and, once the
 * reader gives its final confirmation data, goes on to confirm online. A resume for SCA
 * (resumePaymentForSCA) collects again.
 */
@Singleton
internal class OnlineAuthorizationHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.ONLINE_AUTHORIZATION, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        val tlv = data?.onlineAuthorizationData ?: return
        val interfaceType = interfaceTypeFromTlv(tlv) ?: return
        val tipResult = data.tippingState as? TippingState.EndState ?: return
        yieldEvent(OnlineAuthorizationRequestEvent(interfaceType, tlv, tipResult))
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        when {
            new.scaRequirement != null && old?.scaRequirement == null ->
                transitionTo(PaymentCollectionState.COLLECTION, "Resume collection for SCA.")
            new.tlvForConfirmation != null && old?.tlvForConfirmation == null ->
                transitionTo(PaymentCollectionState.ONLINE_CONFIRMATION, "Final confirmation from the reader.")
            new.onlineAuthorizationResponse != null &&
                new.onlineAuthorizationResponse != old?.onlineAuthorizationResponse ->
                yieldEvent(AuthorizePaymentEvent(new.onlineAuthorizationResponse))
        }
    }
}
