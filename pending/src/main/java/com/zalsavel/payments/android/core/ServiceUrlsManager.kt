/*
 * Declares a lookup that turns a Services value into its ServiceUrl.
 */
package com.zalsavel.payments.android.core

interface ServiceUrlsManager {
    fun getUrl(service: Services): ServiceUrl
}
