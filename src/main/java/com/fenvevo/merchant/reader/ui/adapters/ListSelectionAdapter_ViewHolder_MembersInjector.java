/*
 * Fills the injected ImageLoader field of ListSelectionAdapter.ViewHolder, which its constructor
 * requests. A provider is stored when the injector is built through create or the constructor.
 * Each injectMembers call takes an instance from that provider and passes it to
 * injectMImageLoader, which writes the holder's public field directly.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ListSelectionAdapter_ViewHolder_MembersInjector implements MembersInjector<ListSelectionAdapter.ViewHolder> {
  private final Provider<ImageLoader> mImageLoaderProvider;

  public ListSelectionAdapter_ViewHolder_MembersInjector(Provider<ImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<ListSelectionAdapter.ViewHolder> create(
      Provider<ImageLoader> mImageLoaderProvider) {
    return new ListSelectionAdapter_ViewHolder_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(ListSelectionAdapter.ViewHolder instance) {
    // Runs once per holder, so holders get the provider's result individually; sharing depends on
    // the provider's binding.
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter.ViewHolder.mImageLoader")
  public static void injectMImageLoader(ListSelectionAdapter.ViewHolder instance,
      ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
