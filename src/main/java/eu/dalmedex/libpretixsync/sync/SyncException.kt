package eu.dalmedex.libpretixsync.sync

/** A sync step failed; the message says which and why. */
open class SyncException(message: String?) : Exception(message)
