package com.zalsavel.android.net

import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

/**
 * Shared by every client using the default executor, and created on first use. The pool has no
 * size limit.
 */
val httpClientExecutor: Lazy<ThreadPoolExecutor> = lazy { Executors.newCachedThreadPool() as ThreadPoolExecutor }

/**
 * Builds a client from a fresh builder configured by block.
 */
fun httpClient(block: HttpClient.Builder.() -> Unit): HttpClient = HttpClientImpl.BuilderImpl()
    .apply(block)
    .run {
        build()
    }
