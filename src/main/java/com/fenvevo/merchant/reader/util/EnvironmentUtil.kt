package com.fenvevo.merchant.reader.util

import com.fenvevo.merchant.reader.ReaderModuleCoreState

/**
 * The reader SDK's server environment by name. The server's base address is a setting (system
 * property `fenvevo.reader.server`, by default the stand-in on 127.0.0.1); the API, hardware,
 * dashboard, receipts and auth URLs are paths under it, each ending in "/".
 */
object EnvironmentUtil {
    const val SERVER_PROPERTY = "fenvevo.reader.server"
    private const val DEFAULT_SERVER = "http://127.0.0.1:8089/"

    @JvmStatic
    fun getEnvironment(name: String): ReaderModuleCoreState.Environment {
        val base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).let { if (it.endsWith("/")) it else "$it/" }
        return ReaderModuleCoreState.Environment(name, base, base + "hardware/", base + "dashboard/", base + "receipts/", base + "auth/")
    }
}
