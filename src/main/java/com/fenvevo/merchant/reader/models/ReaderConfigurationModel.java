package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetActivationCode;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetActivationCode;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.reader.core.model.ReaderType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Data about the checkout preferences and settings
 */
@Singleton
public class ReaderConfigurationModel {

    public List<CheckoutPreference> mCheckoutPreferences;
    public Settings mSettings;
    public Data mData;

    @Inject
    public ReaderConfigurationModel() { }

    /**
     * Stops at the first preference for which includesPinPlus(), includesAir() or
     * includesPaxStoneReader() is true. An empty list gives false.
     */
    private boolean containsReaderWithSetup(List<CheckoutPreference> checkoutPreferences) {
        for (CheckoutPreference preference : checkoutPreferences) {
            if (preference.includesPinPlus() || preference.includesAir() || preference.includesPaxStoneReader()) {
                return true;
            }
        }
        return false;
    }

    private Settings getSettings() {
        return mSettings;
    }

    /**
     * This is a request to get the activation code.
     * This will only be done for specific countries which have a set activation code.
     *
     * @param countryCode             {@link String} containing the country code.
     * @param readerManager           {@link rpcReaderManager} to perform the request.
     * @param remoteConfig            {@link RemoteConfig} containing the comma separated list of countries which use an activation code.
     * @param readerPreferencesManager {@link ReaderPreferencesManager} used to set the received activation code.
     */
    public void fetchActivationCode(String countryCode, rpcReaderManager readerManager, RemoteConfig remoteConfig, ReaderPreferencesManager readerPreferencesManager) {
        String prefString = remoteConfig.stringForIdentifier("merchant_activation_code_countries");
        // With no country list configured, any stored activation code is cleared and nothing is
        // requested.
        if (TextUtils.isEmpty(prefString)) {
            readerPreferencesManager.setActivationCode(null);
            return;
        }

        String savedActivationCode = readerPreferencesManager.getActivationCode();
        // An existing code is kept; the request runs only while none is stored.
        if (!TextUtils.isEmpty(savedActivationCode)) {
            return;
        }

        // Entries are compared exactly after splitting on commas, without trimming, so "DE, FR"
        // matches "DE" but not "FR". A null country code never matches.
        if (!Arrays.asList(prefString.split(",")).contains(countryCode)) {
            return;
        }

        readerManager.postAction(new rpcActionGetActivationCode(), new RpcEventProgressHelper.RpcEventHandler<rpcEventGetActivationCode>() {

            @Override
            public void onEvent(rpcEventGetActivationCode event) {
                // The code is stored once the response arrives, after this method has already
                // returned.
                readerPreferencesManager.setActivationCode(event.getActivationCode());
            }
        });
    }

    /**
     * Retrieves the list of Configuration Branding Logo Array containing the BrandingLogos objects.
     *
     * @return the list of Configuration Branding Logo Array containing the BrandingLogos objects.
     */
    public List<BrandingLogo> getBrandingLogos() {
        return mData.getBrandingLogos();
    }

    /**
     * Gets the checkout preferences
     *
     * @return List of checkout preferences
     */
    public List<CheckoutPreference> getCheckoutPreferences() {
        // Never returns null. Before processEvent() has stored any preferences, this is an empty
        // list.
        if (mCheckoutPreferences == null) {
            return Collections.emptyList();
        }
        return mCheckoutPreferences;
    }

    /**
     * Retrieves the data of the current reader configuration.
     *
     * @return {@link Data} of the current reader configuration.
     */
    public Data getData() {
        return mData;
    }

    /**
     * Returns the setting for the reader payment.
     *
     * @return {@link FeatureSetting} of the current reader payment state.
     */
    public FeatureSetting getReaderPaymentFeatureSetting() {
        return getSettings().getReaderPayment();
    }

    /**
     * Returns the selected checkout preference
     *
     * @return selected checkout preference
     */
    @Nullable
    public CheckoutPreference getSelectedCheckoutPreference() {
        int selectedCheckoutPreferenceId = getSelectedCheckoutPreferenceId();
        for (CheckoutPreference checkoutPreference : getCheckoutPreferences()) {
            // The -1 returned when there are no settings only matches a preference with id -1. If
            // nothing matches, the result is null.
            if (selectedCheckoutPreferenceId == checkoutPreference.getId()) {
                return checkoutPreference;
            }
        }
        return null;
    }

    /**
     * Get the id of the selected checkout preference
     *
     * @return selected checkout preference id
     */
    public int getSelectedCheckoutPreferenceId() {
        // Without settings or a stored id, -1 stands for no selection.
        if (mSettings != null && mSettings.getCheckoutPreferenceId() != null) {
            return mSettings.getCheckoutPreferenceId();
        }
        return -1;
    }

