/*
 * Receives reader update callbacks: config, firmware and key completion, failures, the target
 * reader version, and progress as a float.
 */
package com.stripe.core.hardware.updates;

public interface ReaderUpdateListener {
    void handleConfigUpdateComplete();

    void handleFirmwareUpdateComplete();

    void handleKeyUpdateComplete();

    void handleReaderUpdateException(ReaderUpdateException readerUpdateException);

    void handleTargetReaderVersion(ReaderVersion readerVersion);

    void handleUpdateProgress(float progress);
}
