/*
 * Repository contract for tipping-settings images: cacheImages starts caching for a gratuity
 * request type, and getCachedImage suspends until it can return a Bitmap for an image type. The
 * companion keeps one shared instance, built from an ImageUtilImpl and the user config repository,
 * both using the IO dispatcher.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3;

import android.content.Context;
import android.graphics.Bitmap;

import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder;
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public interface V3TippingSettingsImageRepository {
    /**
     * Static entry point to the companion singleton, so Java callers can reach create.
     */
    Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();
        /**
         * Holds the one instance create hands out; it is only read and written inside the
         * synchronized create.
         */
        private static V3TippingSettingsImageRepository repository;

        private Companion() {
        }

        /** Returns the shared repository, creating it on first use. */
        public final synchronized V3TippingSettingsImageRepository create(Context context) {
            ImageUtilImpl imageUtilImpl = new ImageUtilImpl(Dispatchers.getIO(), context);
            V3TippingSettingsImageRepository v3TippingSettingsImageRepository = Companion.repository;
            if (v3TippingSettingsImageRepository == null) {
                v3TippingSettingsImageRepository = new V3TippingSettingsImageRepositoryImpl(Dispatchers.getIO(), imageUtilImpl, InternalDependencyHolder.Companion.getInstance().getUserConfigRepository());
                Companion.repository = v3TippingSettingsImageRepository;
            }
            return v3TippingSettingsImageRepository;
        }
    }

    void cacheImages(GratuityRequestType gratuityRequestType);

    /**
     * Suspend function: the Bitmap comes back through the continuation.
     */
    Object getCachedImage(V3TippingSettingsImageType v3TippingSettingsImageType, Continuation<? super Bitmap> continuation);
}
