/*
 * Contract for Wi-Fi management, in two parts. Flows expose whether a connection is in progress,
 * the saved configurations, the scan results and the latest authentication outcome. Void methods
 * start scans, connects, updates and removals without returning a result. A connection can start
 * from a WifiConfiguration, from an SSID with a WPA password, or from a scan result with a
 * password.
 */
package com.stripe.core.connectivity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface WifiConnectionRepository {
    public Flow<Boolean> isWifiConnectionProcessing();
    public Flow<List<WifiConfiguration>> getSavedWifiConfigsFlow();
    public Flow<List<WifiScanResult>> getWifiScanResultsFlow();
    public Flow<WifiAuthenticationResult> getWifiAuthenticationResult();
    public void connectToWifiNetwork(WifiConfiguration wifiConfig);
    public void forgetWifiConfiguration(WifiConfiguration wifiConfig);
    public void updateWifiConfiguration(WifiConfiguration wifiConfig);
    public WifiConfiguration getWifiConfiguration(WifiSSID ssid);
    public void scanForWifiNetworks();
    public void refreshWifiScanResults();
    public void connectToWifiNetworkWithWPASecurity(String ssid, String password, boolean isUpdateConfig);
    public void connectToWifiNetwork(WifiScanResult scanResult, String password);
    public List<WifiScanResult> transformScanResults(List<ScanResult> scanResult);
}
