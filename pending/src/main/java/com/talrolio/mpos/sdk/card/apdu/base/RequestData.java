/*
 * Keeps a request payload in a final field for subclasses that turn it into bytes; the hex form
 * comes from the ByteArrayConvertible default helper.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.support.data.ByteArrayConvertible;

import org.jetbrains.annotations.NotNull;

public abstract class RequestData<Data> implements ByteArrayConvertible {
    private final Data data;

    public RequestData(Data data) {
        this.data = data;
    }

    protected final Data getData() {
        return this.data;
    }

    @NotNull
    public String toHexString() {
        return ByteArrayConvertible.DefaultImpls.toHexString(this);
    }
}
