/*
 * Supplies the Venmo-specific parts of the shared QR code payment view model: a cached QR code
 * generator, the session uuid, the checkout and reference, the Venmo event loop and log, and
 * collaborators injected under a tag. Both analytics reporters get the session uuid as an
 * injection parameter, which ties their reports to this payment. The Factory fixes the tag to the
 * Venmo payment type's string and builds the generator from a Context. Callers therefore pass only
 * the context, uuid, checkout and reference.
 */
package com.zalsavel.android.qrc.venmo.ui.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.qrc.analytics.PaymentInfoAnalyticsReporter
import com.zalsavel.android.qrc.analytics.TransactionAnalyticsReporter
import com.zalsavel.android.qrc.model.QrcCheckout
import com.zalsavel.android.qrc.model.QrcPaymentType
import com.zalsavel.android.qrc.storage.PaymentStorage
import com.zalsavel.android.qrc.transaction.QrcTransactionManager
import com.zalsavel.android.qrc.ui.payment.CachedQrCodeGenerator
import com.zalsavel.android.qrc.ui.payment.QrcPaymentViewModel
import com.zalsavel.android.qrc.venmo.activation.VenmoQrcInfoProvider
import com.zalsavel.android.qrc.venmo.getVenmoQrc
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext
import java.util.UUID

/**
 * tag is a plain parameter, not a property; it is read only by the injection delegates below to
 * choose which registered instances to use.
 */
class VenmoQrcPaymentViewModel(
    tag: String,
    override val qrCodeGenerator: CachedQrCodeGenerator,
    override val uuid: UUID,
    override val checkout: QrcCheckout,
    override val reference: String,
    override val eventsLoop: EventsLoop = EventsLoop.getVenmoQrc(),
    override val baseLog: Log = Log.getVenmoQrc()
) : QrcPaymentViewModel() {

    /**
     * The lambda passes the uuid as the injection parameter, so this reporter, like the payment
     * info reporter, is bound to this payment's session.
     */
    override val transactionReporter by TorlatroGlobalContext.inject<TransactionAnalyticsReporter>(tag) {
        listOf(uuid)
    }

    override val paymentInfoReporter by TorlatroGlobalContext.inject<PaymentInfoAnalyticsReporter>(tag) {
        listOf(uuid)
    }

    /**
     * The manager, info provider and storage are injected by tag alone, with no parameters.
     */
    override val manager by TorlatroGlobalContext.inject<QrcTransactionManager>(tag)

    override val infoProvider by TorlatroGlobalContext.inject<VenmoQrcInfoProvider>(tag)

    override val storage by TorlatroGlobalContext.inject<PaymentStorage>(tag)

    class Factory(
        private val context: Context,
        private val uuid: UUID,
        private val checkout: QrcCheckout,
        private val reference: String
    ) : ViewModelProvider.Factory {

        // create ignores modelClass, and the unchecked cast means a request for another class
        // fails only where the result is used.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VenmoQrcPaymentViewModel(
                tag = QrcPaymentType.Venmo.toString(),
                qrCodeGenerator = VenmoCachedQrCodeGenerator(context),
                uuid = uuid,
                checkout = checkout,
                reference = reference
            ) as T
        }
    }
}
