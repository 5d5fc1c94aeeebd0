package com.s.billing;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.common.Clearable;
import com.s.dashboard.BillingDashboard;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Billing service that the transaction dashboard delegates to.
 *
 * @see BillingConfiguration
 * @see BillingDashboard
 */
public interface BillingService extends Clearable {
    int getCount();

    /**
     * TransactionDashboard.canProceed in DashboardImpl returns false while this is true, so a
     * connected billing service stops processing.
     */
    boolean isConnected();

    void setConfiguration(@NotNull BillingConfiguration configuration);

    void setDashboard(@NotNull BillingDashboard dashboard);

    @NotNull
    BillingDashboard getDashboard();

    /**
     * Gets Tag Length Value Object, if any.
     */
    @Nullable
    Tlv getTlv();

    /**
     * The boolean result is passed back unchanged by DashboardImpl.
     */
    boolean processRequest(@NotNull BillingRequest request);
}
