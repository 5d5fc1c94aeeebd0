/*
 * Binds ReaderError to CardReaderError in the singleton graph, so anything injecting ReaderError
 * receives a CardReaderError.
 */
package com.fenvevo.reader.core.di

import com.fenvevo.reader.core.model.CardReaderError
import com.fenvevo.reader.core.model.ReaderError
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface HiltReaderCoreModule {

    @Binds
    fun bindReaderError(readerError: CardReaderError): ReaderError
}
