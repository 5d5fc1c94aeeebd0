/*
 * Selects the Application File Locator TLV from the flow's TlvData for the base TlvCheckStep,
 * which is built with a LengthValidator. On a mismatch it marks the data's status as an error and
 * then lets the base class handle the mismatch.
 */
package com.lorlatec.afllength;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.check.TlvCheckStep;
import com.lorlatec.emvdata.FlowContext;
import com.lorlatec.tlvdata.TlvData;
import com.lorlatec.validation.LengthValidator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationFileLocatorLengthStep extends TlvCheckStep<TlvData> {

    public ApplicationFileLocatorLengthStep() {
        super(null, new LengthValidator(), 1);
    }

    @NotNull
    @Override
    public final String getName() {
        return "ApplicationFileLocatorLengthCheck";
    }

    @NotNull
    @Override
    public final Tlv selectTlv(@NotNull FlowContext<TlvData> context) {
        return context.getData().findTlv(Billing.APPLICATION_FILE_LOCATOR_AFL.Build());
    }

    @Override
    public final void onMismatch(@Nullable Tlv badTlv, @NotNull FlowContext<TlvData> context) {
        // The status is marked before delegating, so whatever super.onMismatch does next already
        // sees the error.
        context.getData().status.markError();
        super.onMismatch(badTlv, context);
    }
}
