/*
 * Adds cancellation to an external operation whose outcome arrives through onSuccess and
 * onFailure. startCancel stores one cancellation callback and checks the state under stateLock. An
 * operation that has not started is only marked canceled, so execute later fails it with CANCELED
 * instead of calling executeIfNotCanceled. A started operation is refused at once if it is
 * completed or not currently cancelable. Otherwise the callback waits for the end of the
 * operation: onSuccess reports CANCEL_FAILED, and onFailure reports success only for a CANCELED
 * error.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.models.AlreadyCompletedException
import com.stripe.transaction.CancelableOperationContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A cancelable variant of [Operation].
 */
internal abstract class CancelableOperation<CallbackType : ErrorCallback>(
    callback: CallbackType
) : ExternalOperation<CallbackType>(callback), TerminalCancelable {
    /**
     * When overridden to true, startCancel does not refuse an already completed operation and
     * leaves the cancellation callback pending instead.
     */
    protected open val allowCompleteCancellation: Boolean = false
    var canceled: Boolean = false
    private var cancellationCallback: Callback? = null
    /**
     * Starts true and is changed only through setIsCurrentlyCancelable.
     */
    private val currentlyCancelable = AtomicBoolean(true)

    protected open val cannotCurrentlyBeCanceledMessage = "Operation cannot currently be canceled"

    override fun execute() {
        // Read under stateLock, the same lock startCancel holds when it sets the flag.
        if (synchronized(stateLock) { canceled }) {
            repository.setOperationInProgress(repository.nullOperation())
            logger.endOperation(SdkResponse.canceled(), identifier)
            callback.onFailure(
                TerminalException(
                    errorCode = TerminalErrorCode.CANCELED,
                    errorMessage = "The operation was canceled"
                )
            )
            // Settles the pending cancellation callback with success after the operation's own
            // callback has received CANCELED.
            onCancelSuccess(force = true)
        } else {
            executeIfNotCanceled()
        }
    }

    abstract fun executeIfNotCanceled()

    abstract val adapterType: AdapterType

    override fun onSuccess(response: SdkResponse) {
        super.onSuccess(response)
        // A cancel request still pending when the operation succeeds came too late, so it is
        // failed; with no pending callback this does nothing.
        onCancelFailure(
            TerminalException(
                errorCode = TerminalErrorCode.CANCEL_FAILED,
                errorMessage = "Operation completed before it could be canceled"
            )
        )
    }

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)
        when (e.errorCode) {
            // Only a CANCELED outcome counts as a successful cancel; any other error is passed to
            // the cancellation callback as its failure reason.
            TerminalErrorCode.CANCELED -> onCancelSuccess(true)
            else -> onCancelFailure(e)
        }
    }

    /**
     * Starts cancelling this operation.
     *
     * If the operation is not started, then it is canceled and will not be executed.
     * If the operation is completed, then it can technically not be canceled and the callback
     * is executed with a [TerminalErrorCode.CANCEL_FAILED].
     */
    override fun startCancel(callback: Callback) {
        // A second startCancel replaces any earlier callback that has not yet been settled.
        cancellationCallback = callback
        val wasStarted = synchronized(stateLock) {
            if (!started) {
                canceled = true
                false
            } else {
                true
            }
        }

        // A started operation that passes both checks gets no answer here; its callback is settled
        // later by onSuccess or onFailure.
        if (wasStarted) {
            if (completed && !allowCompleteCancellation) {
                onCancelFailure(
                    TerminalException(
                        TerminalErrorCode.CANCEL_FAILED,
                        "Operation completed before it could be canceled",
                        AlreadyCompletedException()
                    )
                )
                return
            }

            if (!canCurrentlyBeCancelled()) {
                onCancelFailure(
                    TerminalException(
                        TerminalErrorCode.CANCEL_FAILED,
                        cannotCurrentlyBeCanceledMessage
                    )
                )
            }
        }
    }

    /**
     * Invokes [Callback.onSuccess] on the [cancellationCallback] if the operation is completed or canceled.
     * @param force When true, execution of the callback may be invoked even if not-completed.
     */
    fun onCancelSuccess(force: Boolean = false) {
        // Without force, success is reported only once the operation is completed or marked
        // canceled; clearing the field means a stored callback is notified at most once.
        if (force || completed || canceled) {
            cancellationCallback?.onSuccess()
            cancellationCallback = null
        }
    }

    fun onCancelFailure(
        e: TerminalException,
    ) {
        cancellationCallback?.onFailure(e)
        cancellationCallback = null
    }

    protected fun setIsCurrentlyCancelable(isCancelable: Boolean) {
        currentlyCancelable.set(isCancelable)
        cancelableOperationContext?.setCurrentlyCancelable(isCancelable)
    }

    protected fun canCurrentlyBeCancelled(): Boolean {
        // Remote adapters count as cancelable whatever the flag holds.
        return currentlyCancelable.get() || adapterType == AdapterType.REMOTE
    }

    abstract val cancelableOperationContext: CancelableOperationContext?
}
