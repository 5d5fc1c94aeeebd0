/*
 * Runs a list of at least two operations one after another as a single TerminalRunnable.
 * Construction tags each operation with the composite's name, its position and the names of its
 * neighbours. run moves on only while each operation reports completed after running. It leaves
 * activeOperationIndex on the operation that stopped it, so onSuccess, onFailure and cancellation
 * are routed to that one.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Wrapper class to manage multiple [Operation] and execute them as a single [Operation].
 */
@Suppress("LeakingThis")
internal sealed class CompositeOperation private constructor(
    private val operations: List<Operation>,
    override val name: String,
) : TerminalRunnable {

    // Set up metadata
    init {
        require(operations.size > 1) {
            "CompositeOperation requires at least two operations"
        }

        // For operations A, B, C, B gets index "2/3", previous_operation A and next_operation C;
        // getOrNull returns null past either end, so A has no previous and C no next.
        operations.forEachIndexed { index, operation ->
            val operationIndex = index + 1
            operation.addMetadata("composite_operation", name)
            operation.addMetadata(
                "composite_operation_index",
                "$operationIndex/${operations.size}"
            )
            operations.getOrNull(index - 1)?.also { previousOperation ->
                operation.addMetadata("previous_operation", previousOperation.name)
            }
            operations.getOrNull(operationIndex)?.also { nextOperation ->
                operation.addMetadata("next_operation", nextOperation.name)
            }
        }
    }

    /**
     * Applies the pair to every member so the logs of each one carry it.
     */
    override fun addMetadata(key: String, value: String) {
        operations.forEach {
            it.addMetadata(key, value)
        }
    }

    /** Index of the current (or most recent) operation being run */
    private var activeOperationIndex: Int = 0

    protected val activeOperation: Operation
        get() = operations[activeOperationIndex]

    /**
     * The composite counts as completed only when its final operation is.
     */
    override val isCompleted: Boolean
        get() = operations.last().isCompleted

    override fun run() {
        var continueRunning = true
        var index = 0
        while (index < operations.size && continueRunning) {
            activeOperationIndex = index
            operations[index].run()
            // An operation still running after run returns halts the loop; later operations are
            // not started by this call.
            continueRunning = operations[activeOperationIndex].isCompleted
            index++
        }
    }

    override fun onFailure(e: TerminalException) {
        operations[activeOperationIndex].onFailure(e)
    }

    override fun onSuccess() {
        operations[activeOperationIndex].onSuccess()
    }

    operator fun plus(other: Operation): CompositeOperation {
        return (operations + other).toCompositeOperation()
    }

    class NonCancelable(
        operations: List<Operation>,
        name: String = getName(operations),
    ) : CompositeOperation(operations, name)

    class Cancelable(
        operations: List<Operation>,
        name: String = getName(operations)
    ) : CompositeOperation(operations, name), TerminalCancelable {
        init {
            // Rejects lists in which no member could ever be canceled.
            require(operations.any { it is TerminalCancelable }) {
                "Cancelable CompositeOperation requires at least one cancelable operation"
            }
        }

        override fun startCancel(callback: Callback) {
            // Only the active operation is asked to cancel; if it is not cancelable, the callback
            // fails at once with CANCEL_FAILED even when a later member is cancelable.
            when (val operation = activeOperation) {
                is TerminalCancelable -> {
                    operation.startCancel(callback)
                }
                else -> {
                    callback.onFailure(
                        TerminalException(
                            TerminalErrorCode.CANCEL_FAILED,
                            "Operation cannot currently be canceled"
                        )
                    )
                }
            }
        }
    }
}
