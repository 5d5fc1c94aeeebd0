/*
 * Provides the application Context, its files directory and that directory's absolute path, all
 * under the ForApplication qualifier.
 */
package com.stripe.stripeterminal.internal.common.dagger

import android.content.Context
import com.stripe.jvmcore.dagger.ForApplication
import dagger.Provides
import java.io.File
import javax.inject.Singleton

@dagger.Module
internal class ContextModule(context: Context) {
  /**
   * The application context is kept so that an Activity context passed in is not retained.
   */
  private val context = context.applicationContext

  @Provides
  @Singleton
  @ForApplication
  fun provideContext(): Context {
    return context
  }

  /**
   * This is not scoped, so filesDir is read again on each request.
   */
  @Provides
  @ForApplication
  fun provideFilesDirectory(): File {
    return context.filesDir
  }

  @Provides
  @ForApplication
  fun provideAppDataAbsolutePath(@ForApplication filesDirectory: File): String {
    return filesDirectory.absolutePath
  }
}
