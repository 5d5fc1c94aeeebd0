/*
 * Serves two RPC methods, Echo and Announce, over an AIDL update-listener callback, with a
 * subclass supplying the suspending echo and announce bodies. bindToServiceAndStartListening must
 * run first, so the client binds and registers this object under SERVICE_NAME. Incoming bytes
 * reach onUpdate, which unwraps an RpcRequest carrying either a notification or a command and
 * reads the service method from its metadata. It then hands the inner payload to the matching
 * handler. Each handler decodes the typed request, runs the subclass body with runBlocking, and
 * wraps the encoded reply in an RpcResponse; decode failures become a BAD_REQUEST response instead
 * of an exception.
 */
package com.stripe.proto.iot_relay.pub.api

import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.proto.iot_relay.pub.message.IotCommandRequest
import com.stripe.proto.iot_relay.pub.message.IotNotification
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.wirecrpc.AidlWireClient

import java.io.IOException

import kotlinx.coroutines.runBlocking

import okio.ByteString

abstract class ExampleInterface(val client: AidlWireClient) : AidlRpcUpdateListener.Stub() {
  private fun handleEcho(string: ByteString): RpcResponse {
    try {
      val message = EchoRequest.ADAPTER.decode(string)
      // runBlocking holds the calling thread until echo finishes, and an IOException thrown by
      // echo itself also lands in the catch below and is reported as INVALID_REQUEST.
      val response = runBlocking { echo(message) }
      return RpcResponse(rpc_ec = RpcEC.RPC_OK, application_ec = ApplicationEC.OK, content = response.encodeByteString())
    } catch (e: IOException) {
      return RpcResponse(rpc_ec = RpcEC.BAD_REQUEST, application_ec = ApplicationEC.INVALID_REQUEST)
    }
  }

  private fun handleAnnounce(string: ByteString): RpcResponse {
    try {
      val message = AnnounceRequest.ADAPTER.decode(string)
      val response = runBlocking { announce(message) }
      return RpcResponse(rpc_ec = RpcEC.RPC_OK, application_ec = ApplicationEC.OK, content = response.encodeByteString())
    } catch (e: IOException) {
      return RpcResponse(rpc_ec = RpcEC.BAD_REQUEST, application_ec = ApplicationEC.INVALID_REQUEST)
    }
  }

  @Throws(AidlRpcException::class)
  suspend fun bindToServiceAndStartListening() {
    client.bindToService("com.stripe.reader.application.RPC_REQUEST", "com.stripe.updater", "com.stripe.updater.services.IotChannelService")
    client.setUpdateListener(SERVICE_NAME, this)
  }

  abstract suspend fun echo(request: EchoRequest): EchoResponse

  abstract suspend fun announce(request: AnnounceRequest): VoidResponse

  override fun onUpdate(bs: ByteArray?): ByteArray {
    try {
      // A null array fails requireNotNull with IllegalArgumentException, which is caught below and
      // answered with BAD_REQUEST.
      val request = RpcRequest.ADAPTER.decode(requireNotNull(bs))
      var payload: ByteString = ByteString.EMPTY
      var method: String? = null
      when (request.method) {
        "notif" -> { 
          val notification = IotNotification.ADAPTER.decode(request.content)
          method = notification.common_metadata?.service_method
          payload = notification.payload 
        } 
        "command" -> { 
          val command = IotCommandRequest.ADAPTER.decode(request.content)
          method = command.common_metadata?.service_method
          payload = command.payload 
        } 
      }

      // An outer method other than notif or command leaves method null, so it falls to the else
      // branch.
      return when (method) {
        "Echo" -> handleEcho(payload)
        "Announce" -> handleAnnounce(payload)
        else -> RpcResponse(rpc_ec = RpcEC.BAD_REQUEST, application_ec = ApplicationEC.INVALID_REQUEST)
      }.encode()
    } catch (e: IOException) {
      return RpcResponse(rpc_ec = RpcEC.BAD_REQUEST, application_ec = ApplicationEC.INVALID_REQUEST).encode()
    } catch (e: IllegalArgumentException) {
      return RpcResponse(rpc_ec = RpcEC.BAD_REQUEST, application_ec = ApplicationEC.INVALID_REQUEST).encode()
    }
  }

  companion object {
    const val SERVICE_NAME: String = "ExampleService"
  }
}
