/*
 * Creates the activation view model by pulling its provider, module and analytics reporter from a
 * global registry under one shared tag. All behavior comes from the common base class. Each call
 * to the factory makes a new UUID and passes that same value both to the view model and as the
 * reporter lookup parameter, so the two share an id.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.commons.UUIDFactory
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.qrc.activation.QrcActivationModule
import com.torlatro.sdk.feature.qrc.analytics.ActivationAnalyticsReporter
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewModelBase
import com.torlatro.sdk.feature.qrc.venmo.activation.VenmoQrcInfoProvider
import java.util.UUID

internal class VenmoQrcActivationViewModel(
    uuid: UUID,
    reporter: ActivationAnalyticsReporter,
    provider: VenmoQrcInfoProvider,
    module: QrcActivationModule
): QrcActivationViewModelBase(uuid, reporter, provider, module) {

    /**
     * modelClass is ignored and this type is always built; asking for another class fails with a
     * ClassCastException at the caller, not here.
     */
    class Factory: ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val uuid = UUIDFactory.createUUID1()

            val providerProvider = lazy {
                // A null second argument means no lookup parameters; if the registry returns null
                // or another type, the cast throws.
                TorlatroGlobalContext.get(KeyTag(VenmoQrcInfoProvider::class.java, VenmoQrcActivationViewModelKt.tag), null) as VenmoQrcInfoProvider
            }
            val module = lazy {
                TorlatroGlobalContext.get(KeyTag(QrcActivationModule::class.java, VenmoQrcActivationViewModelKt.tag), null) as QrcActivationModule
            }
            // The reporter is resolved with the view model's id as its parameter
            val reporter = lazy {
                // The lambda supplies a one-element list holding the uuid created above.
                TorlatroGlobalContext.get(
                    KeyTag(ActivationAnalyticsReporter::class.java, VenmoQrcActivationViewModelKt.tag),
                    { listOf<Any>(uuid) }
                ) as ActivationAnalyticsReporter
            }

            // Arguments are evaluated left to right, so the lazy lookups run once each, in the
            // order reporter, provider, module.
            @Suppress("UNCHECKED_CAST")
            return VenmoQrcActivationViewModel(
                uuid,
                reporter.value,
                providerProvider.value,
                module.value
            ) as T
        }
    }

}
