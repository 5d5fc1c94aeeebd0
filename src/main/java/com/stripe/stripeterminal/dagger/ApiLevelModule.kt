/*
 * Provides an ApiLevelValidator that checks the host app's targetSdkVersion against a ceiling of
 * 30 and leaves the minimum SDK unchecked.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ApiLevelModule {

    @Provides
    @Singleton
    fun provideApiLevelValidator(
        @ForApplication context: Context
    ): ApiLevelValidator = object : ApiLevelValidator {

        override fun validateMinSdkVersion() {
            // No minimum SDK version check is performed.
        }

        // Example: an app with targetSdkVersion 31 calls the handler with the message and 31,
        // while at 30 or below nothing is called. The validator only reports, and leaves the
        // response to the handler.
        override fun validateTargetSdkVersion(
            onIncompatibleTargetSdkVersionDetectedHandler: (message: String?, targetSdkVersion: Int) -> Unit
        ) {
            val currentTargetSdk = context.applicationInfo.targetSdkVersion

            // Check if the target SDK version is too high for us.
            if (currentTargetSdk > 30) {
                onIncompatibleTargetSdkVersionDetectedHandler(
                    "targetSdkVersion should be <= 30 to use Terminal",
                    currentTargetSdk
                )
            }
        }
    }
}
