/*
 * Event carrying SessionKeys; clearing it passes the encryption, MAC and data key arrays to
 * DOLRecord wipe.
 */
package com.s.events;

import com.s.keys.SessionKeys;
import com.s.secure.DOLRecord;

public final class BillingRecord extends Event {
    public SessionKeys sessionKeys;

    public BillingRecord(SessionKeys sessionKeys) {
        this.sessionKeys = sessionKeys;
    }

    @Override
    public final void clear() {
        // A null sessionKeys skips all three wipes.
        if (this.sessionKeys != null) {
            DOLRecord.fromBytes(this.sessionKeys.encryptionKey).wipe();
            DOLRecord.fromBytes(this.sessionKeys.macKey).wipe();
            DOLRecord eplRecord = DOLRecord.fromBytes(this.sessionKeys.dataKey);
            eplRecord.wipe();
            byte[] bytes = this.sessionKeys.dataKey;
        }
    }
}
