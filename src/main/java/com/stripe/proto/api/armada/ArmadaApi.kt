/*
 * Client-side stub that sends one request type to the ArmadaService downloadMobilePosConfig method
 * through the shared CrpcClient.
 */
package com.stripe.proto.api.armada

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CrpcResponse

public class ArmadaApi(public val client: CrpcClient) {
    /**
     * Passes both message adapters so the client can handle each direction.
     */
    public fun downloadMobilePosConfig(message: DownloadMobilePosConfigRequest):
            CrpcResponse<DownloadMobilePosConfigResponse> =
       client.blockingPost("ArmadaService", "downloadMobilePosConfig", message, 
       DownloadMobilePosConfigRequest.ADAPTER,
       DownloadMobilePosConfigResponse.ADAPTER)
}
