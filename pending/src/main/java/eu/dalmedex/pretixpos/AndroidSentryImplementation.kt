/*
 * Forwards the sync library's reporting calls to the Sentry client. Breadcrumbs are recorded on
 * the current Sentry context as one-line messages, such as "GET url [404]", and exceptions are
 * captured directly.
 */
package eu.dalmedex.pretixpos

import eu.dalmedex.libpretixsync.SentryInterface
import io.sentry.Sentry
import io.sentry.event.BreadcrumbBuilder

class AndroidSentryImplementation : SentryInterface {
    override fun addHttpBreadcrumb(url: String, method: String, statusCode: Int) {
        Sentry.getContext().recordBreadcrumb(
            BreadcrumbBuilder().setMessage("$method $url [$statusCode]").build()
        )
    }

    override fun addBreadcrumb(type: String, message: String) {
        Sentry.getContext().recordBreadcrumb(
            BreadcrumbBuilder().setMessage("$type $message").build()
        )
    }

    override fun captureException(throwable: Throwable) {
        Sentry.capture(throwable)
    }

    override fun captureException(throwable: Throwable, message: String) {
        // The message is recorded as a breadcrumb first, so it is on the context when the
        // exception is captured.
        Sentry.getContext().recordBreadcrumb(BreadcrumbBuilder().setMessage(message).build())
        Sentry.capture(throwable)
    }
}
