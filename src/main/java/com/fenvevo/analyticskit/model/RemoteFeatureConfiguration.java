/*
 * Per-feature rollout rules that Gson maps from the JSON keys opt_in_countries,
 * opt_in_merchant_codes and opt_out_merchant_codes. isFeatureEnabled decides for one country and
 * merchant: a merchant opt-out overrides everything, otherwise a match on either opt-in list
 * enables the feature. Null lists and null codes count as no match. equals and hashCode compare
 * all three lists null-safely.
 */
package com.fenvevo.analyticskit.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteFeatureConfiguration {

    @Nullable
    @SerializedName("opt_in_countries")
    private final List<String> mOptInCountries;

    @Nullable
    @SerializedName("opt_in_merchant_codes")
    private final List<String> mOptInMerchantCodes;

    @Nullable
    @SerializedName("opt_out_merchant_codes")
    private final List<String> mOptOutMerchantCodes;

    public RemoteFeatureConfiguration(
            @Nullable List<String> optInCountries,
            @Nullable List<String> optInMerchantCodes,
            @Nullable List<String> optOutMerchantCodes) {

        // Stores the lists as given without copying, and the getters return the same references,
        // so later changes to those lists change the results of isFeatureEnabled.
        mOptInCountries = optInCountries;
        mOptInMerchantCodes = optInMerchantCodes;
        mOptOutMerchantCodes = optOutMerchantCodes;
    }

    @Nullable
    public List<String> getOptInCountries() {
        return mOptInCountries;
    }

    @Nullable
    public List<String> getOptInMerchantCodes() {
        return mOptInMerchantCodes;
    }

    @Nullable
    public List<String> getOptOutMerchantCodes() {
        return mOptOutMerchantCodes;
    }

    public boolean isFeatureEnabled(@Nullable String countryCode, @Nullable String merchantCode) {
        // Opt-out is checked first so it wins: with country US opted in and merchant M1 opted out,
        // ("US", "M1") gives false.
        final boolean isMerchantOptedOut = safeContains(mOptOutMerchantCodes, merchantCode);
        if (isMerchantOptedOut) {
            return false;
        }

        final boolean isMerchantOptedIn = safeContains(mOptInMerchantCodes, merchantCode);
        final boolean isCountryOptedIn = safeContains(mOptInCountries, countryCode);

        // Without an opt-out match, either opt-in is enough: ("US", "M2") with US opted in gives
        // true; if both lists are null or lack the codes, the result is false.
        return isMerchantOptedIn || isCountryOptedIn;
    }

    private boolean safeContains(@Nullable List<String> list, @Nullable String query) {
        // A null query or null list yields false before contains runs; matching uses
        // String.equals, so it is exact and case-sensitive ("us" does not match "US").
        return query != null && list != null && list.contains(query);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RemoteFeatureConfiguration that = (RemoteFeatureConfiguration) o;

        // Each list comparison treats two nulls as equal and null versus non-null as unequal;
        // non-null lists compare element by element in order.
        if (mOptInCountries != null ? !mOptInCountries.equals(that.mOptInCountries) : that.mOptInCountries != null) {
            return false;
        }

        if (mOptInMerchantCodes != null ? !mOptInMerchantCodes.equals(that.mOptInMerchantCodes) : that.mOptInMerchantCodes != null) {
            return false;
        }

        return mOptOutMerchantCodes != null ? mOptOutMerchantCodes.equals(that.mOptOutMerchantCodes) : that.mOptOutMerchantCodes == null;

    }

    @Override
    public int hashCode() {
        // Folds the three list hashes with the multiplier 31, using 0 for null, matching the
        // fields equals compares so equal objects hash alike.
        int result = mOptInCountries != null ? mOptInCountries.hashCode() : 0;
        result = 31 * result + (mOptInMerchantCodes != null ? mOptInMerchantCodes.hashCode() : 0);
        result = 31 * result + (mOptOutMerchantCodes != null ? mOptOutMerchantCodes.hashCode() : 0);
        return result;
    }
}
