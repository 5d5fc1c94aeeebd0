package eu.dalmedex.libpretixsync

/**
 * Error reporting as the sync library sees it: the platform supplies the implementation.
 */
interface SentryInterface {
    fun addHttpBreadcrumb(url: String, method: String, statusCode: Int)
    fun addBreadcrumb(first: String, second: String)
    fun captureException(t: Throwable)
    fun captureException(t: Throwable, message: String)
}
