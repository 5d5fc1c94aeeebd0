/*
 * Backs the PayPal QR-code payment screen by filling in the collaborators that QrcPaymentViewModel
 * declares abstract. Each collaborator is looked up lazily from TorlatroGlobalContext under a
 * KeyTag made of its class and the tag. A matching registration therefore has to exist only by
 * first access, not at construction. Factory fixes that tag to the PayPal payment type and
 * supplies a PayPal QR-code generator.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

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
import com.torlatro.sdk.feature.qrc.paypal.PayPalQrc
import com.torlatro.sdk.feature.qrc.paypal.activation.PayPalQrcInfoProvider
import com.torlatro.sdk.feature.qrc.paypal.payment.PayPalQrcPaymentInfoProvider
import com.torlatro.sdk.feature.qrc.storage.PaymentStorage
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionModule
import com.torlatro.sdk.feature.qrc.ui.payment.CachedQrCodeGenerator
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewModel
import java.util.UUID

/**
 * The tag is only a constructor parameter, captured by the lazy lookups below, so every dependency
 * comes from the same tag.
 */
internal class PayPalQrcPaymentViewModel(
    tag: String,
    override val qrCodeGenerator: CachedQrCodeGenerator,
    override val uuid: UUID,
    override val checkout: QrcCheckout,
    override val reference: String?,
    override val baseLog: Log = Log.PayPalQrc
) : QrcPaymentViewModel() {

    class Factory(
        private val context: Context,
        private val uuid: UUID,
        private val checkout: QrcCheckout,
        private val reference: String?
    ) : ViewModelProvider.Factory {
        /**
         * The requested modelClass is ignored, so this always builds a PayPalQrcPaymentViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PayPalQrcPaymentViewModel(
                QrcPaymentType.PayPal.toString(),
                PayPalCachedQrCodeGenerator(context),
                uuid,
                checkout,
                reference,
            ) as T
        }
    }

    // Dependencies are resolved lazily from the global context under the payment type tag
    private val paymentInfoProvider: PayPalQrcPaymentInfoProvider by lazy {
        // The null second argument differs from the analytics reporters below, which pass a lambda
        // yielding this payment's uuid. An `as` cast throws if the registered object has another
        // type or the lookup yields null.
        TorlatroGlobalContext.get(KeyTag(PayPalQrcPaymentInfoProvider::class.java, tag), null) as PayPalQrcPaymentInfoProvider
    }

    /**
     * Both getters ask the provider again on each read, and the first read triggers the lookup
     * above.
     */
    val learnMoreBody: String get() = paymentInfoProvider.getLearnMoreBody()
    val learnMoreFooter: String get() = paymentInfoProvider.getLearnMoreFooter()

    override val module: QrcTransactionModule by lazy {
        TorlatroGlobalContext.get(KeyTag(QrcTransactionModule::class.java, tag), null) as QrcTransactionModule
    }
    override val paymentInfoReporter: PaymentInfoAnalyticsReporter by lazy {
        // The uuid lambda is what separates these reporters from the other lookups.
        TorlatroGlobalContext.get(KeyTag(PaymentInfoAnalyticsReporter::class.java, tag)) { listOf<Any>(uuid) } as PaymentInfoAnalyticsReporter
    }
    override val storage: PaymentStorage by lazy {
        TorlatroGlobalContext.get(KeyTag(PaymentStorage::class.java, tag), null) as PaymentStorage
    }
    override val transactionReporter: TransactionAnalyticsReporter by lazy {
        TorlatroGlobalContext.get(KeyTag(TransactionAnalyticsReporter::class.java, tag)) { listOf<Any>(uuid) } as TransactionAnalyticsReporter
    }

    override val infoProvider: PayPalQrcInfoProvider by lazy {
        TorlatroGlobalContext.get(KeyTag(PayPalQrcInfoProvider::class.java, tag), null) as PayPalQrcInfoProvider
    }
}
