/*
 * Decides whether card data cached in the context's DataCache may be reused. The data is restored
 * into the processing data's card data only when reuse is both allowed and enabled and the cache
 * matches the current kernel, payment system and action. The step then proceeds in every case.
 */
package com.s.reuse;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.KernelInfo;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.cache.CacheKey;
import com.s.cache.DataCache;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class CachedDataStep implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        // Reset first so that a true left from earlier processing never survives a path that does
        // not restore.
        context.getProcessingData().cachedDataApplied = false;
        if (context.getProcessingData().isReuseAllowed() && context.getProcessingData().reuseEnabled) {
            DataCache ctxwrp = context.getDataCache();
            if (!ctxwrp.isEmpty()) {
                ProcessingData processingDataHolder = context.getProcessingData();
                KernelInfo kernel = processingDataHolder.terminal.kernel;
                // Cached data is only reused for the same kernel, payment system and action
                CacheKey key = new CacheKey(kernel != null ? kernel.getKernelId() : null,
                        processingDataHolder.getPaymentSystem(), processingDataHolder.getAction());
                if (ctxwrp.matches(key)) {
                    ctxwrp.restoreTo(processingDataHolder.getCardData());
                    processingDataHolder.cachedDataApplied = true;
                } else {
                    // A non-matching cache is cleared, so it is empty for the next check. With a
                    // null kernel, the key carries a null kernel id.
                    ctxwrp.clear();
                }
            }
        }

        context.proceed();
    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
