/*
 * Provides one device UUID that every DeviceUuidFactory instance shares through a static field.
 * The first construction loads it from private preferences or derives and stores it, and later
 * constructions reuse it.
 */
package com.fenvevo.merchant.reader.identitylib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenvevo.android.logging.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.UUID;

import javax.inject.Inject;

public class Utils {

    public static class DeviceUuidFactory {

        public static final String PREFERENCES_DEVICE_ID = "device_id";
        public static final String PREFERENCES_FILE = "device_id.xml";

        public static UUID sUuid;

        @Inject
        public DeviceUuidFactory(@ApplicationContext Context context) {
            // Locking on the class lets the first-time load and store run only once, even when
            // several instances are built on different threads.
            synchronized (DeviceUuidFactory.class) {
                if (sUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE,
                            Context.MODE_PRIVATE);
                    final String deviceId = prefs.getString(PREFERENCES_DEVICE_ID, null);

                    if (deviceId != null) {
                        // A previously saved id always wins, so the value stays stable across
                        // launches; it must be in standard UUID text form to parse.
                        sUuid = UUID.fromString(deviceId);
                    } else {
                        // The random UUID is the fallback kept when ANDROID_ID is null or
                        // excluded, or when its bytes cannot be read; otherwise a name-based UUID
                        // built from ANDROID_ID replaces it.
                        sUuid = UUID.randomUUID();
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null) {
                            try {
                                // Skip the Android ID value shared by many devices
                                if (!"9774d56d682e549c".equals(androidId)) {
                                    sUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                                }
                            } catch (Exception e) {
                                Log.e("DeviceUuidFactory - exception, will fake device uuid");
                            }
                        }
                        // commit() writes synchronously, so the id is on disk before the
                        // constructor returns.
                        prefs.edit().putString(PREFERENCES_DEVICE_ID, sUuid.toString()).commit();
                    }
                }

            }
        }

        public UUID getDeviceUuid() {
            return sUuid;
        }
    }

}
