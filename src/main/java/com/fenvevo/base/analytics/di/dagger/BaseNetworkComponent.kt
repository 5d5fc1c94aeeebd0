/*
 * Declares a provision method that hands out an OkHttpClient to whatever implements this
 * interface.
 */
package com.fenvevo.base.analytics.di.dagger

import okhttp3.OkHttpClient

interface BaseNetworkComponent {

    fun okHttpClient(): OkHttpClient

}
