package eu.dalmedex.libpretixsync.setup

/** Device setup failed. */
open class SetupException(message: String?) : Exception(message)

/** The server's answer to a setup call was an error or could not be read. */
open class SetupBadResponseException(message: String?) : SetupException(message)

/** The server can't serve this device (e.g. it lacks a feature the app needs). */
open class SetupServerErrorException(message: String?) : SetupException(message)
