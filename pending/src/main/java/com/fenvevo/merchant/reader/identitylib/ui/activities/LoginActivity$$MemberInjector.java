/*
 * Fills the fields of an existing LoginActivity by asking the given Toothpick scope for an
 * instance of each field's type, one after another, in a fixed order.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoginActivity$$MemberInjector implements MemberInjector<LoginActivity> {

  /**
   * Each field is assigned in turn, replacing any earlier value, so if one getInstance call
   * throws, the fields after it keep whatever they held before.
   */
  @Override public void inject(LoginActivity target , Scope scope) {
    target.mLocationManager = scope.getInstance(com.fenvevo.merchant.reader.location.LocationManager.class);
    target.mAffiliateModel = scope.getInstance(com.fenvevo.merchant.reader.models.AffiliateModel.class);
    target.mReaderAffiliateHelper = scope.getInstance(com.fenvevo.merchant.reader.api.ReaderAffiliateHelper.class);
    target.mReaderPreferencesMigrationHelper = scope.getInstance(com.fenvevo.merchant.reader.helpers.ReaderPreferencesMigrationHelper.class);
    // Field names and requested types differ here: mAnalyticsTracker receives an Analytics, and
    // mRemoteConfiguration below receives a RemoteConfig.
    target.mAnalyticsTracker = scope.getInstance(com.fenvevo.analyticskit.Analytics.class);
    target.mCrashTracker = scope.getInstance(com.fenvevo.base.analytics.reporting.CrashTracker.class);
    target.mIdentityPreferencesManager = scope.getInstance(com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager.class);
    target.mReaderConfigurationModel = scope.getInstance(com.fenvevo.merchant.reader.models.ReaderConfigurationModel.class);
    target.mIdentityModel = scope.getInstance(com.fenvevo.merchant.reader.identitylib.models.IdentityModel.class);
    target.mRemoteConfiguration = scope.getInstance(com.fenvevo.analyticskit.RemoteConfig.class);
    target.mPythiaReaderHelper = scope.getInstance(com.fenvevo.merchant.reader.helpers.PythiaReaderHelper.class);
    target.mPermissionUtils = scope.getInstance(com.fenvevo.merchant.reader.util.PermissionUtils.class);
    target.mIdentityAuthLoginFeatureFlag = scope.getInstance(com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag.class);
    // This is the last lookup; once it returns, all fourteen fields have been set.
    target.mAuthManager = scope.getInstance(com.fenvevo.identity.auth.AuthManager.class);
  }
}
