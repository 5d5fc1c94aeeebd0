/*
 * Chooses the usage check for the transaction type. It sets a status bit and skips the check when
 * config or record code is absent. It restricts the reader when firstFlag is clear; otherwise it
 * runs PurchaseStep or CashbackStep in a sub-flow whose model comes from a RecordProvider.
 */
package com.galvevik.validationsteps;

import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.s.dm.ByteInfo;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.emvdata.StepList;
import com.galvevik.flow.Chain;
import com.galvevik.usagesteps.CashbackStep;
import com.galvevik.usagesteps.PurchaseStep;
import com.galvevik.usagesteps.RecordProvider;
import com.galvevik.usagesteps.UsageContext;
import com.galvevik.validationdata.ValidationData;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PurchaseTypeStep implements FlowStep {

    /**
     * Only PURCHASE and PURCHASE_WITH_CASHBACK are mapped, so any other type looks up null.
     */
    private final Map<TransactionType, FlowStep<UsageContext>> steps =
            MapsKt.mapOf(
                    TuplesKt.to(TransactionType.PURCHASE, new PurchaseStep()),
                    TuplesKt.to(TransactionType.PURCHASE_WITH_CASHBACK, new CashbackStep()));

    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        // Set before any branch, so the bit is on even after the early return.
        param.getProcessingData().SaaS().statusByte.set(ByteInfo.Bit.FOURTH, true);

        boolean isEmpty = ((ValidationData) param.getModel()).config.isEmpty();
        boolean isNull = ((ValidationData) param.getModel()).recordCode == null;

        if (isEmpty || isNull) {
            // An empty config or a null record code sets development and completes without
            // touching the restricted flag.
            param.getProcessingData().development = true;
            param.complete();
            return;
        }

        FlowStep<UsageContext> stepOrNull =
                steps.get(((ValidationData) param.getModel()).transactionType);

        // For example, firstFlag set with PURCHASE runs PurchaseStep, and firstFlag set with an
        // unmapped type completes unrestricted. firstFlag clear restricts the reader whatever the
        // type.
        if (!((ValidationData) param.getModel()).config.firstFlag) {
            param.getProcessingData().Stripe().setRestricted(true);
        } else if (stepOrNull == null) {
            param.complete();
            return;
        } else {
            param.runSubFlow(new RecordProvider((ValidationData) param.getModel()),
                    new StepList().add(stepOrNull));
            // This branch returns without calling complete itself.
            return;
        }

        param.complete();
    }
}
