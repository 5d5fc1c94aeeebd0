/*
 * Defines where service URLs are fetched from, the logger used for them, and timing constants in
 * milliseconds: 15 minutes is 900000 and 6 hours is 21600000.
 */
package com.zalsavel.payments.android.readers.core.network.service

import com.zalsavel.android.net.HttpUrl
import com.zalsavel.payments.android.core.Log
import java.util.concurrent.TimeUnit

internal val PRODUCTION_URL = HttpUrl.parse("https://service.alpha.example/mobile/serviceurls")

@Suppress("unused")
private val TEST_URL = HttpUrl.parse("https://service.beta.example/mobile/serviceurls")

/**
 * Built on first use of Log.ServiceUrls, which enables that logger once.
 */
private val serviceUrlsDelegate = lazy {
    Log["ServiceUrls"].apply {
        enabled = true
    }
}

internal val Log.Companion.ServiceUrls by serviceUrlsDelegate

internal val URL_SWITCH_INTERVAL = TimeUnit.MINUTES.toMillis(15)

internal val SERVICE_URLS_REQUEST_INTERVAL = TimeUnit.HOURS.toMillis(6)

/**
 * The retry bounds run from 5000 to 30000 ms.
 */
internal val RETRY_MIN_INTERVAL = TimeUnit.SECONDS.toMillis(5)

internal val RETRY_MAX_INTERVAL = TimeUnit.SECONDS.toMillis(30)
