/*
 * Sends a payment intent request to the backend as a form-encoded POST and returns the parsed
 * response or error. forward turns the caller's header map into OkHttp headers and the ordered
 * key/value pairs into a form body. It maps the offline request type to the stage-scope request
 * type used in health logging. It then hands everything, with the trace context, to the inherited
 * post. The client, base URL, config and logging collaborators are only passed through to
 * OfflineRestService.
 */
package com.stripe.offlinemode.forwarding

import com.squareup.moshi.Moshi
import com.stripe.jvmcore.dagger.Mainland
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest.PaymentIntentRequestType
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient

class DefaultOfflinePaymentService @Inject constructor(
    moshi: Moshi,
    client: OkHttpClient,
    @Mainland baseUrlProvider: RestClient.BaseUrlProvider,
    offlineConfigHelper: OfflineConfigHelper,
    logger: HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder>,
    traceLogger: TraceLogger,
    logWriter: LogWriter
) : OfflineRestService(moshi, baseUrlProvider, client, offlineConfigHelper, logger, traceLogger, logWriter),
    OfflinePaymentService {
    override suspend fun forward(
        path: String,
        formParams: List<Pair<String, String>>,
        headerMap: Map<String, String>,
        requestType: PaymentIntentRequestType,
        traceContext: Trace.Context
    ): RestResponse<PaymentIntent, ErrorWrapper> {
        val headers = headerMap.toHeaders()
        val formBody = formParams.toFormBody()

        return post(
            headers,
            formBody,
            path,
            ErrorWrapper(),
            PaymentIntent::class.java,
            null,
            when (requestType) {
                PaymentIntentRequestType.CREATE_PAYMENT_INTENT -> StageScope.RequestType.CREATE_PAYMENT_INTENT
                // PROCESS_PAYMENT_INTENT maps to CONFIRM_PAYMENT_INTENT, so a process request is
                // logged as a confirm stage.
                PaymentIntentRequestType.PROCESS_PAYMENT_INTENT -> StageScope.RequestType.CONFIRM_PAYMENT_INTENT
            },
            traceContext
        )
    }

    /**
     * Keeps list order and repeated keys because each pair is added as its own field, so
     * [("a","1"),("a","2")] encodes as a=1&a=2.
     */
    private fun List<Pair<String, String>>.toFormBody(): FormBody {
        val builder = FormBody.Builder()
        forEach { (key, value) -> builder.add(key, value) }
        return builder.build()
    }
}
