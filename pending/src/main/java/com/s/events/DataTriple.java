/*
 * Event holding three byte arrays; clear passes first, second and third in turn to DOLRecord wipe.
 */
package com.s.events;

import com.s.secure.DOLRecord;

public final class DataTriple extends Event {
    public final byte[] first;
    public final byte[] second;
    public final byte[] third;

    public DataTriple(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        this.first = bArr;
        this.second = bArr2;
        this.third = bArr3;
    }

    @Override
    public final void clear() {
        DOLRecord.fromBytes(this.first).wipe();
        DOLRecord.fromBytes(this.second).wipe();
        DOLRecord.fromBytes(this.third).wipe();
    }
}
