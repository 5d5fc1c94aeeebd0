/*
 * Event carrying a data array with an int tag and length; clear passes data to DOLRecord wipe and
 * does the same with records built from tag and length.
 */
package com.s.events;

import com.s.secure.DOLRecord;

public final class TlvTagged extends Event {
    public final byte[] data;
    public final int tag;
    public final int length;

    public TlvTagged(byte[] bArr, int i, int i2) {
        this.data = bArr;
        this.tag = i;
        this.length = i2;
    }

    @Override
    public final void clear() {
        DOLRecord.fromBytes(this.data).wipe();
        DOLRecord.fromInt(this.tag).wipe();
        DOLRecord.fromInt(this.length).wipe();
    }
}
