package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import com.fenvevo.base.common.config.BuildConfiguration
import com.fenvevo.base.common.di.BaseCommonInjectionManager
import com.fenvevo.base.common.di.dagger.BaseCommonComponent

/**
 * Holds the reader graph for the SDK's static entry points and its screens, which cannot take
 * constructor injection. The host sets the graph once at start (SumUpState.init).
 */
object DaggerHandler {
    private var readerComponent: ReaderComponent? = null

    /**
     * Builds the standalone SDK's reader graph (SumUpState.init), with the SDK's build
     * configuration.
     */
    fun createDaggerForSDK(context: Context) {
        setReaderComponent(
            SDKReaderComponent(
                context,
                BuildConfiguration("com.fenvevo.merchant.reader", false, false, "production", true, false),
            ),
        )
    }

    fun setReaderComponent(component: ReaderComponent) {
        readerComponent = component
        if (component is BaseCommonComponent) BaseCommonInjectionManager.baseCommonComponent = component
    }

    fun getReaderComponent(): ReaderComponent =
        checkNotNull(readerComponent) { "The reader graph is not set up: call SumUpState.init first" }

    fun getSumUpHelperComponent(): SumUpHelperComponent = getReaderComponent()
}
