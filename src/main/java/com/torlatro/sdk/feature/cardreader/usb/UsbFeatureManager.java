/*
 * Exposes the USB card-reader feature flags as StateFlows, backed by one shared set of beta
 * feature names. The companion lazily creates a single UsbFeatureManagerImpl over that set.
 * onUserConfigReady subscribes to user config updates; each update replaces the set with the
 * user's beta features and enables or disables the V2 USB-attach activity to match. Until a config
 * arrives, the set holds only the GA transport flag.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.torlatro.android.entities.UserConfig;
import com.torlatro.android.entities.UserInfo;
import com.torlatro.sdk.commons.state.State;
import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public interface UsbFeatureManager {
    /**
     * Static handle to the companion singleton, so Java callers can reach create and
     * onUserConfigReady.
     */
    public static final Companion Companion_2 = Companion.$$INSTANCE;

    StateFlow<Boolean> getDockTransportFeature();

    StateFlow<Boolean> getMultiConnectionFeature();

    StateFlow<Boolean> getUsbTransportFeature();

    StateFlow<Boolean> getUsbTransportFeatureV2();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        /**
         * This one flow is passed to the cached manager and written by the config observer, so
         * both share its value.
         */
        static final MutableStateFlow<Set<String>> betaFeatures = StateFlowKt.MutableStateFlow(SetsKt.setOf("payments-sdk-android-cardreader-usb-transport-GA"));
        private static UsbFeatureManager usbFeatureManager;

        private Companion() {
        }

        /**
         * The method is synchronized so that concurrent first calls create a single instance.
         * Later calls return the cached instance, and its dispatcher and flow stay fixed.
         */
        public final synchronized UsbFeatureManager create() {
            UsbFeatureManager manager = usbFeatureManager;
            if (manager == null) {
                manager = new UsbFeatureManagerImpl(Dispatchers.getIO(), betaFeatures);
                usbFeatureManager = manager;
            }
            return manager;
        }

        public final void onUserConfigReady(final Context context, State userConfig) {
            // The observer runs on the background events loop. Each usable config replaces the
            // whole feature set instead of merging into it.
            userConfig.addObserver(new StateObserver() {
                @Override
                public void onNext(Object o) {
                    UserConfig config = (UserConfig) o;
                    // A null config, user info or feature set leaves both the flow and the
                    // component state unchanged.
                    if (config == null) {
                        return;
                    }
                    UserInfo userInfo = config.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    Set<String> features = userInfo.getBetaFeatures();
                    if (features == null) {
                        return;
                    }
                    // The flow is updated before the component is toggled, so collectors already
                    // see the new set when the package manager call runs.
                    betaFeatures.setValue(features);
                    boolean v2Enabled = features.contains("payments-sdk-android-cardreader-usb-transport-v2");
                    PackageManager packageManager = context.getPackageManager();
                    int state = v2Enabled
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    // Enables the V2 attach activity only when the v2 flag is present, and
                    // disables it otherwise. DONT_KILL_APP keeps the app process running while the
                    // component state changes.
                    packageManager.setComponentEnabledSetting(new ComponentName(context.getPackageName(),
                            "com.torlatro.sdk.feature.cardreader.ui.readers.usb.V2ReaderUsbDeviceAttachedActivity"),
                            state, PackageManager.DONT_KILL_APP);
                }
            }, EventsLoop.Companion.getBackground());
        }
    }
}
