package com.fenvevo.merchant.reader.bluetooth;

import java.util.List;

/**
 * Interface that every bluetooth smart scanner needs to fulfill.
 */
public interface BtSmartScanner {

    /**
     * Start scanning for any available bluetooth smart devices
     *
     * @param callback to be notified when scanning result has been updated.
     */
    void startScan(Callback callback);

    /**
     * Stop scanning.
     *
     * @param scanStopListener to be notified when scanning has successfully finished.
     */
    void stopScan(ScanStopListener scanStopListener);

    /**
     * Ifc for scanner operation callback
     */
    interface Callback {

        /**
         * Called when scanning result have been updated.
         *
         * @param result list of scanned reader devices
         */
        void onScanResult(List<ScannedCardReaderDevice> result);
    }

    /**
     * Kept apart from Callback because stopping carries no result list; onScanStopped only reports
     * that scanning has finished.
     */
    interface ScanStopListener {
        /**
         * Method called when scanning has successfully finished.
         */
        void onScanStopped();
    }
}
