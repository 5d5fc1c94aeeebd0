/*
 * Supplies LogoutReaderUtils through Dagger's Factory interface, assembling each instance from
 * nine dependencies covering identity, order, affiliate, preference and reader-management objects.
 * The constructor stores one Provider per dependency, and nothing is resolved until get. get pulls
 * every provider once and passes the results to newInstance in a fixed order. create is the static
 * way to build the factory, and newInstance lets callers that already hold all nine objects skip
 * the providers.
 */
package com.fenvevo.merchant.reader.util;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutReaderUtils_Factory implements Factory<LogoutReaderUtils> {
  /**
   * The nine Provider fields are final and set only in the constructor, and their order here
   * mirrors the LogoutReaderUtils constructor's parameter order.
   */
  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<OrderModel> orderModelProvider;

  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  /**
   * Holds a Provider of AuthRequestProvider, so calling get on this field yields the
   * AuthRequestProvider itself, not another provider.
   */
  private final Provider<AuthRequestProvider> authRequestProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  /**
   * No argument is checked here, so a null provider would raise a NullPointerException only later,
   * when get dereferences it.
   */
  public LogoutReaderUtils_Factory(Provider<IdentityModel> identityModelProvider,
      Provider<OrderModel> orderModelProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<AuthRequestProvider> authRequestProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider) {
    this.identityModelProvider = identityModelProvider;
    this.orderModelProvider = orderModelProvider;
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
    this.authRequestProvider = authRequestProvider;
    this.affiliateModelProvider = affiliateModelProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
  }

  @Override
  public LogoutReaderUtils get() {
    // Calls each provider exactly once per invocation, left to right from the identity model to
    // the reader core manager. A provider that builds a new object on every get therefore gives
    // each LogoutReaderUtils its own copy.
    return newInstance(identityModelProvider.get(), orderModelProvider.get(), identityAuthLoginToggleProvider.get(), readerPreferencesManagerProvider.get(), identityPreferencesManagerProvider.get(), authRequestProvider.get(), affiliateModelProvider.get(), rpcReaderManagerProvider.get(), readerCoreManagerProvider.get());
  }

  public static LogoutReaderUtils_Factory create(Provider<IdentityModel> identityModelProvider,
      Provider<OrderModel> orderModelProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<AuthRequestProvider> authRequestProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider) {
    // Arguments are passed by position, and because all nine Provider types differ, the compiler
    // rejects any swapped pair.
    return new LogoutReaderUtils_Factory(identityModelProvider, orderModelProvider, identityAuthLoginToggleProvider, readerPreferencesManagerProvider, identityPreferencesManagerProvider, authRequestProvider, affiliateModelProvider, rpcReaderManagerProvider, readerCoreManagerProvider);
  }

  public static LogoutReaderUtils newInstance(IdentityModel identityModel,
      OrderModel orderModel, IdentityAuthLoginToggle identityAuthLoginToggle,
      ReaderPreferencesManager readerPreferencesManager,
      IdentityPreferencesManager identityPreferencesManager,
      AuthRequestProvider authRequestProvider, AffiliateModel affiliateModel,
      rpcReaderManager rpcReaderManager, ReaderCoreManager readerCoreManager) {
    // Constructs a new LogoutReaderUtils on every call, keeping the same nine-argument order as
    // get.
    return new LogoutReaderUtils(identityModel, orderModel, identityAuthLoginToggle, readerPreferencesManager, identityPreferencesManager, authRequestProvider, affiliateModel, rpcReaderManager, readerCoreManager);
  }
}
