package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

/**
 * RPC action for "update_settings": changes one of the merchant's reader settings. The reply is the
 * whole reader configuration after the change.
 */
public class rpcActionUpdateSettings extends rpcAction {

    // Command for this action.
    private static final String COMMAND = "update_settings";

    private rpcActionUpdateSettings(String key, Object value) {
        super(COMMAND, "merchant");
        addKV(key, value);
    }

    /** Selects the checkout preference (the reader) with the given id. */
    public static rpcActionUpdateSettings changeCheckoutPreference(int checkoutPreferenceId) {
        return new rpcActionUpdateSettings("checkout_preference_id", checkoutPreferenceId);
    }

    /** Sets the named feature setting (e.g. "reader_payment") to the given FeatureSetting name. */
    public static rpcActionUpdateSettings changeFeatureSetting(String settingName, String featureSetting) {
        return new rpcActionUpdateSettings(settingName, featureSetting);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetReaderConfigurationDetails.class;
    }
}
