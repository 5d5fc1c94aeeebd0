/*
 * Holds the merchant's session state in one shared instance: the parsed Business record, the
 * legacy access token and two login flags. processEvent and processLoginEvent parse JSON into a
 * temporary IdentityModel, then copy its business data, and for login also its token, into this
 * instance. Where the access token comes from depends on the auth login toggle: AuthManager's
 * cached token when the toggle is on, the stored field when it is off. The business getters walk
 * Business, then Country, then Currency or MerchantCategory, and return null when a link in that
 * chain is missing.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.util.Utils;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class IdentityModel {

    public static class Currency { //backend model
        public String mCode;
        public String mDescription;

        public String getCode() {
            return mCode;
        }

        public String getDescription() {
            return mDescription;
        }
    }

    public static class Country { //backend model
        public String mEnName;
        public String mIsoCode;
        public Currency mCurrency;

        public Currency getCurrency() {
            return mCurrency;
        }

        public String getEnName() {
            return mEnName;
        }

        public String getIsoCode() {
            return mIsoCode;
        }
    }

    public static class MerchantCategory { //backend model
        public String mCode;

        public String getCode() {
            return mCode;
        }
    }

    public static class Business { //backend model
        public String mMerchantCode;
        public Country mCountry;
        public String mBusinessName;
        /**
         * The two address fields are mapped from snake_case JSON names. The other fields have no
         * annotation and keep the parser's default naming.
         */
        @SerializedName("address_line_1")
        public String mAddressLine1;
        @SerializedName("address_line_2")
        public String mAddressLine2;
        public String mCity;
        public String mPostCode;
        public MerchantCategory mMerchantCategory;

        public String getAddressLine1() {
            return mAddressLine1;
        }

        public String getAddressLine2() {
            return mAddressLine2;
        }

        public String getBusinessName() {
            return mBusinessName;
        }

        public String getCity() {
            return mCity;
        }

        public Country getCountry() {
            return mCountry;
        }

        public MerchantCategory getMerchantCategory() {
            return mMerchantCategory;
        }

        public String getMerchantCode() {
            return mMerchantCode;
        }

        public String getPostCode() {
            return mPostCode;
        }

    }

    /**
     * Selects between AuthManager's cached token and the stored mAccessToken in getAccessToken and
     * isLoggedIn.
     */
    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;

    private final AuthManager mAuthManager;
    /**
     * Used by processLoginEvent to save the parsed token as the legacy token.
     */
    private final IdentityPreferencesManager mIdentityPreferencesManager;
    public final Utils.DeviceUuidFactory mDeviceUUID;

    /**
     * Filled from the "accesstoken" JSON key when a login result is parsed, then copied into this
     * instance.
     */
    @SerializedName("accesstoken")
    @Deprecated
    public String mAccessToken;

    public Business mBusiness;

    /**
     * Only counted by isLoggedIn when the toggle is on.
     */
    public boolean mIsLoggedInWithAuth = false; //new login flow: whether we are logged in or logged out

    public boolean mHasJWTToken = false;

    @Inject
    public IdentityModel(IdentityAuthLoginToggle identityAuthLoginToggle, AuthManager authManager, IdentityPreferencesManager identityPreferencesManager, Utils.DeviceUuidFactory deviceUuidFactory) {
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mAuthManager = authManager;
        mIdentityPreferencesManager = identityPreferencesManager;
        mDeviceUUID = deviceUuidFactory;
    }


    /**
     * Copies only the business record; any other fields the parsed model holds are dropped.
     */
    private void updateUserData(IdentityModel model) {
        mBusiness = model.getBusiness();
    }

    @Deprecated
    public void clearAccessToken() {
        setAccessToken(null);
    }

    @Deprecated
    public String getAccessToken() {
        // With the toggle on, the stored mAccessToken is ignored, so setAccessToken and
        // clearAccessToken have no effect on the result.
        if (mIdentityAuthLoginToggle != null && mIdentityAuthLoginToggle.isEnabled()) {
            return mAuthManager.getCachedToken();
        }
        return mAccessToken;
    }

    public Business getBusiness() {
        return mBusiness;
    }

    @Nullable
    public String getBusinessCategoryCode() {
        if (getBusiness() != null && getBusiness().getMerchantCategory() != null){
            return getBusiness().getMerchantCategory().getCode();
        }
        return null;
    }

    public String getBusinessCountryCode() {
        if ((getBusiness() != null && getBusiness().getCountry() != null) && getBusiness().getCountry().getIsoCode() != null) {
            return getBusiness().getCountry().getIsoCode();
        }
        return null;
    }

    public String getBusinessName() {
        return getBusiness() != null ? getBusiness().getBusinessName() : null;
    }

    public UUID getDeviceUUID() {
        return mDeviceUUID.getDeviceUuid();
    }

    public String getEnglishBusinessCountryName() {
        if ((getBusiness() != null && getBusiness().getCountry() != null) && getBusiness().getCountry().getIsoCode() != null) {
            // Reads the ISO code as a region and gives its name in English, for example "GB"
            // becomes "United Kingdom". An unknown code comes back as the code itself.
            return new Locale("en", getBusiness().getCountry().getIsoCode()).getDisplayCountry(new Locale("en"));
        }
        return null;
    }

    public String getLocalisedBusinessCountryName() {
        if ((getBusiness() != null && getBusiness().getCountry() != null) && getBusiness().getCountry().getIsoCode() != null) {

            String iso = getBusiness().getCountry().getIsoCode(); //Not null due to the condition above.
            // Uses the device's default locale for the name, so on a German device "DE" gives
            // "Deutschland".
            String displayCountry = new Locale("en", iso).getDisplayCountry();
            if (displayCountry == null){
                // Falls back to the English name sent by the backend, or to an empty string if
                // that is also null.
                return validate(getBusiness().getCountry().getEnName());
            }
            return displayCountry;
        }
        return null;
    }

    public String getMerchantCode() {
        return getBusiness() != null ? getBusiness().getMerchantCode() : null;
    }

    public String getServerCurrencyCode() {
        if ((getBusiness() != null && getBusiness().getCountry() != null) && getBusiness().getCountry().getCurrency() != null) {
            return getBusiness().getCountry().getCurrency().getCode();
        }
        return null;
    }

    public Boolean hasJWTToken() {
        return mHasJWTToken;
    }

    public boolean isLoggedIn() {
        // With the toggle on, both the auth flag and a cached token are needed; with it off, a
        // token alone is enough.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            return mIsLoggedInWithAuth && getAccessToken() != null;
        } else {
            return getAccessToken() != null;
        }
    }

    public void processEvent(JSONObject jsonObject) {
        try {
            // If parsing fails, the stack trace is printed and the current business data is left
            // as it was.
            updateUserData(JsonHelperFactory.getParser().parse(jsonObject, IdentityModel.class));
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void processLoginEvent(rpcEventLogin rpcEvent) {
        try {
            IdentityModel parsed = JsonHelperFactory.getParser().parse(rpcEvent.getResultObject(), IdentityModel.class);
            // The token is set and also saved to preferences before the business data is copied.
            // The saved copy lets the token be read back later through IdentityPreferencesManager.
            mAccessToken = parsed.getAccessToken();
            mIdentityPreferencesManager.setLegacyToken(parsed.getAccessToken());
            updateUserData(parsed);
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setHasJWTToken(Boolean hasToken) {
        mHasJWTToken = hasToken;
    }

    public void setIsLoggedInWithAuth(boolean isLoggedInWithAuth) {
       mIsLoggedInWithAuth = isLoggedInWithAuth;
    }

    /**
     * Turns null into "" so callers never get a null from the fallback path.
     */
    private static String validate(String val) {
        return val == null ? "" : val;
    }
}
