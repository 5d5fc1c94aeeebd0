/*
 * Performs a synchronous mapping with no injected dependencies, so the empty injectable
 * constructor is all it needs.
 */
package com.stripe.readerupdate;

import com.stripe.core.hardware.updates.ReaderVersion;
import com.stripe.core.updater.Ingester;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

/**
 * Converts a reader version into an UpdatePackage of OTA updates
 */
public final class TmsIngester implements Ingester<ReaderVersion, UpdatePackage> {
    @Inject
    public TmsIngester() {
    }

    @Override
    public Object ingest(ReaderVersion remoteUpdate, Continuation<? super UpdatePackage> $completion) {
        // Each part is included only when its string is non-null. For example, keyProfileName
        // "p1", configVersion null and firmwareVersion "2.0" give keys and firmware wrapped in
        // Ota, and config null.
        String keyProfileName = remoteUpdate.getKeyProfileName();
        Update.Keys keys = keyProfileName != null ? new Update.Keys(new RemoteUpdate.Ota(keyProfileName)) : null;
        String configVersion = remoteUpdate.getConfigVersion();
        Update.Config config = configVersion != null ? new Update.Config(new RemoteUpdate.Ota(configVersion)) : null;
        String firmwareVersion = remoteUpdate.getFirmwareVersion();
        Update.Firmware firmware = firmwareVersion != null ? new Update.Firmware(new RemoteUpdate.Ota(firmwareVersion)) : null;

        // Completes without suspending: the result is returned directly and the continuation is
        // never used.
        return new UpdatePackage(keys, config, firmware, null, 8, null);
    }
}
