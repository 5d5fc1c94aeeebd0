package com.stripe.core.crpcclient

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls crpc services over HTTP: a request message is encoded with its adapter and posted to
 * `<base url>/<service>/<method>`; the reply body is decoded with the response adapter. A reply
 * with an application error carries its code and message in the response headers.
 */
class CrpcClient private constructor(
    private val httpClient: OkHttpClient,
    private val baseUrlProvider: BaseUrlProvider,
    private val contextProvider: CrpcRequestContextProvider,
    private val interceptors: List<CustomCrpcInterceptor>,
) {
    /** Where the service is reached; read on every call. */
    interface BaseUrlProvider {
        val baseUrl: String
    }

    /** What each call tells the service about the device and the SDK that makes it. */
    interface CrpcRequestContextProvider {
        fun getDeviceInfo(): DeviceInfo

        fun getVersionInfo(): VersionInfoPb

        fun getLocalIp(): String
    }

    class Builder(
        private val httpClient: OkHttpClient,
        private val baseUrlProvider: BaseUrlProvider,
        private val contextProvider: CrpcRequestContextProvider,
    ) {
        private val interceptors = mutableListOf<CustomCrpcInterceptor>()

        /** Interceptors run in the order they are added. */
        fun addCustomCrpcInterceptor(interceptor: CustomCrpcInterceptor): Builder = apply {
            interceptors += interceptor
        }

        fun build(): CrpcClient = CrpcClient(httpClient, baseUrlProvider, contextProvider, interceptors.toList())
    }

    /** Makes the call on the calling thread and waits for its outcome. */
    fun <Req : Message<Req, *>, Resp : Message<Resp, *>> blockingPost(
        service: String,
        method: String,
        message: Req,
        requestAdapter: ProtoAdapter<Req>,
        responseAdapter: ProtoAdapter<Resp>,
    ): CrpcResponse<Resp> {
        val versionInfo = contextProvider.getVersionInfo()
        val deviceInfo = contextProvider.getDeviceInfo()
        val request = Request.Builder()
            .url(baseUrlProvider.baseUrl.trimEnd('/') + "/" + service + "/" + method)
            .header(HEADER_VERSION_INFO, base64(VersionInfoPb.ADAPTER.encode(versionInfo)))
            .header(HEADER_DEVICE_INFO, base64(DeviceInfo.ADAPTER.encode(deviceInfo)))
            .header(HEADER_LOCAL_IP, contextProvider.getLocalIp())
            .post(requestAdapter.encode(message).toRequestBody(CONTENT_TYPE))
            .build()
        interceptors.forEach { it.preCallAction(service, method, request, message) }
        val response: CrpcResponse<Resp> = try {
            httpClient.newCall(request).execute().use { reply ->
                val body = reply.body?.bytes() ?: ByteArray(0)
                val applicationCode = reply.header(HEADER_APPLICATION_ERROR_CODE)?.toIntOrNull()
                when {
                    applicationCode != null ->
                        CrpcResponse.ApplicationError(applicationCode, reply.header(HEADER_APPLICATION_ERROR_MESSAGE))
                    !reply.isSuccessful -> CrpcResponse.RpcError(reply.code, reply.message)
                    else -> try {
                        CrpcResponse.Success(responseAdapter.decode(body))
                    } catch (e: IOException) {
                        CrpcResponse.RpcError(reply.code, "Undecodable response: ${e.message}", e)
                    }
                }
            }
        } catch (e: IOException) {
            CrpcResponse.RpcError(0, e.message, e)
        }
        interceptors.forEach { it.postCallAction(service, method, request, message, response) }
        return response
    }

    private fun base64(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)

    companion object {
        private val CONTENT_TYPE = "application/x-protobuf".toMediaType()
        const val HEADER_VERSION_INFO = "Stripe-Version-Info"
        const val HEADER_DEVICE_INFO = "Stripe-Device-Info"
        const val HEADER_LOCAL_IP = "Stripe-Local-Ip"
        const val HEADER_APPLICATION_ERROR_CODE = "Crpc-Application-Error-Code"
        const val HEADER_APPLICATION_ERROR_MESSAGE = "Crpc-Application-Error-Message"
    }
}
