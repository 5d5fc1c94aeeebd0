/*
 * Accepts only Internet discovery configurations, maps them to the single IP reader controller and
 * remembers that controller as current. Subclasses can accept more configuration types by
 * overriding setControllerForDiscoveryConfiguration, and can change the rejection error through
 * getInvalidConfigurationError, which is consulted only when a configuration is rejected.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.jvm.JvmField

/**
 * A [RemoteReaderControllerSelector] that always returns [ipReaderController] for valid
 * configurations.
 */
internal open class IpReaderOnlySelector(
    private val ipReaderController: IpReaderController
) : RemoteReaderControllerSelector {
    @JvmField
    protected var currentController: RemoteReaderController? = null

    /**
     * Override this to customize the error for invalid configurations. By default, this error
     * is thrown from [setControllerForDiscoveryConfiguration].
     */
    protected open fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ): TerminalException = TerminalException(
        errorCode = TerminalErrorCode.MISSING_REQUIRED_PARAMETER,
        errorMessage = "InternetDiscoveryConfiguration required"
    )

    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController {
        // The type check runs before any state changes, so a rejected configuration throws and
        // leaves currentController untouched.
        if (discoveryConfiguration !is DiscoveryConfiguration.InternetDiscoveryConfiguration) {
            throw getInvalidConfigurationError(discoveryConfiguration)
        }
        currentController = ipReaderController
        return ipReaderController
    }

    /**
     * Returns null until a selection has succeeded.
     */
    override fun getCurrentController(): RemoteReaderController? = currentController
}
