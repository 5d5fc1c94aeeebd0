/*
 * Aborts the validation flow unless both the application effective date tag and the card
 * application version tag are present. It also keeps a static counter that throttles a cached
 * process UID.
 */
package com.galvevik.validationsteps;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.flow.Chain;
import com.galvevik.validationdata.ValidationData;

import org.jetbrains.annotations.NotNull;

public final class TlvPresenceStep implements FlowStep {

    public static int counter = 0;
    public static int cachedProcessUid = 0;

    /** Returns the process UID, re-read once every 6424577 calls and cached in between. */
    public static int readProcessUid() {
        // The count is tested before it is incremented, so the first call (count 0) reads the UID
        // and the next read comes at count 6424577.
        int current = counter;
        counter = current + 1;
        if (current % 6424577 == 0) {
            cachedProcessUid = android.os.Process.myUid();
        }
        return cachedProcessUid;
    }

    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        boolean hasApp = hasTlv(Billing.APPLICATION_EFFECTIVE_DATE, param);
        boolean hasVer = hasTlv(Billing.APPLICATION_VERSION_NUMBER_CARD, param);

        // Either tag missing aborts, for example an effective date with no version number.
        if (!hasApp || !hasVer) {
            param.abort();
        } else {
            param.complete();
        }
    }

    private static boolean hasTlv(@NotNull Billing tag, FlowContext<ValidationData> param) {
        Tlv tlv = param.getProcessingData().Connect(tag.Build());
        var content = tlv != null ? tlv.getContent() : null;

        // A Tlv whose content is null counts as missing, the same as no Tlv at all.
        return content != null;
    }
}
