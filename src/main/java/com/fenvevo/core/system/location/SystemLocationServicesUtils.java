/*
 * Wraps LocationManager.getProviders to return location provider names, either all of them or only
 * the enabled ones, and turns both a null result and a passive-only result into an empty list.
 */
package com.fenvevo.core.system.location;

import java.util.Collections;
import java.util.List;

public class SystemLocationServicesUtils {
    public static List<String> getAllProviders(android.location.LocationManager manager) {
        return getProviders(manager, false);
    }

    public static List<String> getEnabledProviders(android.location.LocationManager manager) {
        return getProviders(manager, true);
    }

    public static List<String> getProviders(android.location.LocationManager manager, boolean enabledOnly) {
        List<String> allProviders;
        allProviders = manager.getProviders(enabledOnly);
        if (allProviders == null) {
            return Collections.emptyList();
        }
        // A list holding only the passive provider is treated as having no providers
        if (allProviders.size() == 1 && allProviders.get(0).equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
            return Collections.emptyList();
        }
        return allProviders;
    }
}
