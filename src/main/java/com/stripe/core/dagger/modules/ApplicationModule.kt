/*
 * Exposes the Application and objects derived from it to the Dagger graph. The providers are
 * unscoped, but each one reads from the single Application given to the constructor.
 */
package com.stripe.core.dagger.modules

import android.app.Application
import android.content.ContentResolver
import android.content.Context

import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.PackageName

import dagger.Module
import dagger.Provides

import java.io.File

@Module
class ApplicationModule(private val application: Application) {
    @Provides
    fun provideApplication(): Application = application

    /**
     * Provides the application context rather than an Activity one; ForApplication keeps it apart
     * from other Context bindings.
     */
    @ForApplication
    @Provides
    fun provideContext(): Context = application.applicationContext

    @PackageName
    @Provides
    fun providePackageName(): String = application.packageName

    @Provides
    fun provideContentResolver(): ContentResolver = application.contentResolver

    @ForApplication
    @Provides
    fun provideFilesDirectory(): File = application.filesDir
}
