package com.stripe.activate

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

/**
 * Builds not-embedded activation info. A tap-to-pay configuration passes on its use case's
 * connection type and expanded-location flag, while any other configuration gets the defaults of a
 * null connection type with expanded location enabled.
 */
object NotEmbeddedReaderActivationProvider : ReaderActivationInfoProvider {
    override fun getInfo(connectionConfiguration: ConnectionConfiguration): ReaderActivationInfo {
        val info = if (connectionConfiguration is ConnectionConfiguration.TapToPayConnectionConfiguration) {
            val tapUseCase = connectionConfiguration.useCase
            ReaderActivationInfo.NotEmbedded(
                connectionType = tapUseCase.toConnectionType(),
                shouldActivateWithExpandedLocation = tapUseCase.shouldActivateWithExpandedLocation()
            )
        } else {
            ReaderActivationInfo.NotEmbedded()
        }

        return info
    }
}
