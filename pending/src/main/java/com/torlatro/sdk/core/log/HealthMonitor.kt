package com.torlatro.sdk.core.log

import android.content.Context
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.Monitor
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.meta.AppInfo
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the SDK's recent health events (failures and app events) with the network state they
 * happened in, and writes them to the log.
 */
internal class HealthMonitor private constructor(
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val debug: Boolean,
) : Monitor {

    data class Entry(val time: Long, val tag: String, val message: String, val connection: String)

    private val logger = Log["HealthMonitor"]
    private val entries = ArrayDeque<Entry>()

    val recent: List<Entry> @Synchronized get() = entries.toList()

    @Synchronized
    fun record(tag: String, message: String, throwable: Throwable? = null) {
        if (entries.size == MAX_ENTRIES) entries.removeFirst()
        entries.addLast(Entry(System.currentTimeMillis(), tag, message, networkModule.connection.toString()))
        if (throwable != null) logger.w("[$tag] $message (${appInfo.sdkVersion})", throwable)
        else if (debug) logger.d("[$tag] $message")
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) =
        record("exception", exception.toString(), exception)

    companion object {
        private const val MAX_ENTRIES = 100

        fun create(context: Context, networkModule: NetworkModule, appInfo: AppInfo, debug: Boolean) =
            HealthMonitor(networkModule, appInfo, debug)
    }
}
