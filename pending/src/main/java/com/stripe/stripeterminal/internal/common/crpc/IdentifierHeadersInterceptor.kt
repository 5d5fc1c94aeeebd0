/*
 * Adds identifying headers to each outgoing OkHttp request before passing it down the chain: the
 * session token from the token provider and the account id from the transaction repository.
 */
package com.stripe.stripeterminal.internal.common.crpc

import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.crpcclient.interfaces.RpcSessionTokenProvider
import dagger.Reusable
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

@Reusable
internal class IdentifierHeadersInterceptor
@Inject
constructor(
    private val tokenProvider: RpcSessionTokenProvider,
    private val transactionRepository: TransactionRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        with(chain.request().newBuilder()) {
            // When either value is null, that header is left off and the request still proceeds.
            tokenProvider.rpcSessionToken?.also {
                addHeader("X-Stripe-Session-Token", it)
            }

            transactionRepository.getAccountId()?.also {
                addHeader("Stripe-Account", it)
            }

            chain.proceed(build())
        }
}
