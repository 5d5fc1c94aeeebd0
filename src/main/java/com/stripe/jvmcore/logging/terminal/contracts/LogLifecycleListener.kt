package com.stripe.jvmcore.logging.terminal.contracts

/**
 * Logger extends this, so every Logger must handle the shutdown callback.
 */
interface LogLifecycleListener {
    /**
     * Called when logging shuts down.
     */
    fun onShutDown()
}
