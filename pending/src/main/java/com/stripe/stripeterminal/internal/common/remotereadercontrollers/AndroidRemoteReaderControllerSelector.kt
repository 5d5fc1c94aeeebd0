/*
 * Picks the remote reader controller for a discovery configuration, adding an apps-on-devices
 * branch in front of the IP-only base selector. Apps-on-devices configurations go to the optional
 * handoff controller, and everything else goes to the base class. The base class calls back into
 * the overridden error factory here, so non-Internet configurations are rejected with an SDK error
 * rather than a missing-parameter error. A successful selection, from either branch, is stored in
 * the inherited currentController.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Android-specific implementation of [RemoteReaderControllerSelector].
 *
 * For `AppsOnDevicesDiscoveryConfiguration`, returns `handoffReaderController`. For other
 * configurations, delegates to [IpReaderOnlySelector].
 */
internal class AndroidRemoteReaderControllerSelector(
    ipReaderController: IpReaderController,
    private val handoffReaderController: RemoteReaderController?
) : IpReaderOnlySelector(ipReaderController) {

    /**
     * The base selector calls this for any configuration that is not an Internet one, so here
     * those configurations fail as UNEXPECTED_SDK_ERROR with the configuration named in the
     * message.
     */
    override fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ): TerminalException =
        TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Encountered unexpected discovery configuration $discoveryConfiguration"
        )

    /**
     * A null handoffReaderController means the apps-on-devices configuration cannot be served, so
     * it throws instead of falling back to the IP controller.
     */
    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController =
        when (discoveryConfiguration) {
            is DiscoveryConfiguration.AppsOnDevicesDiscoveryConfiguration ->
                handoffReaderController ?: throw TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "The Terminal `appsondevices` module must be included for this DiscoveryConfiguration"
                )
            else -> {
                // Internet configurations get the IP controller here; any other type reaches the
                // overridden error above.
                super.setControllerForDiscoveryConfiguration(discoveryConfiguration)
            }
        }.also {
            // Runs only when selection did not throw, so a failed call leaves the previously
            // chosen controller as current.
            currentController = it
        }
}
