/*
 * Forwards the sync library's error reporting to the Sentry SDK. HTTP breadcrumbs get the "http"
 * category and a "METHOD url [status]" message, for example "GET /api [200]". Generic breadcrumbs
 * join both strings with a single space.
 */
package eu.dalmedex.pretixpos.platform

import eu.dalmedex.libpretixsync.SentryInterface
import io.sentry.Breadcrumb
import io.sentry.Sentry

class AndroidSentryImplementation() : SentryInterface {

    override fun addHttpBreadcrumb(url: String, method: String, statusCode: Int) {
        val bc = Breadcrumb()
        bc.category = "http"
        bc.message = "$method $url [$statusCode]"
        Sentry.addBreadcrumb(bc)
    }

    override fun addBreadcrumb(first: String, second: String) {
        val bc = Breadcrumb()
        bc.message = "$first $second"
        Sentry.addBreadcrumb(bc)
    }

    override fun captureException(t: Throwable) {
        Sentry.captureException(t)
    }

    override fun captureException(t: Throwable, message:String) {
        // The message goes out as its own event ahead of the exception rather than attached to it.
        Sentry.captureMessage(message)
        Sentry.captureException(t)
    }

}
