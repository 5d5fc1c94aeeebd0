package eu.dalmedex.pretixpos.pos

import io.sentry.Sentry

/** Runs f; an exception is reported to Sentry and thrown on. */
inline fun <T> withSentry(f: () -> T): T {
    try {
        return f()
    } catch (e: Exception) {
        Sentry.captureException(e)
        throw e
    }
}
