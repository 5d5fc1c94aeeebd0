package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.platform.AppConfig

/**
 * Caches one DalmedexApi; passing allowCached = false builds a fresh one from the current config and
 * leaves the cached instance untouched.
 */
open class DalmedexApiWrapper(
    private val conf: AppConfig,
    private val httpClientFactory: HttpClientFactory,
    private val acceptLanguage: String
) {
    private var api: DalmedexApi? = null
    open operator fun get(allowCached: Boolean = true): DalmedexApi {
        if (!allowCached) {
            return DalmedexApi.fromConfig(conf, httpClientFactory, acceptLanguage)
        }
        if (api == null) {
            api = DalmedexApi.fromConfig(conf, httpClientFactory, acceptLanguage)
        }
        return api!!
    }
}
