package com.fenvevo.merchant.reader.di.dagger

/**
 * Holds the reader graph for the SDK's static entry points and its screens, which cannot take
 * constructor injection. The host sets the graph once at start (SumUpState.init).
 */
object DaggerHandler {
    private var readerComponent: ReaderComponent? = null

    fun setReaderComponent(component: ReaderComponent) {
        readerComponent = component
    }

    fun getReaderComponent(): ReaderComponent =
        checkNotNull(readerComponent) { "The reader graph is not set up: call SumUpState.init first" }

    fun getSumUpHelperComponent(): SumUpHelperComponent = getReaderComponent()
}
