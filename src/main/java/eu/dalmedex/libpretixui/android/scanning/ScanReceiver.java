/*
 * Callback contract that delivers the data from a scan as a string.
 */
package eu.dalmedex.libpretixui.android.scanning;

public interface ScanReceiver {

    void scanResult(String data);

}
