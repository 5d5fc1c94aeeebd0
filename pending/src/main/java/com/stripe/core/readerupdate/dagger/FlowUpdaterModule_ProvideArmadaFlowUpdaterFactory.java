/*
 * Supplies the Armada-qualified ProgressFlowUpdater, built from an update monitor, an ingester
 * typed from UpdateSummary to UpdatePackage, an applicator yielding a Flow of ProgressStatus, and
 * three health reporters. get() resolves all six providers and forwards them to the static
 * provideArmadaFlowUpdater, which delegates to the FlowUpdaterModule singleton and rejects a null
 * result. The qualifier metadata keeps this binding apart from other ProgressFlowUpdater bindings
 * of the same type. The empty scope metadata records no scope, so every get() call runs the module
 * method again.
 */
package com.stripe.core.readerupdate.dagger;

import com.stripe.core.readerupdate.ProgressFlowUpdater;
import com.stripe.core.readerupdate.ProgressStatus;
import com.stripe.core.readerupdate.UpdatePackage;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.readerupdate.healthreporter.InstallHealthReporter;
import com.stripe.core.readerupdate.healthreporter.UpdateEndToEndHealthReporter;
import com.stripe.core.readerupdate.healthreporter.UpdateStepHealthReporter;
import com.stripe.core.updater.Applicator;
import com.stripe.core.updater.Ingester;
import com.stripe.core.updater.Monitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.Flow;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.Armada")
@DaggerGenerated
public final class FlowUpdaterModule_ProvideArmadaFlowUpdaterFactory implements Factory<ProgressFlowUpdater<UpdateSummary, UpdatePackage, ProgressStatus>> {
  /**
   * The monitor emits a Flow of UpdateSummary; the ingester and applicator types chain from it,
   * summary to package, then package to a Flow of ProgressStatus.
   */
  private final Provider<Monitor<Flow<UpdateSummary>>> monitorProvider;

  private final Provider<Ingester<UpdateSummary, UpdatePackage>> ingesterProvider;

  private final Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> applicatorProvider;

  private final Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider;

  private final Provider<UpdateStepHealthReporter> stepHealthReporterProvider;

  /**
   * Parameterized by ProgressStatus, the same element type the applicator's Flow emits.
   */
  private final Provider<InstallHealthReporter<ProgressStatus>> installHealthReporterProvider;

  public FlowUpdaterModule_ProvideArmadaFlowUpdaterFactory(
      Provider<Monitor<Flow<UpdateSummary>>> monitorProvider,
      Provider<Ingester<UpdateSummary, UpdatePackage>> ingesterProvider,
      Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> applicatorProvider,
      Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider,
      Provider<UpdateStepHealthReporter> stepHealthReporterProvider,
      Provider<InstallHealthReporter<ProgressStatus>> installHealthReporterProvider) {
    this.monitorProvider = monitorProvider;
    this.ingesterProvider = ingesterProvider;
    this.applicatorProvider = applicatorProvider;
    this.endToEndHealthReporterProvider = endToEndHealthReporterProvider;
    this.stepHealthReporterProvider = stepHealthReporterProvider;
    this.installHealthReporterProvider = installHealthReporterProvider;
  }

  @Override
  public ProgressFlowUpdater<UpdateSummary, UpdatePackage, ProgressStatus> get() {
    // Resolves the providers in parameter order on every call, so unscoped dependencies are built
    // anew for each updater this returns.
    return provideArmadaFlowUpdater(monitorProvider.get(), ingesterProvider.get(), applicatorProvider.get(), endToEndHealthReporterProvider.get(), stepHealthReporterProvider.get(), installHealthReporterProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same six providers in the same order; nothing is
   * resolved until get().
   */
  public static FlowUpdaterModule_ProvideArmadaFlowUpdaterFactory create(
      Provider<Monitor<Flow<UpdateSummary>>> monitorProvider,
      Provider<Ingester<UpdateSummary, UpdatePackage>> ingesterProvider,
      Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> applicatorProvider,
      Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider,
      Provider<UpdateStepHealthReporter> stepHealthReporterProvider,
      Provider<InstallHealthReporter<ProgressStatus>> installHealthReporterProvider) {
    return new FlowUpdaterModule_ProvideArmadaFlowUpdaterFactory(monitorProvider, ingesterProvider, applicatorProvider, endToEndHealthReporterProvider, stepHealthReporterProvider, installHealthReporterProvider);
  }

  public static ProgressFlowUpdater<UpdateSummary, UpdatePackage, ProgressStatus> provideArmadaFlowUpdater(
      Monitor<Flow<UpdateSummary>> monitor, Ingester<UpdateSummary, UpdatePackage> ingester,
      Applicator<UpdatePackage, Flow<ProgressStatus>> applicator,
      UpdateEndToEndHealthReporter endToEndHealthReporter,
      UpdateStepHealthReporter stepHealthReporter,
      InstallHealthReporter<ProgressStatus> installHealthReporter) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive a null updater.
    return Preconditions.checkNotNullFromProvides(FlowUpdaterModule.INSTANCE.provideArmadaFlowUpdater(monitor, ingester, applicator, endToEndHealthReporter, stepHealthReporter, installHealthReporter));
  }
}
