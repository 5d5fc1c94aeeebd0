/*
 * Decides whether the fast contactless flow applies by combining the payment method, a beta
 * feature flag from the user configuration, and a terminal check.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.android.entities.UserConfig;
import com.torlatro.android.entities.UserInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build;

import java.util.Set;

public final class FastContactlessManagerImpl implements FastContactlessManager {

  public final boolean fastContactlessBetaFlag(final UserConfig userProfile) {
    // Each step is null-safe, so a null config, user info or beta set gives false instead of
    // throwing.
    final UserInfo userInfo = userProfile != null ? userProfile.getUserInfo() : null;
    final Set<String> beta = userInfo != null ? userInfo.getBetaFeatures() : null;
    return beta != null ? beta.contains("payments-sdk-fast-contactless-android-6") : false;
  }

  @Override
  public boolean shouldSupportFastContactlessFlow(final PaymentMethod paymentMethod, final UserConfig userConfig) {
    // All three must hold: the method is contactless, the beta flag is set, and isTorlatroTerminal
    // is false.
    return paymentMethod == PaymentMethod.Contactless
        && fastContactlessBetaFlag(userConfig)
        && !Build.Companion.isTorlatroTerminal();
  }
}
