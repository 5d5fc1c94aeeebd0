/*
 * Exposes one ReaderController under two narrower interfaces, so code asking for
 * ReaderConnectionController or ReaderInfoController receives that same object.
 */
package com.stripe.core.hardware.dagger

import com.stripe.core.hardware.ReaderConnectionController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.ReaderInfoController

import javax.inject.Singleton

object ReaderControllerModule {

    /**
     * Returns the argument itself, upcast; no wrapper is created.
     */
    @Singleton
    fun provideReaderConnectionInterface(
        readerController: ReaderController
    ): ReaderConnectionController = readerController

    @Singleton
    fun provideReaderInfoInterface(
        readerController: ReaderController
    ): ReaderInfoController = readerController
}
