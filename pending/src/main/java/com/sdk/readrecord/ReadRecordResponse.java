/*
 * Holds the result of a read-record card command: a ReadRecordData payload stored through
 * setContent and a ReadRecordError stored through setError. getContent returns the payload as a
 * plain Object. The status checks are delegated to static helpers on ApduResponse.Billing, and
 * toString goes through ResponseFormatter. clear wipes the payload only when the response reports
 * success.
 */
package com.sdk.readrecord;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.sdk.clearable.ClearableResponse;
import com.sdk.format.ResponseFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadRecordResponse
        implements ApduResponse, ClearableResponse
{
    /**
     * Stored by setContent; getData returns whatever was last stored here.
     */
    public ReadRecordData data;

    @Nullable
    private ReadRecordError error;

    @NotNull
    public final ReadRecordData getData()
    {
        return data;
    }

    /**
     * Returns the same payload as getData, typed as Object for the ApduResponse interface.
     */
    @Override
    public final Object getContent()
    {
        return getData();
    }

    @Override
    public final ApduError getError()
    {
        return error;
    }

    @Override
    public final boolean isExecutionFailed()
    {
        // Both status checks pass this response to static helpers on ApduResponse.Billing, which
        // decide the result from it.
        return ApduResponse.Billing.Dashboard(this);
    }

    @Override
    public final boolean isSuccessful()
    {
        return ApduResponse.Billing.Billing(this);
    }

    @Override
    public final void setContent(Object obj)
    {
        // The cast throws ClassCastException unless obj is a ReadRecordData or null.
        data = (ReadRecordData) obj;
    }

    @Override
    public final void setError(ApduError apduError)
    {
        // Likewise, only a ReadRecordError or null is accepted here.
        error = (ReadRecordError) apduError;
    }

    @Override
    @NotNull
    public final String toString()
    {
        return ResponseFormatter.format(this);
    }

    @Override
    public final void clear()
    {
        // The payload is cleared only when isSuccessful is true; a response that did not succeed
        // keeps its data untouched.
        if ( isSuccessful() )
        {
            getData().clear();
        }
    }
}
