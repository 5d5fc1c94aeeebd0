/*
 * Fills the adapter's image loader field with the ImageLoader instance that the given Toothpick
 * scope provides.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import com.nostra13.universalimageloader.core.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentSettingAdapter$$MemberInjector implements MemberInjector<PaymentSettingAdapter> {
  @Override public void inject(PaymentSettingAdapter target, Scope scope) {
    target.mImageLoader = scope.getInstance(ImageLoader.class);

  }
}