    public ReaderType getSelectedReaderType() {
        CheckoutPreference selectedCheckoutPreference = getSelectedCheckoutPreference();
        // Null when no preference is selected or the selected id is not in the list.
        return selectedCheckoutPreference == null ? null : selectedCheckoutPreference.getReaderType();
    }

    /**
     * Retrieves the support Phone number from the configurator.
     *
     * @return the support phone number as {@link String}.
     */
    public String getSupportPhoneNumber() {
        return getData().getSupportPhone().getUnformatted();
    }

    /**
     * Retrieves the support Phone number from the configurator which is formatted for the customer.
     *
     * @return the formatted support phone number as {@link String}.
     */
    public String getUserVisibleSupportPhoneNumber() {
        return getData().getSupportPhone().getFormatted();
    }

    /**
     * Returns whether the setting for the reader is allowed or not.
     *
     * @return True when the setting of the reader is allowed, otherwise false.
     */
    public boolean isReaderSettingAllowed() {
        // && binds tighter than ||, so this is true when any preference needs reader setup, or
        // when changes are allowed and there is more than one preference. The feature setting is
        // only read when the first check fails.
        return containsReaderWithSetup(getCheckoutPreferences()) || getSettings() != null && getReaderPaymentFeatureSetting().isChangeAllowed() && getCheckoutPreferences()
                .size() > 1;
    }

    /**
     * Parses the {@link JSONObject} and takes over its checkout preferences, settings and data.
     *
     * @param jsonObject
     */
    public void processEvent(JSONObject jsonObject) {
        try {
            // The JSON is parsed into a separate instance first, so a parsing failure leaves the
            // current preferences, settings and data unchanged. The error is only printed.
            ReaderConfigurationModel pojoObject = JsonHelperFactory.getParser().parse(jsonObject, ReaderConfigurationModel.class);

            // Copies via getCheckoutPreferences(), so a missing list is stored as an empty one.
            mCheckoutPreferences = pojoObject.getCheckoutPreferences();
            mSettings = pojoObject.getSettings();
            mData = pojoObject.getData();
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updating the user setting within the model.
     *
     * @param settingsRequest {@link rpcActionUpdateSettings} which specifies the user settings.
     * @param callback        to handle the returned result.
     */
    public void sendUserSettingsUpdate(rpcActionUpdateSettings settingsRequest, final RpcEventProgressHelper.RpcEventHandler callback, rpcReaderManager readerManager) {
        // The response carries the full configuration, which onSuccess reprocesses, replacing all
        // three fields.
        readerManager.postAction(settingsRequest, true, null, new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails>(callback) {
            @Override
            public void onSuccess(rpcEventGetReaderConfigurationDetails event) {
                // currently receive whole configuration after update, so just process again
                processEvent(event.getResultObject());
            }

            @Override
            public void onError(rpcEvent event) {
            }
        });
    }

    /**
     * Getting all text and image source references from the merchants side.
     */
    public static class Data {

        public List<BrandingLogo> mBrandingLogos;
        public SupportPhone mSupportPhone;

        /**
         * Retrieves the list of Configuration Branding Logo Array containing the BrandingLogos objects.
         *
         * @return the list of Configuration Branding Logo Array containing the BrandingLogos objects. if null return empty List.
         */
        public List<BrandingLogo> getBrandingLogos() {
            if (mBrandingLogos == null) {
                // Caches an immutable empty list when no logos were received, so callers cannot
                // add to the result.
                mBrandingLogos = Collections.emptyList();
            }
            return mBrandingLogos;
        }

        public SupportPhone getSupportPhone() {
            return mSupportPhone;
        }
    }

    public static class Settings {

        public FeatureSetting mReaderPayment;
        public Integer mCheckoutPreferenceId;

        public Settings(FeatureSetting readerPayment, Integer checkoutPreferenceId) {
            mReaderPayment = readerPayment;
            mCheckoutPreferenceId = checkoutPreferenceId;
        }

        public Integer getCheckoutPreferenceId() {
            return mCheckoutPreferenceId;
        }

        /**
         * Provides the data for the Reader Payment Setting.
         *
         * @return The {@link FeatureSetting} regarding the reader payment.
         */
        public FeatureSetting getReaderPayment() {
            if (mReaderPayment == null) {
                // A missing setting becomes UNAVAILABLE and is stored, so this never returns null.
                mReaderPayment = FeatureSetting.UNAVAILABLE;
            }
            return mReaderPayment;
        }
    }

    public static class SupportPhone {

        public String mFormatted;
        public String mUnformatted;

        public String getFormatted() {
            return mFormatted;
        }

        public String getUnformatted() {
            return mUnformatted;
        }
    }
}
