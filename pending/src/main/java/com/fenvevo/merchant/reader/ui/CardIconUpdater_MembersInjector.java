/*
 * Fills the ImageLoader field of a CardIconUpdater for Dagger: injectMembers fetches a loader from
 * the stored provider and writes it through injectMImageLoader. The loader has to be in place
 * before CardIconUpdater's constructor reaches populateIconView, because setAccessoryIcon calls it
 * directly.
 */
package com.fenvevo.merchant.reader.ui;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CardIconUpdater_MembersInjector implements MembersInjector<CardIconUpdater> {
  private final Provider<ImageLoader> mImageLoaderProvider;

  public CardIconUpdater_MembersInjector(Provider<ImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<CardIconUpdater> create(Provider<ImageLoader> mImageLoaderProvider) {
    return new CardIconUpdater_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(CardIconUpdater instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.CardIconUpdater.mImageLoader")
  public static void injectMImageLoader(CardIconUpdater instance, ImageLoader mImageLoader) {
    // A direct field write is possible only because mImageLoader is public; the annotation above
    // names that field.
    instance.mImageLoader = mImageLoader;
  }
}
