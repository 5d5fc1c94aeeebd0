package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.model.ServiceUrls

/**
 * Where each backend service lives (the base URLs the login hands out per service name).
 */
interface ServiceProvider {
    fun getServiceUrls(service: String): Result<ServiceUrls?>

    companion object
}
