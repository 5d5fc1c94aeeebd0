/*
 * Counts failures per reader MAC address and reports a health error once the reader becomes ready
 * after failing. A parse failure or a cipher failure adds one to the address's count and logs a
 * HealthMonitorException that includes the container. When onReaderReady finds a count above zero,
 * it removes the count and logs that the reader could not recover. The counts are kept in a static
 * map used through the single INSTANCE.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.core.HealthMonitorException;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DecryptedResponseContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DatecsV3CrashHub {
    private final static Log logger = ReaderV3TransportKt.getDatecsReaderV3Transport(Log.Companion);
    /**
     * Counts per MAC address; an absent key means zero, and only onReaderReady removes entries.
     */
    private final static Map<String, Integer> failureCounts = new LinkedHashMap<>();

    public static final DatecsV3CrashHub INSTANCE = new DatecsV3CrashHub();

    private DatecsV3CrashHub() {
    }

    public final void onReaderReady(final String macAddress) {
        final Integer times = failureCounts.get(macAddress);
        // No entry or a zero count means no report. For example, three failures store 3, the next
        // ready logs once and removes the entry, and a later ready stays silent.
        if ((times != null ? times : 0) == 0) {
            return;
        }

        failureCounts.remove(macAddress);

        final HealthMonitorException exception = new HealthMonitorException("DatecsV3CrashHub:onReaderReady", "Reader could not recover from restarting");
        logger.e("DatecsV3CrashHub:onReaderReady", exception);
    }

    public final void onArrayIndexOutOfBoundsException(final String macAddress, final DecryptedResponseContainer data) {
        final Integer times = failureCounts.get(macAddress);
        // The first failure for an address stores 1, because a missing count is read as 0.
        failureCounts.put(macAddress, (times != null ? times : 0) + 1);

        final HealthMonitorException exception = new HealthMonitorException("DatecsV3CrashHub:onArrayIndexOutOfBoundsException", "Received not parsable command\ndata=" + data);
        logger.e("DatecsV3CrashHub:onArrayIndexOutOfBoundsException", exception);
    }

    public final void onChannelEncryptionAndroid10Exception(final String macAddress, final DecryptedResponseContainer data) {
        final Integer times = failureCounts.get(macAddress);
        // Cipher failures add to the same counter as parse failures, so either kind triggers the
        // report on the next ready signal.
        failureCounts.put(macAddress, (times != null ? times : 0) + 1);

        final HealthMonitorException exception = new HealthMonitorException("DatecsV3CrashHub:onChannelEncryptionAndroid10Exception", "Can't initializes the cipher\ndata=" + data);
        logger.e("DatecsV3CrashHub:onChannelEncryptionAndroid10Exception", exception);
    }
}
