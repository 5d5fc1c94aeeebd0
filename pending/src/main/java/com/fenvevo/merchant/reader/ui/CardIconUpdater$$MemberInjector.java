/*
 * Fills the image loader field of a CardIconUpdater with the ImageLoader instance that the given
 * Toothpick scope resolves.
 */
package com.fenvevo.merchant.reader.ui;

import com.nostra13.universalimageloader.core.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardIconUpdater$$MemberInjector implements MemberInjector<CardIconUpdater> {
  @Override public void inject(CardIconUpdater target, Scope scope) {
    target.mImageLoader = scope.getInstance(ImageLoader.class);
  }
}
