package com.stripe.core.restclient

import com.google.protobuf.Message
import okhttp3.Request

/**
 * A way to affect or respond to each call made by a [RestClient].
 */
abstract class CustomRestInterceptor(val name: String) {
  /**
   * Called before an HTTP call is made.
   *
   * @param service Name of a gRPC service declared in a .proto file.
   * @param method  Name of the gRPC method declared in the corresponding .proto file.
   * @param request HTTP request that will be made.
   * @param proto   A protobuf object that caused the HTTP Call to be made.
   */
  abstract fun preCallAction(
    service: String,
    method: String,
    request: Request,
    proto: Message
  )

  /**
   * Called after a response has been received from the service.
   *
   * @param service  Name of a gRPC service declared in a .proto file.
   * @param method   Name of the gRPC method declared in the corresponding .proto file.
   * @param request  HTTP request that was made.
   * @param proto    A protobuf object that caused the HTTP Call to be made.
   * @param response HTTP response received from the service.
   */
  abstract fun <S : Message, E : Message> postCallAction(
    service: String,
    method: String,
    request: Request,
    proto: Message,
    response: RestResponse<out S, out E>
  )
}
