/*
 * Event holding two byte arrays, each passed to DOLRecord wipe when the event is cleared.
 */
package com.s.events;

import com.s.secure.DOLRecord;

public final class BytePair extends Event {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] bArr, byte[] bArr2) {
        this.first = bArr;
        this.second = bArr2;
    }

    @Override
    public final void clear() {
        DOLRecord.fromBytes(this.first).wipe();
        DOLRecord.fromBytes(this.second).wipe();
    }
}
