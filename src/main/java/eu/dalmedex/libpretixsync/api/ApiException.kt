package eu.dalmedex.libpretixsync.api

import org.json.JSONObject

/**
 * A call to the server failed: no connection, an unusable answer, or an answer the caller can't
 * go on with.
 */
open class ApiException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}

/**
 * The server refused the request for good: sending it again gives the same answer. data is the
 * server's answer, when there is one.
 */
open class FinalApiException(message: String?, cause: Throwable? = null, val data: JSONObject? = null) : ApiException(message, cause)

/** The resource does not exist on the server (HTTP 404). */
open class NotFoundApiException(message: String?) : ApiException(message)

/** The server has the resource already or refuses it as conflicting (HTTP 409). */
open class ConflictApiException(message: String?) : ApiException(message)

/** The server revoked this device's access key (HTTP 401/403 naming a revoked device). */
open class DeviceAccessRevokedException(message: String?) : ApiException(message)

/** The resource did not change since the time the client named (HTTP 304). */
open class ResourceNotModified : Exception("Resource not modified")
