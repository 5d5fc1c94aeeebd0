/*
 * Provides one shared UpdateManager and an UpdateInstaller to the Dagger graph. The installer is
 * built from four inputs: the dispatcher qualified as Updates, an applicator that turns an
 * UpdatePackage into a flow of ProgressStatus, an ingester that turns an UpdateSummary into an
 * UpdatePackage, and a logger created for the UpdateInstaller type.
 */
package com.stripe.core.readerupdate.dagger

import com.stripe.core.readerupdate.ProgressStatus
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateInstallerImpl
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.core.readerupdate.UpdatePackage
import com.stripe.core.readerupdate.UpdateSummary
import com.stripe.core.updater.Applicator
import com.stripe.core.updater.Ingester
import com.stripe.jvmcore.dagger.Updates
import com.stripe.logging.terminal.log.LoggerFactory

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

@Module
object CoreUpdateModule {

    /**
     * Singleton scope means every injection point in the component receives the same UpdateManager
     * instance.
     */
    @Provides
    @Singleton
    fun provideUpdateManager(): UpdateManager {
        return UpdateManager()
    }

    @Provides
    @Singleton
    fun provideUpdateInstaller(
        @Updates dispatcher: CoroutineDispatcher,
        bbposApplicator: Applicator<UpdatePackage, Flow<ProgressStatus>>,
        armadaIngester: Ingester<UpdateSummary, UpdatePackage>,
        loggerFactory: LoggerFactory
    ): UpdateInstaller {
        // The arguments are passed by position, so their order must match the UpdateInstallerImpl
        // constructor parameters.
        return UpdateInstallerImpl(
            dispatcher,
            bbposApplicator,
            armadaIngester,
            loggerFactory.create(UpdateInstaller::class)
        )
    }
}
