package com.stripe.readerupdate.healthreporter;

/** Generic interface for a class that reports the health/status/progress of an install.
 *
 * @param <T> The type of update that is being installed.
 */
public interface InstallHealthReporter<T> {
    /**
     * Generic method to report the health/status/progress of the install.
     *
     * @param update The update that is being installed
     */
    T reportInstallProgress(T update);
}
