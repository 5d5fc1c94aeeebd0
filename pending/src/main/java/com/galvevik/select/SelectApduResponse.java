/*
 * Holds the outcome of a SELECT exchange, mapping the generic content and error accessors of
 * ApduResponse onto a typed SelectApplicationResponse and SelectApduError. The response counts as
 * successful only when no error is set and content has been set.
 */
package com.galvevik.select;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.galvevik.text.ToStringHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectApduResponse implements ApduResponse {
    @Nullable
    private SelectApduError error;

    @NotNull
    public SelectApplicationResponse response;

    @NotNull
    public final SelectApplicationResponse getResponse() {
        return this.response;
    }

    @Override
    @Nullable
    public final ApduError getError() {
        return this.error;
    }

    @Override
    public final void setError(@Nullable ApduError error) {
        // The cast throws ClassCastException for any ApduError that is not a SelectApduError; null
        // is stored as is.
        this.error = (SelectApduError) error;
    }

    @Override
    public final Object getContent() {
        return this.getResponse();
    }

    @Override
    public final void setContent(Object value) {
        // The cast throws ClassCastException for content of any other type.
        this.response = (SelectApplicationResponse)value;
    }

    @Override
    public final boolean isSuccessful() {
        // response stays null until setContent is called, so a freshly created object reports
        // failure even with no error set.
        return this.error == null && this.response != null ? true : false;
    }

    @Override
    @NotNull
    public final String toString() {
        return ToStringHelper.describe(this);
    }

    @Override
    public final boolean isExecutionFailed() {
        return ApduResponse.Billing.Dashboard(this);
    }
}
