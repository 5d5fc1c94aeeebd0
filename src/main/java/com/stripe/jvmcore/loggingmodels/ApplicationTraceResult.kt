package com.stripe.jvmcore.loggingmodels

/**
 * How a traced operation ended: succeeded, failed (with a message or a throwable) or was interrupted
 * because a new operation of the same name started or the logger shut down.
 */
open class ApplicationTraceResult(
    val status: Status,
    val message: String? = null,
    val throwable: Throwable? = null,
) {
    enum class Status { SUCCESS, FAILURE, INTERRUPTED }

    override fun toString(): String = "ApplicationTraceResult($status, message=${message ?: throwable?.message})"

    companion object {
        fun success(): ApplicationTraceResult = ApplicationTraceResult(Status.SUCCESS)

        fun failure(message: String): ApplicationTraceResult = ApplicationTraceResult(Status.FAILURE, message)

        fun failure(throwable: Throwable): ApplicationTraceResult =
            ApplicationTraceResult(Status.FAILURE, throwable.message, throwable)

        fun interrupted(): ApplicationTraceResult = ApplicationTraceResult(Status.INTERRUPTED)
    }
}
