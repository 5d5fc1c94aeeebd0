package com.stripe.jvmcore.logging.terminal.contracts

/**
 * One logged operation, as a [LogOperationFactory] creates it and a [LogOperationCollector] collects it
 * with a secondary operation of the same kind.
 */
interface LogOperation<out L : LogOperation<L>>
