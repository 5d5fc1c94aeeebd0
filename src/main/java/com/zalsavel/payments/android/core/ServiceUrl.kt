package com.zalsavel.payments.android.core

/**
 * A service address that builds full URLs from paths and can be invalidated.
 */
interface ServiceUrl {
    fun invalidate()
    fun url(path: String): String
}
