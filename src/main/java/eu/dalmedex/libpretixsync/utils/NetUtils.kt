package eu.dalmedex.libpretixsync.utils

import java.net.URI

object NetUtils {
    /**
     * Certificate checks are skipped only for servers on this machine or a local network name,
     * which carry self-signed certificates in test setups.
     */
    @JvmStatic
    fun ignoreSSLforURL(url: String): Boolean {
        val host = try {
            URI(url).host ?: return false
        } catch (e: Exception) {
            return false
        }
        return host == "localhost" || host.endsWith(".local")
    }
}
