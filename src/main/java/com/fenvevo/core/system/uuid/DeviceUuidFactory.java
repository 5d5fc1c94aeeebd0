package com.fenvevo.core.system.uuid;

import android.content.Context;
import android.provider.Settings;

import com.fenvevo.android.logging.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Provides a UUID identifying the device. The UUID is derived from the ANDROID_ID when
 * possible, otherwise generated randomly, and persisted in {@link DeviceUuidStorage}.
 */
@Singleton
public class DeviceUuidFactory {

    /**
     * Shared by all instances and assigned once per process. After any constructor completes it is
     * non-null.
     */
    protected static UUID sUuid = null;

    @Inject
    public DeviceUuidFactory(
            @ApplicationContext Context context,
            DeviceUuidStorage deviceUuidStorage
    ) {
        // The class lock lets the first constructor compute the value once, even when instances
        // are built concurrently. Later constructors skip all storage access.
        synchronized (DeviceUuidFactory.class) {
            if (sUuid == null) {

                String uuidString = null;

                try {
                    // Blocks the calling thread on IO. An interrupt leaves uuidString null, so a
                    // new UUID is generated and saved over any stored one.
                    uuidString = BuildersKt.runBlocking(
                            Dispatchers.getIO(),
                            (scope, continuation) -> deviceUuidStorage.readDeviceUuid(continuation)
                    );
                } catch (InterruptedException exception) {
                    Log.e("Interrupted while reading device UUID", exception);
                }

                // Reuse the previously stored UUID if there is one
                if (uuidString != null) {
                    Log.d("Using Device UUID previously computed.");
                    // A malformed stored value makes fromString throw IllegalArgumentException out
                    // of the constructor.
                    sUuid = UUID.fromString(uuidString);
                } else {
                    Log.d("Device UUID previously null, generating a new one...");
                    sUuid = UUID.randomUUID();

                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if (androidId != null) {
                        try {
                            // Devices reporting this fixed ANDROID_ID keep the random UUID
                            // to avoid colliding identifiers
                            if (!"9774d56d682e549c".equals(androidId)) {
                                // This is a name-based UUID, so the same ANDROID_ID always maps to
                                // the same UUID.
                                sUuid = UUID.nameUUIDFromBytes(
                                        androidId.getBytes("utf8")
                                );
                            }
                        } catch (Exception e) {
                            Log.e("Exception while generating device UUID, will use random UUID", e);
                        }
                    }

                    try {
                        // Saving lets later processes take the stored branch. An interrupt leaves
                        // it unsaved, so the next process derives or generates the UUID again.
                        BuildersKt.runBlocking(
                                Dispatchers.getIO(),
                                (scope, continuation) -> deviceUuidStorage.saveDeviceUuid(sUuid.toString(), continuation)
                        );
                    } catch (InterruptedException exception) {
                        Log.e("Interrupted while saving device UUID", exception);
                    }

                }
            }

        }
    }


    /**
     * Returns a unique UUID for the current android device.
     *
     * @return a UUID that identifies the device.
     */
    public UUID getDeviceUuid() {
        return sUuid;
    }

}
