/*
 * Dagger members injector that sets the analytics field of StopAutoReceiptsNotificationModal.
 * injectMembers resolves the Analytics provider on every call and passes the value to
 * injectAnalytics, which writes the field directly. The field therefore has to be non-private, and
 * the modal must be injected before it uses analytics.
 */
package com.fenvevo.merchant.reader.autoreceipt;

import com.fenvevo.analyticskit.Analytics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class StopAutoReceiptsNotificationModal_MembersInjector implements MembersInjector<StopAutoReceiptsNotificationModal> {
  private final Provider<Analytics> analyticsProvider;

  public StopAutoReceiptsNotificationModal_MembersInjector(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<StopAutoReceiptsNotificationModal> create(
      Provider<Analytics> analyticsProvider) {
    return new StopAutoReceiptsNotificationModal_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(StopAutoReceiptsNotificationModal instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal.analytics")
  public static void injectAnalytics(StopAutoReceiptsNotificationModal instance,
      Analytics analytics) {
    // A repeated injection replaces the earlier value.
    instance.analytics = analytics;
  }
}
