/*
 * Holds auth config state in volatile static fields and maps app metadata into the ClientInfo
 * object used by the auth library.
 */
package com.torlatro.sdk.core.auth;

import com.zalsavel.android.auth.dto.ClientInfo;
import com.torlatro.sdk.meta.AppInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MerchantConfigKt {

    static volatile Set<String> publicApis = new LinkedHashSet<>();

    static volatile MutableUserConfigState mutableUserConfigState;

    public static final ClientInfo toClientInfo(AppInfo appInfo) {
        String deviceName = appInfo.getDeviceName();
        if (deviceName == null) {
            deviceName = "";
        }
        String deviceModel = appInfo.getDeviceModel();
        // A null device model becomes an empty string, as the name does above. Platform is fixed
        // to ANDROID, two slots get empty strings, and locale, version code, app version and
        // device id pass through as given.
        return new ClientInfo(deviceName, deviceModel != null ? deviceModel : "", "ANDROID", appInfo.getDeviceLocale(), "", appInfo.getVersionCode(), appInfo.getAppVersion(), "", appInfo.getDeviceId());
    }
}
