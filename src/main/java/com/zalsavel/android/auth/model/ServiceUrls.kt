package com.zalsavel.android.auth.model

import com.zalsavel.android.net.HttpUrl

/**
 * Where one backend service lives: [current] is the base URL to call.
 */
data class ServiceUrls(val current: HttpUrl)
