package eu.dalmedex.libzvtjava.protocol

/** Any failure of a terminal operation that is not a plain link error (those are IOExceptions). */
open class ZVTError(message: String?) : Exception(message)

/** The terminal did not answer in time. */
class ZVTTimeoutError : ZVTError("Timeout while waiting for the terminal.")

/** The terminal aborted the operation (06 1E), with its result code if it sent one. */
class ZVTAbortError(val resultCode: Int?) : ZVTError(
    "Aborted by terminal" + (resultCode?.let { ": " + resultCodeText(it) } ?: "")
)

/** Another operation runs already. */
class ZVTConflictError : ZVTError("Another terminal operation is running.")

/** The terminal refused the command (84 xx) or completed it with a result code other than 0. */
class ZVTResponseError(val resultCode: Int) : ZVTError(resultCodeText(resultCode))
