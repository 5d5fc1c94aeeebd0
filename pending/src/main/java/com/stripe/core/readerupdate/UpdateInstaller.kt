package com.stripe.core.readerupdate

/** Installs reader updates. */
interface UpdateInstaller {
    /** Stops the installation in progress. */
    fun cancel()
}
