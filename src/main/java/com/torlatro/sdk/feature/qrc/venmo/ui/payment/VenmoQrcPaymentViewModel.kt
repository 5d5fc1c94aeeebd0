/*
 * Holds the Venmo QR-code payment state by supplying the dependencies that QrcPaymentViewModel
 * declares. Factory fixes the tag to the string form of QrcPaymentType.Venmo and builds a
 * VenmoCachedQrCodeGenerator from the given context. The reporters, transaction module, info
 * provider and storage are fetched from TorlatroGlobalContext by KeyTag of their class and that
 * tag, each one lazily on its first read, and then cast to the declared type. The global context
 * therefore has to be able to supply them by the time the base class first uses them.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.qrc.analytics.PaymentInfoAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsReporter
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.storage.PaymentStorage
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionModule
import com.torlatro.sdk.feature.qrc.ui.payment.CachedQrCodeGenerator
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewModel
import com.torlatro.sdk.feature.qrc.venmo.VenmoQrc
import com.torlatro.sdk.feature.qrc.venmo.activation.VenmoQrcInfoProvider
import java.util.UUID

/**
 * The tag picks which registered instances the lazy lookups below return.
 */
internal class VenmoQrcPaymentViewModel(
    tag: String,
    override val qrCodeGenerator: CachedQrCodeGenerator,
    override val uuid: UUID,
    override val checkout: QrcCheckout,
    override val reference: String?,
    override val baseLog: Log = Log.VenmoQrc,
) : QrcPaymentViewModel() {

    // Dependencies are resolved lazily from the global context under the payment type tag
    override val transactionReporter: TransactionAnalyticsReporter by lazy {
        // Both reporter lookups pass a lambda that builds listOf(uuid), while the three lookups
        // after them pass null.
        TorlatroGlobalContext.get(KeyTag(TransactionAnalyticsReporter::class.java, tag)) { listOf(uuid) } as TransactionAnalyticsReporter
    }
    override val paymentInfoReporter: PaymentInfoAnalyticsReporter by lazy {
        TorlatroGlobalContext.get(KeyTag(PaymentInfoAnalyticsReporter::class.java, tag)) { listOf(uuid) } as PaymentInfoAnalyticsReporter
    }
    override val module: QrcTransactionModule by lazy {
        TorlatroGlobalContext.get(KeyTag(QrcTransactionModule::class.java, tag), null) as QrcTransactionModule
    }
    override val infoProvider: VenmoQrcInfoProvider by lazy {
        TorlatroGlobalContext.get(KeyTag(VenmoQrcInfoProvider::class.java, tag), null) as VenmoQrcInfoProvider
    }
    override val storage: PaymentStorage by lazy {
        TorlatroGlobalContext.get(KeyTag(PaymentStorage::class.java, tag), null) as PaymentStorage
    }

    /**
     * Passes uuid, checkout and reference through unchanged and uses context only to build the QR
     * code generator.
     */
    class Factory(
        private val context: Context,
        private val uuid: UUID,
        private val checkout: QrcCheckout,
        private val reference: String?
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is never checked, so the cast holds only when the requested class is
         * VenmoQrcPaymentViewModel, as it is in the container's activityViewModels call.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VenmoQrcPaymentViewModel(
            QrcPaymentType.Venmo.toString(),
            VenmoCachedQrCodeGenerator(context),
            uuid,
            checkout,
            reference,
        ) as T
    }
}
