/*
 * Sends a PostResponseRequest to method PostResponse of service IotResponseApiService through the
 * client's blockingPost, using the two message adapters for encoding and decoding.
 */
package com.stripe.proto.iot_relay.pub.api

import com.stripe.core.crpcclient.CrpcClient
import com.stripe.core.crpcclient.CrpcResponse

class IotResponseApi(
  val client: CrpcClient
) {
  /**
   * Emit a device service response to the cloud
   */
  fun postResponse(message: PostResponseRequest): CrpcResponse<PostResponseResponse> =
      client.blockingPost("IotResponseApiService", "PostResponse", message, PostResponseRequest.ADAPTER, PostResponseResponse.ADAPTER)
}
