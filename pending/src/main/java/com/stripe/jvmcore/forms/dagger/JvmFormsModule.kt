/*
 * Dagger object module for the forms feature. It builds one health logger typed to the forms
 * domain and stage scope, then wraps it in DefaultFormsIntegrationLogger. It also supplies
 * stateless transformers, a parameter validator, and a simulated reader result maker that depends
 * on that validator. Singleton providers keep one logger per component, while @Reusable ones let
 * Dagger cache instances without promising a single one.
 */
package com.stripe.jvmcore.forms.dagger

import com.stripe.forms.DefaultSimulatedReaderResultMaker
import com.stripe.forms.SimulatedReaderResultMaker
import com.stripe.forms.logger.FormsIntegrationLogger
import com.stripe.forms.validation.CollectInputsSdkParametersValidator
import com.stripe.forms.validation.DefaultCollectInputsSdkParametersValidator
import com.stripe.jvmcore.forms.logger.DefaultFormsIntegrationLogger
import com.stripe.jvmcore.forms.transform.CollectInputsKmpModelTransformer
import com.stripe.jvmcore.forms.transform.CollectInputsParametersTransformer
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.FormsDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.StageScope

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Singleton

@Module
object JvmFormsModule {
    /**
     * The chain must run DomainedBuilder, then ScopedBuilder, then build. The four type arguments
     * must match the parameter of provideFormsIntegrationLogger exactly, or Dagger cannot resolve
     * that binding.
     */
    @Provides
    @Singleton
    internal fun provideFormsStageHealthMetrics(
        builder: HealthLoggerBuilder,
    ): HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder> = builder
        .DomainedBuilder(
            domainClass = FormsDomain::class.java,
            domainBuilderClass = FormsDomain.Builder::class.java,
            domainBuilderFactory = FormsDomain::Builder,
        )
        .ScopedBuilder(
            scopeClass = StageScope::class.java,
            scopeBuilderClass = StageScope.Builder::class.java,
            scopeBuilderFactory = StageScope::Builder,
        ).build()

    @Provides
    @Singleton
    fun provideFormsIntegrationLogger(
        stageHealthMetrics: HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder>,
    ): FormsIntegrationLogger = DefaultFormsIntegrationLogger(stageHealthMetrics)

    @Provides
    @Reusable
    fun provideCollectInputsKmpModelTransformer() = CollectInputsKmpModelTransformer()

    @Provides
    @Reusable
    fun provideCollectInputsParametersTransformer() = CollectInputsParametersTransformer()

    @Provides
    @Reusable
    fun provideCollectInputsSdkParametersValidator(): CollectInputsSdkParametersValidator =
        DefaultCollectInputsSdkParametersValidator()

    /**
     * The validator is injected from the provider above, so replacing that binding changes how
     * simulated results are validated.
     */
    @Provides
    @Reusable
    fun provideSimulatedReaderResultMaker(
        collectInputsSdkParametersValidator: CollectInputsSdkParametersValidator,
    ): SimulatedReaderResultMaker = DefaultSimulatedReaderResultMaker(collectInputsSdkParametersValidator)
}
