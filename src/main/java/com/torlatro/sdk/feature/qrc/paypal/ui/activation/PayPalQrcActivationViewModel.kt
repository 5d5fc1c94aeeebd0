/*
 * Builds the view model for the PayPal QR code activation screens. A nested factory resolves its
 * collaborators from the global context and hands them to the shared base class. The two
 * properties turn provider text and fixed string resources into carousel pages and a details body.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.torlatro.sdk.commons.UUIDFactory
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.qrc.activation.QrcActivationModule
import com.torlatro.sdk.feature.qrc.analytics.ActivationAnalyticsReporter
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.paypal.activation.PayPalQrcInfoProvider
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerContent
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerItem
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewModelBase
import java.util.UUID

internal class PayPalQrcActivationViewModel(
    private val id: UUID,
    private val activationReporter: ActivationAnalyticsReporter,
    private val infoProvider: PayPalQrcInfoProvider,
    private val module: QrcActivationModule
) : QrcActivationViewModelBase(id, activationReporter, infoProvider, module) {

    /**
     * Ignores modelClass and always builds this view model. A fresh id is created on each create
     * call, so every instance gets its own id, and the same id is also handed to the reporter
     * lookup.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val id = UUIDFactory.createUUID1()
            val ref = TorlatroGlobalContext
            // Although these three lookups are lazily delegated, each one runs when the
            // constructor call below reads it. So all of them are resolved during create rather
            // than deferred past it.
            val infoProvider: PayPalQrcInfoProvider by lazy {
                ref.get(KeyTag(PayPalQrcInfoProvider::class.java, tag), null) as PayPalQrcInfoProvider
            }
            val module: QrcActivationModule by lazy {
                ref.get(KeyTag(QrcActivationModule::class.java, tag), null) as QrcActivationModule
            }
            // The reporter is resolved with the view model id as its parameter
            val reporter: ActivationAnalyticsReporter by lazy {
                ref.get(KeyTag(ActivationAnalyticsReporter::class.java, tag), { listOf(id) }) as ActivationAnalyticsReporter
            }
            return PayPalQrcActivationViewModel(
                id, reporter, infoProvider, module
            ) as T
        }
    }

    /**
     * Recomputed on every read, so the texts for pages one and four are fetched from the provider
     * again each time. Pages two and three always use fixed string resources.
     */
    val activationPagerContent: ActivationPagerContent
        get() = ActivationPagerContent(
            listOf(
                ActivationPagerItem(infoProvider.getActivationCarouselText1(), OttoIllustrationImages.KLARNA_TORLATRO_1),
                ActivationPagerItem(R.string.paypal_qrc_activation_carousel_text2, OttoIllustrationImages.KLARNA_TORLATRO_2),
                ActivationPagerItem(R.string.paypal_qrc_activation_carousel_text3, OttoIllustrationImages.KLARNA_TORLATRO_3),
                ActivationPagerItem(infoProvider.getActivationCarouselText4(), OttoIllustrationImages.MONEY_HAND)
            )
        )

    /**
     * Read from the provider on each access, never cached here.
     */
    val detailsBody: String
        get() = infoProvider.getDetailsBody()

}
