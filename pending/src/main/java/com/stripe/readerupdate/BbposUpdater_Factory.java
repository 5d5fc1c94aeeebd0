/*
 * Produces BbposUpdater instances that pair an ArmadaMonitor and an ArmadaIngester with a
 * BbposApplicator and three health reporters. get resolves all six providers and passes plain
 * objects to the constructor, so no provider reaches the updater itself. The Armada monitor and
 * ingester are in turn built by their own factories above, which still forward a Reader provider.
 * Apart from the monitor and ingester types, this matches BbposTmsUpdater_Factory.
 */
package com.stripe.readerupdate;

import com.stripe.readerupdate.healthreporter.ProgressStatusInstallHealthReporter;
import com.stripe.readerupdate.healthreporter.UpdateEndToEndHealthReporter;
import com.stripe.readerupdate.healthreporter.UpdateStepHealthReporter;

import javax.inject.Provider;

public final class BbposUpdater_Factory implements Provider<BbposUpdater> {
  /**
   * Monitor and ingester are the Armada variants; swapping them for the Tms ones is what
   * distinguishes BbposTmsUpdater_Factory.
   */
  private final Provider<ArmadaMonitor> monitorProvider;

  private final Provider<ArmadaIngester> ingesterProvider;

  private final Provider<BbposApplicator> applicatorProvider;

  /**
   * Health reporters for the whole update, each step and install progress, resolved separately.
   */
  private final Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider;

  private final Provider<UpdateStepHealthReporter> stepHealthReporterProvider;

  private final Provider<ProgressStatusInstallHealthReporter> installHealthReporterProvider;

  public BbposUpdater_Factory(Provider<ArmadaMonitor> monitorProvider,
      Provider<ArmadaIngester> ingesterProvider, Provider<BbposApplicator> applicatorProvider,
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
  public BbposUpdater get() {
    // A new BbposUpdater is constructed on every call, with providers queried in constructor
    // order; if one throws, the exception propagates and nothing is built.
    return newInstance(monitorProvider.get(), ingesterProvider.get(), applicatorProvider.get(), endToEndHealthReporterProvider.get(), stepHealthReporterProvider.get(), installHealthReporterProvider.get());
  }

  public static BbposUpdater_Factory create(Provider<ArmadaMonitor> monitorProvider,
      Provider<ArmadaIngester> ingesterProvider, Provider<BbposApplicator> applicatorProvider,
      Provider<UpdateEndToEndHealthReporter> endToEndHealthReporterProvider,
      Provider<UpdateStepHealthReporter> stepHealthReporterProvider,
      Provider<ProgressStatusInstallHealthReporter> installHealthReporterProvider) {
    return new BbposUpdater_Factory(monitorProvider, ingesterProvider, applicatorProvider, endToEndHealthReporterProvider, stepHealthReporterProvider, installHealthReporterProvider);
  }

  /**
   * Builds an updater from already-resolved dependencies, with the parameter order matching the
   * constructor.
   */
  public static BbposUpdater newInstance(ArmadaMonitor monitor, ArmadaIngester ingester,
      BbposApplicator applicator, UpdateEndToEndHealthReporter endToEndHealthReporter,
      UpdateStepHealthReporter stepHealthReporter,
      ProgressStatusInstallHealthReporter installHealthReporter) {
    return new BbposUpdater(monitor, ingester, applicator, endToEndHealthReporter, stepHealthReporter, installHealthReporter);
  }
}
