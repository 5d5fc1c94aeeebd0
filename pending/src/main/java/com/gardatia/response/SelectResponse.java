/*
 * Carries the result of one APDU exchange. setContent stores the payload as ResponseBytes,
 * setError records any ApduError, and the success and failure checks are handed to static helpers
 * on ApduResponse.Billing. clear wipes the payload bytes if any were set. A separate static
 * counter lets nextUid cache the process uid.
 */
package com.gardatia.response;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.gardatia.secure.Clearable;
import com.gardatia.util.ObjectDescriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectResponse implements ApduResponse, Clearable {






    @Override
    public boolean isExecutionFailed() {
        return ApduResponse.Billing.Dashboard(this);
    }

    @Override
    public boolean isSuccessful() {
        return ApduResponse.Billing.Billing(this);
    }


    public ResponseBytes responseBytes;

    @NotNull
    private ResponseBytes getResponseBytes() {
        return responseBytes;
    }

    @Override
    public void setContent(Object content) {
        // The cast is unchecked, so content that is not a ResponseBytes throws ClassCastException
        // here.
        this.responseBytes = (ResponseBytes)content;
    }

    @Override
    public Object getContent() {
        return getResponseBytes();
    }

    @Nullable
    private ApduError error;


    public static int uid;
    public static int counter;

    // refreshes the cached process uid once every 7325694 calls
    public static int nextUid() {
        int current = counter;
        // The refresh happens when the count before incrementing is a multiple of 7325694. The
        // first call (count 0) fetches the uid, and the next 7325693 calls return the cached
        // value.
        int i = current % 7325694;
        counter = current + 1;
        if (i != 0) {
            return uid;
        }
        uid = android.os.Process.myUid();
        return uid;

    }

    @Override
    @Nullable
    public ApduError getError() {
        return this.error;
    }

    @Override
    public void setError(@Nullable ApduError apduError) {
        this.error = apduError;
    }

    @Override
    @NotNull
    public String toString() {
        return ObjectDescriber.describe(this);
    }

    @Override
    public void clear() {
        // Guards the case where no content was ever set, because the field starts null.
        if (responseBytes != null) {
            getResponseBytes().clear();
        }
    }
}
