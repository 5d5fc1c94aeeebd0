/*
 * Declares the Hilt entry point that the fragment-level component implements, so its single method
 * can inject the fields of a ReaderWebViewFragment instance.
 */
package com.fenvevo.merchant.reader.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReaderWebViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReaderWebViewFragment_GeneratedInjector {
  void injectReaderWebViewFragment(ReaderWebViewFragment readerWebviewFragment);
}
