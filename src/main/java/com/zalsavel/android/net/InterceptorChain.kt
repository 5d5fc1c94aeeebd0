/*
 * Each proceed call hands the current interceptor a new chain for the next index and the given
 * request, so interceptors run in list order.
 */
package com.zalsavel.android.net

internal class InterceptorChain(private val interceptors: List<Interceptor>, private val interceptorIndex: Int = 0, override val request: Request) : Interceptor.Chain {
    override fun proceed(request: Request): Response<String> {
        return interceptors[interceptorIndex].intercept(InterceptorChain(interceptors, interceptorIndex + 1, request))
    }
}
