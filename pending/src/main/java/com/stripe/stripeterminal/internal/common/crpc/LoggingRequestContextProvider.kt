package com.stripe.stripeterminal.internal.common.crpc

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.terminal.api.PosInfoFactory
import com.stripe.proto.model.common.VersionInfoPb

/**
 * Request context provider for logging requests; delegates everything but the version info.
 */
internal class LoggingRequestContextProvider(
    private val posInfoFactory: PosInfoFactory,
    plymouthRequestContextProvider: PlymouthRequestContextProvider,
) : CrpcClient.CrpcRequestContextProvider by plymouthRequestContextProvider {

    /**
     * This is rebuilt from fresh local POS info on every read rather than cached.
     */
    override val versionInfo: VersionInfoPb
        get() {
            val posInfo = posInfoFactory.createForLocalPos()

            // Try to get the client_type from secondary_versionInfo. If it doesn't exist use version_info.
            val clientType = posInfo.secondaryVersionInfo?.client_type
                ?: posInfo.versionInfo.client_type

            // Only client_type is replaced. If secondaryVersionInfo has a client_type, it wins;
            // otherwise the primary value is kept unchanged.
            return posInfo.versionInfo.copy(
                client_type = clientType,
            )
        }
}
