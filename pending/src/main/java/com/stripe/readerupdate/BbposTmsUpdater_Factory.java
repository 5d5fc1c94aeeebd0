/*
 * Assembles a BbposTmsUpdater from a TmsMonitor, a TmsIngester and a BbposApplicator plus three
 * health reporters. Unlike the factories above, every dependency is resolved in get before
 * construction, so the updater receives concrete objects only. BbposUpdater_Factory builds the
 * same shape of updater from the Armada monitor and ingester; the applicator and reporter types
 * are shared between the two.
 */
package com.stripe.readerupdate;

import com.stripe.readerupdate.healthreporter.ProgressStatusInstallHealthReporter;
import com.stripe.readerupdate.healthreporter.UpdateEndToEndHealthReporter;
import com.stripe.readerupdate.healthreporter.UpdateStepHealthReporter;

import javax.inject.Provider;

public final class BbposTmsUpdater_Factory implements Provider<BbposTmsUpdater> {
  /**
   * The three pipeline stages: monitor, ingester and applicator. The applicator type is the same
   * one BbposUpdater_Factory uses.
   */
  private final Provider<TmsMonitor> monitorProvider;

  private final Provider<TmsIngester> ingesterProvider;

  private final Provider<BbposApplicator> applicatorProvider;

  /**
   * Three separate reporters, end-to-end, per-step and install progress, each resolved
   * independently on every get call.
   */
  private final Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider;

  private final Provider<UpdateStepHealthReporter> stepHealthReporterProvider;

  private final Provider<ProgressStatusInstallHealthReporter> installHealthReporterProvider;

  public BbposTmsUpdater_Factory(Provider<TmsMonitor> monitorProvider,
      Provider<TmsIngester> ingesterProvider, Provider<BbposApplicator> applicatorProvider,
      Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider,
      Provider<UpdateStepHealthReporter> stepHealthReporterProvider,
      Provider<ProgressStatusInstallHealthReporter> installHealthReporterProvider) {
    this.monitorProvider = monitorProvider;
    this.ingesterProvider = ingesterProvider;
    this.applicatorProvider = applicatorProvider;
    this.endToEndHealthReporterProvider = endToEndHealthReporterProvider;
    this.stepHealthReporterProvider = stepHealthReporterProvider;
    this.installHealthReporterProvider = installHealthReporterProvider;
  }

  @Override
  public BbposTmsUpdater get() {
    // Resolves all six providers in constructor order on each call and returns a new updater; a
    // provider that throws ends the call before the updater exists.
    return newInstance(monitorProvider.get(), ingesterProvider.get(), applicatorProvider.get(), endToEndHealthReporterProvider.get(), stepHealthReporterProvider.get(), installHealthReporterProvider.get());
  }

  public static BbposTmsUpdater_Factory create(Provider<TmsMonitor> monitorProvider,
      Provider<TmsIngester> ingesterProvider, Provider<BbposApplicator> applicatorProvider,
      Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider,
      Provider<UpdateStepHealthReporter> stepHealthReporterProvider,
      Provider<ProgressStatusInstallHealthReporter> installHealthReporterProvider) {
    return new BbposTmsUpdater_Factory(monitorProvider, ingesterProvider, applicatorProvider, endToEndHealthReporterProvider, stepHealthReporterProvider, installHealthReporterProvider);
  }

  /**
   * Direct construction path taking resolved values; the argument order mirrors the
   * BbposTmsUpdater constructor.
   */
  public static BbposTmsUpdater newInstance(TmsMonitor monitor, TmsIngester ingester,
      BbposApplicator applicator, UpdateEndToEndHealthReporter endToEndHealthReporter,
      UpdateStepHealthReporter stepHealthReporter,
      ProgressStatusInstallHealthReporter installHealthReporter) {
    return new BbposTmsUpdater(monitor, ingester, applicator, endToEndHealthReporter, stepHealthReporter, installHealthReporter);
  }
}
