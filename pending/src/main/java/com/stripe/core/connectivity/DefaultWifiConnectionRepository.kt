/*
 * Manages WiFi scanning, connection attempts and saved network configurations through an injected
 * WifiManager and a configuration store. Scans start on the IO dispatcher with retries, and the
 * latest scan results are published to a state flow after being deduplicated by SSID and ordered
 * by signal level. A connection attempt records the configuration in flight, sets processing to
 * true and resets the authentication result. A broadcast receiver for supplicant state changes is
 * handed those two mutable flows. Collectors started in init save the in-flight configuration when
 * authentication reports Success, and drop it once processing turns false.
 */
package com.stripe.core.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log
import com.stripe.core.dagger.ForApplication
import com.stripe.core.dagger.IO
import com.stripe.core.strings.surroundInDoubleQuotes
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Upper bound on startScan calls per scan request; each call is followed by a one-second wait, so
 * a scan that keeps failing gives up after about five seconds.
 */
private const val WIFI_SCAN_MAX_RETRIES = 5
private const val WIFI_SCAN_ATTEMPT_DELAY_MS = 1000L
private const val ACTION_SUPPLICANT_STATE_CHANGED =
    "android.net.wifi.supplicant.STATE_CHANGE"

@SuppressLint("MissingPermission")
@Singleton
internal class DefaultWifiConnectionRepository @Inject constructor(
    @ForApplication context: Context,
    private val wifiManager: WifiManager,
    private val wifiManagerHelper: WifiManagerHelper,
    private val wifiConfigurationStore: WifiConfigurationStore,
    @IO private val ioDispatcher: CoroutineDispatcher,
) : WifiConnectionRepository {
    /**
     * Holds the coroutine currently trying to start a scan, so a newer request can swap itself in
     * atomically and cancel the older one.
     */
    private var _scanJob: AtomicReference<Job?> = AtomicReference(null)

    private val _wifiScanResultsFlow = MutableStateFlow<List<WifiScanResult>>(emptyList())
    override val wifiScanResultsFlow: Flow<List<WifiScanResult>> = _wifiScanResultsFlow

    private val _isWifiConnectionProcessing = MutableStateFlow(false)
    override val isWifiConnectionProcessing: SharedFlow<Boolean> =
        _isWifiConnectionProcessing.asSharedFlow()

    private val _wifiAuthenticationResult =
        MutableStateFlow<WifiAuthenticationResult>(WifiAuthenticationResult.None)
    override val wifiAuthenticationResult: SharedFlow<WifiAuthenticationResult> =
        _wifiAuthenticationResult.asSharedFlow()

    override val savedWifiConfigsFlow: SharedFlow<List<WifiConfiguration>> =
        wifiConfigurationStore.configuredNetworksFlow

    /**
     * Configuration of the connection attempt in flight, set just before connecting and read by
     * the Success collector below.
     */
    private var _inProcessWifiConfig: WifiConfiguration? = null

    init {
        wifiAuthenticationResult
            .onEach {
                // Only Success saves; every new attempt resets the result to None first, so each
                // attempt can emit Success again.
                if (it == WifiAuthenticationResult.Success) {
                    _inProcessWifiConfig?.let { connectedWifiConfig ->
                        wifiConfigurationStore.saveWifiConfiguration(connectedWifiConfig)
                    }
                }
            }
            .launchIn(CoroutineScope(ioDispatcher))

        // Once processing turns false the pending configuration is dropped, so a later Success
        // with no fresh attempt has nothing to save.
        isWifiConnectionProcessing
            .onEach { isProcessing ->
                if (!isProcessing) {
                    // safe to clear last used ssid/password
                    _inProcessWifiConfig = null
                }
            }
            .launchIn(CoroutineScope(ioDispatcher))
    }

    /**
     * The receiver gets the mutable flows, so supplicant state changes drive processing and
     * authentication results; it is registered as soon as the repository is built.
     */
    internal val wifiStateBroadcastReceiver: WifiStateBroadcastReceiver =
        WifiStateBroadcastReceiver(_isWifiConnectionProcessing, _wifiAuthenticationResult)
            .also {
                context.registerReceiver(
                    it,
                    IntentFilter(ACTION_SUPPLICANT_STATE_CHANGED),
                )
            }

    /**
     * Starts a WiFi scan, cancelling any scan that is still being started.
     */
    override fun scanForWifiNetworks() {
        val newScanJob =
            CoroutineScope(ioDispatcher).launch {
                // Retry starting the scan a limited number of times, waiting between attempts.
                try {
                    var wifiScanSuccess = false
                    var retries = 0
                    // The pre-increment makes retries count attempts: success on the first call
                    // leaves it at 1, while five failures exit with retries at 6, hence the logged
                    // retries - 1. The delay also runs after a successful call.
                    while (!wifiScanSuccess && ++retries <= WIFI_SCAN_MAX_RETRIES) {
                        wifiScanSuccess = wifiManager.startScan()
                        delay(WIFI_SCAN_ATTEMPT_DELAY_MS)
                    }

                    if (wifiScanSuccess) {
                        Log.v(
                            DefaultConnectivityRepository.TAG,
                            "Successfully started WiFi scan after $retries attempt(s)",
                        )
                    } else {
                        Log.v(
                            DefaultConnectivityRepository.TAG,
                            "Aborted WiFi scan after ${retries - 1} failed attempts",
                        )
                    }
                    // Clears the slot once this attempt loop has finished.
                    _scanJob.set(null)
                } catch (ex: CancellationException) {
                    // Reached when a newer scanForWifiNetworks call cancels this job, usually
                    // while it is suspended in delay.
                    Log.w(DefaultConnectivityRepository.TAG, "Existing WiFi scan cancelled.", ex)
                }
            }
        // The new job is stored before the old one is cancelled, so at most one retry loop keeps
        // running after this call returns.
        _scanJob
            .getAndSet(newScanJob)
            ?.cancel()
    }

    /**
     * Publishes the latest scan results of the WiFi manager.
     */
    override fun refreshWifiScanResults() {
        CoroutineScope(ioDispatcher).launch {
            // Reads the manager's cached results on the IO dispatcher; this does not start a scan.
            _wifiScanResultsFlow.value = transformScanResults(wifiManager.scanResults)
        }
    }

    override fun connectToWifiNetworkWithWPASecurity(
        networkName: String,
        password: String,
        isHidden: Boolean,
    ) {
        val wifiConfig =
            WifiConfigurationUtilities.wifiConfigFromSSIDAndPassword(
                ssid = networkName,
                password = password,
                isHidden = isHidden,
            )
        // Remembered so the configuration can be saved to the store once authentication succeeds.
        _inProcessWifiConfig = wifiConfig
        connectToWifiNetwork(wifiConfig)
    }

    override fun connectToWifiNetwork(
        wifiScanResult: WifiScanResult,
        password: String,
    ) {
        when (wifiScanResult.security) {
            // Unsupported security returns without touching the processing or authentication
            // flows.
            WifiSecurity.UNSUPPORTED -> return
            else -> connectToSupportedWifiNetwork(wifiScanResult, password)
        }
    }

    private fun connectToSupportedWifiNetwork(
        wifiScanResult: WifiScanResult,
        password: String,
    ) {
        val wifiConfig =
            WifiConfigurationUtilities.wifiConfigFromWifiScanResult(
                scanResult = wifiScanResult,
                password = password,
            )
        _inProcessWifiConfig = wifiConfig
        connectToWifiNetwork(wifiConfig)
    }

    override fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration) {
        // Both flows are updated before the connect call, so a Success left over from an earlier
        // attempt cannot be taken for this one.
        _isWifiConnectionProcessing.value = true
        _wifiAuthenticationResult.value = WifiAuthenticationResult.None

        WifiConfigurationUtilities.connectToNetwork(
            wifiManager = wifiManager,
            wifiConfig = wifiConfiguration,
        )
    }

    /**
     * Drops blank SSIDs, sorts ascending by level, and then keys by the quoted SSID; associateBy
     * keeps the last entry, which is the strongest. The survivors are grouped by level, strongest
     * group first, and sorted alphabetically within each group. Example: "A" at level 2, "A" at
     * level 3 and "B" at level 3 become A(3) then B(3).
     */
    override fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult> =
        scanResults
            .filter { it.SSID.isNotBlank() }
            .map {
                WifiScanResult(
                    ssid = WifiSSID(it.SSID.surroundInDoubleQuotes()),
                    security = WifiSecurity.fromCapabilities(it.capabilities),
                    signalStrength =
                        wifiManagerHelper
                            .fromSignalLevel(it.level),
                )
            }
            .sortedBy { it.signalStrength.level }
            .associateBy { it.ssid.value }
            .values
            .groupBy { it.signalStrength.level }
            .toSortedMap(compareByDescending { it })
            .values
            .flatMap { it.sortedBy { wifiScanResult -> wifiScanResult.ssid.value } }

    override fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? =
        wifiConfigurationStore.getWifiConfiguration(wifiSSID)

    override fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        wifiConfigurationStore.saveWifiConfiguration(wifiConfiguration)
    }

    override fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        // The network is removed from the WifiManager first and then from the store, both on the
        // IO dispatcher, so the call returns before either step finishes.
        CoroutineScope(ioDispatcher).launch {
            WifiConfigurationUtilities.forgetWifiConfiguration(
                wifiManager = wifiManager,
                wifiConfig = wifiConfiguration,
            )
            wifiConfigurationStore.forgetWifiConfiguration(wifiConfiguration)
        }
    }
}
