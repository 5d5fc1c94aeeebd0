package com.stripe.stripeterminal;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.dagger.BbposUpdateModule;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule;
import com.stripe.core.bbpos.hardware.dagger.BbposPCListenerProviderModule;
import com.stripe.core.bbpos.hardware.dagger.BbposProxyDiscoveryModule;
import com.stripe.core.bbpos.hardware.dagger.BbposTransactionModule;
import com.stripe.core.bbpos.hardware.dagger.BbposUpdateHardwareModule;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule;
import com.stripe.core.dagger.modules.SystemServiceModule;
import com.stripe.core.device.dagger.DeviceInfoModule;
import com.stripe.core.encoder.EncoderModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.dagger.ReaderUpdateListenerModule;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule;
import com.stripe.core.paymentcollection.metrics.dagger.PaymentCollectionLoggerModule;
import com.stripe.core.random.dagger.RandomModule;
import com.stripe.core.readerupdate.dagger.BbposModule;
import com.stripe.core.readerupdate.dagger.FlowUpdaterModule;
import com.stripe.core.readerupdate.dagger.HealthReporterModule;
import com.stripe.core.readerupdate.dagger.ObservabilityModule;
import com.stripe.core.readerupdate.dagger.ReaderUpdateModule;
import com.stripe.core.readerupdate.dagger.TmsModule;
import com.stripe.core.schedulers.dagger.SchedulersModule;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule;
import com.stripe.core.time.dagger.TimeModule;
import com.stripe.core.transaction.dagger.CoreTransactionModule;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.client.dagger.GatorModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.logging.dagger.CompositeTraceLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.CoreMetricLoggerModule;
import com.stripe.jvmcore.logging.dagger.CoreTraceLoggerModule;
import com.stripe.jvmcore.logging.dagger.EmptyHealthMetricsListenerModule;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logwriter.dagger.LogWriterModule;
import com.stripe.jvmcore.offlinemode.dagger.JvmOfflineModule;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule;
import com.stripe.offlinemode.dagger.OfflineLogModule;
import com.stripe.offlinemode.dagger.OfflineStorageModule;
import com.stripe.stripeterminal.dagger.AdapterModule;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ArmadaModule;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.FilesModule;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.JackrabbitModule;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.LogModule;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Entry point for assembling the terminal object graph. Only the nested Builder is exposed. The
 * modules it accepts fall into two groups: setters that keep the module in a field, and deprecated
 * setters that only null-check their argument.
 */
@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Not instantiable; all access goes through the static builder().
   */
  private DaggerTerminalComponent() {}

  /**
   * Each call returns a new Builder with all module fields null, so modules set on one builder
   * never leak into another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the component is assembled. All setters return this so they
   * can be chained in any order, and call order does not matter because each setter writes only
   * its own field.
   */
  public static final class Builder {
    /**
     * Each field starts as null and is only ever assigned a non-null module through its setter. A
     * null field therefore always means that setter was never called on this builder.
     */
    private ApiLevelModule apiLevelModule;

    private ApplicationInfoModule applicationInfoModule;

    private BbposSdkModule bbposSdkModule;

    private ClientLoggerDispatcherModule clientLoggerDispatcherModule;

    private ContextModule contextModule;

    private CoroutineSchedulerModule coroutineSchedulerModule;

    private CotsModule cotsModule;

    private EmbeddedModule embeddedModule;

    private FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule;

    private FeatureFlagModule featureFlagModule;

    private GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule;

    private HandoffClientModule handoffClientModule;

    /**
     * Typed by the same-package HttpModule, like the httpModule setter.
     */
    private HttpModule httpModule;

    private IpReaderModule ipReaderModule;

    private LocationServicesModule locationServicesModule;

    private LogLevelModule logLevelModule;

    private MetricLoggerCollectorModule metricLoggerCollectorModule;

    private NetworkConnectivityModule networkConnectivityModule;

    private OfflineModule offlineModule;

    private QuickEmvModule quickEmvModule;

    private RootAccessModule rootAccessModule;

    private StorageModule storageModule;

    private TerminalModule terminalModule;

    private TraceLoggerCollectorModule traceLoggerCollectorModule;

    /**
     * Private so that builder() is the only way to obtain an instance.
     */
    private Builder() {}

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder adapterModule(AdapterModule adapterModule) {
      // The argument is discarded, but it is still checked, so passing null throws
      // NullPointerException just as the storing setters do. Every deprecated setter below follows
      // this rule and returns this so that call chains keep compiling.
      Preconditions.checkNotNull(adapterModule);
      return this;
    }

    public Builder apiLevelModule(ApiLevelModule apiLevelModule) {
      // Each storing setter replaces any earlier value, so with repeated calls the last non-null
      // module wins. A null argument throws before the field is touched, so a value stored earlier
      // survives a failed call.
      this.apiLevelModule = Preconditions.checkNotNull(apiLevelModule);
      return this;
    }

    public Builder applicationInfoModule(ApplicationInfoModule applicationInfoModule) {
      this.applicationInfoModule = Preconditions.checkNotNull(applicationInfoModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder armadaModule(ArmadaModule armadaModule) {
      Preconditions.checkNotNull(armadaModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposDiscoveryModule(BbposDiscoveryModule bbposDiscoveryModule) {
      // Accepted only for call compatibility. Nothing is kept, so this call has no effect on what
      // the builder later holds.
      Preconditions.checkNotNull(bbposDiscoveryModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposEmvModule(BbposEmvModule bbposEmvModule) {
      Preconditions.checkNotNull(bbposEmvModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposProxyDiscoveryModule(BbposProxyDiscoveryModule bbposProxyDiscoveryModule) {
      Preconditions.checkNotNull(bbposProxyDiscoveryModule);
      return this;
    }

    /**
     * Stored. The other BBPOS setters here, for discovery, EMV, transaction, update and
     * connection, are no-ops. This one alone keeps a BBPOS module.
     */
    public Builder bbposSdkModule(BbposSdkModule bbposSdkModule) {
      this.bbposSdkModule = Preconditions.checkNotNull(bbposSdkModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposTransactionModule(BbposTransactionModule bbposTransactionModule) {
      Preconditions.checkNotNull(bbposTransactionModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposPCListenerProviderModule(BbposPCListenerProviderModule bbposPCListenerProviderModule) {
      Preconditions.checkNotNull(bbposPCListenerProviderModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposUpdateModule(BbposUpdateModule bbposUpdateModule) {
      Preconditions.checkNotNull(bbposUpdateModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposUpdateHardwareModule(BbposUpdateHardwareModule bbposUpdateHardwareModule) {
      Preconditions.checkNotNull(bbposUpdateHardwareModule);
      return this;
    }

    /**
     * Kept for the logging dispatch path. The rules are the same as every storing setter: a null
     * argument throws, and a later call overwrites.
     */
    public Builder clientLoggerDispatcherModule(
        ClientLoggerDispatcherModule clientLoggerDispatcherModule) {
      this.clientLoggerDispatcherModule = Preconditions.checkNotNull(clientLoggerDispatcherModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder compositeTraceLoggerBatchDispatcherModule(
        CompositeTraceLoggerBatchDispatcherModule compositeTraceLoggerBatchDispatcherModule) {
      Preconditions.checkNotNull(compositeTraceLoggerBatchDispatcherModule);
      return this;
    }

    /**
     * The context module is stored as given. This builder does not check which Context it wraps,
     * only that the module itself is non-null.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder coreMetricLoggerModule(CoreMetricLoggerModule coreMetricLoggerModule) {
      Preconditions.checkNotNull(coreMetricLoggerModule);
      return this;
    }

    /**
     * Stored. The metric and trace collector setters are independent of the deprecated
     * coreMetricLoggerModule and coreTraceLoggerModule calls, which keep nothing.
     */
    public Builder metricLoggerCollectorModule(MetricLoggerCollectorModule metricLoggerCollectorModule) {
      this.metricLoggerCollectorModule = Preconditions.checkNotNull(metricLoggerCollectorModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder coreTraceLoggerModule(CoreTraceLoggerModule coreTraceLoggerModule) {
      Preconditions.checkNotNull(coreTraceLoggerModule);
      return this;
    }

    /**
     * Stored, and independent of the no-op coreTraceLoggerModule setter above.
     */
    public Builder traceLoggerCollectorModule(
        TraceLoggerCollectorModule traceLoggerCollectorModule) {
      this.traceLoggerCollectorModule = Preconditions.checkNotNull(traceLoggerCollectorModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder coreTransactionModule(CoreTransactionModule coreTransactionModule) {
      Preconditions.checkNotNull(coreTransactionModule);
      return this;
    }

    public Builder coroutineSchedulerModule(CoroutineSchedulerModule coroutineSchedulerModule) {
      this.coroutineSchedulerModule = Preconditions.checkNotNull(coroutineSchedulerModule);
      return this;
    }

    public Builder cotsModule(CotsModule cotsModule) {
      this.cotsModule = Preconditions.checkNotNull(cotsModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      Preconditions.checkNotNull(deviceInfoModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deviceListenerModule(DeviceListenerModule deviceListenerModule) {
      Preconditions.checkNotNull(deviceListenerModule);
      return this;
    }

    public Builder embeddedModule(EmbeddedModule embeddedModule) {
      this.embeddedModule = Preconditions.checkNotNull(embeddedModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder emptyHealthMetricsListenerModule(
        EmptyHealthMetricsListenerModule emptyHealthMetricsListenerModule) {
      Preconditions.checkNotNull(emptyHealthMetricsListenerModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder encoderModule(EncoderModule encoderModule) {
      Preconditions.checkNotNull(encoderModule);
      return this;
    }

    /**
     * Stored, alongside featureFlagModule. The two are held in separate fields, and setting one
     * does not affect the other.
     */
    public Builder factoryImageNotSupportedFeatureFlagRepositoryModule(
        FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule) {
      this.factoryImageNotSupportedFeatureFlagRepositoryModule = Preconditions.checkNotNull(factoryImageNotSupportedFeatureFlagRepositoryModule);
      return this;
    }

    public Builder featureFlagModule(FeatureFlagModule featureFlagModule) {
      this.featureFlagModule = Preconditions.checkNotNull(featureFlagModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder filesModule(FilesModule filesModule) {
      Preconditions.checkNotNull(filesModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder gatorModule(GatorModule gatorModule) {
      Preconditions.checkNotNull(gatorModule);
      return this;
    }

    /**
     * Stored. By contrast, the similarly named compositeTraceLoggerBatchDispatcherModule setter
     * keeps nothing.
     */
    public Builder gatorMetricLoggerBatchDispatcherModule(
        GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule) {
      this.gatorMetricLoggerBatchDispatcherModule = Preconditions.checkNotNull(gatorMetricLoggerBatchDispatcherModule);
      return this;
    }

    public Builder handoffClientModule(HandoffClientModule handoffClientModule) {
      this.handoffClientModule = Preconditions.checkNotNull(handoffClientModule);
      return this;
    }

    public Builder ipReaderModule(IpReaderModule ipReaderModule) {
      this.ipReaderModule = Preconditions.checkNotNull(ipReaderModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder jackrabbitModule(JackrabbitModule jackrabbitModule) {
      Preconditions.checkNotNull(jackrabbitModule);
      return this;
    }

    public Builder locationServicesModule(LocationServicesModule locationServicesModule) {
      this.locationServicesModule = Preconditions.checkNotNull(locationServicesModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder logModule(LogModule logModule) {
      Preconditions.checkNotNull(logModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder androidLogModule(AndroidLogModule androidLogModule) {
      Preconditions.checkNotNull(androidLogModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder jvmCoreLogModule(JvmCoreLogModule jvmCoreLogModule) {
      Preconditions.checkNotNull(jvmCoreLogModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder logWriterModule(LogWriterModule logWriterModule) {
      Preconditions.checkNotNull(logWriterModule);
      return this;
    }

    public Builder logLevelModule(LogLevelModule logLevelModule) {
      this.logLevelModule = Preconditions.checkNotNull(logLevelModule);
      return this;
    }

    public Builder networkConnectivityModule(NetworkConnectivityModule networkConnectivityModule) {
      this.networkConnectivityModule = Preconditions.checkNotNull(networkConnectivityModule);
      return this;
    }

    /**
     * Stored. offlineLogModule, offlineStorageModule and jvmOfflineModule below are no-ops, so
     * only this offline module reaches a field.
     */
    public Builder offlineModule(OfflineModule offlineModule) {
      this.offlineModule = Preconditions.checkNotNull(offlineModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder offlineLogModule(OfflineLogModule offlineLogModule) {
      Preconditions.checkNotNull(offlineLogModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder offlineStorageModule(OfflineStorageModule offlineStorageModule) {
      Preconditions.checkNotNull(offlineStorageModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder jvmOfflineModule(JvmOfflineModule jvmOfflineModule) {
      Preconditions.checkNotNull(jvmOfflineModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder paymentCollectionModule(PaymentCollectionModule paymentCollectionModule) {
      Preconditions.checkNotNull(paymentCollectionModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder paymentCollectionLoggerModule(
        PaymentCollectionLoggerModule paymentCollectionLoggerModule) {
      Preconditions.checkNotNull(paymentCollectionLoggerModule);
      return this;
    }

    /**
     * Stored. The related readerUpdateListenerModule setter keeps nothing.
     */
    public Builder quickEmvModule(QuickEmvModule quickEmvModule) {
      this.quickEmvModule = Preconditions.checkNotNull(quickEmvModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder randomModule(RandomModule randomModule) {
      Preconditions.checkNotNull(randomModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposConnectionAndInfoModule(
        BbposConnectionAndInfoModule bbposConnectionAndInfoModule) {
      Preconditions.checkNotNull(bbposConnectionAndInfoModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder readerUpdateListenerModule(
        ReaderUpdateListenerModule readerUpdateListenerModule) {
      Preconditions.checkNotNull(readerUpdateListenerModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder readerUpdateModule(ReaderUpdateModule readerUpdateModule) {
      Preconditions.checkNotNull(readerUpdateModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder armadaModule(
        com.stripe.core.readerupdate.dagger.ArmadaModule armadaModule) {
      // Two overloads share the name armadaModule. This one takes the reader-update ArmadaModule,
      // whose simple name clashes with the imported com.stripe.stripeterminal.dagger.ArmadaModule,
      // so it must be written fully qualified. A call passing a bare null literal would be
      // ambiguous and would not compile, so callers must pass a typed reference.
      Preconditions.checkNotNull(armadaModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposModule(BbposModule bbposModule) {
      Preconditions.checkNotNull(bbposModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder flowUpdaterModule(FlowUpdaterModule flowUpdaterModule) {
      Preconditions.checkNotNull(flowUpdaterModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder healthReporterModule(HealthReporterModule healthReporterModule) {
      Preconditions.checkNotNull(healthReporterModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder observabilityModule(ObservabilityModule observabilityModule) {
      Preconditions.checkNotNull(observabilityModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder tmsModule(TmsModule tmsModule) {
      Preconditions.checkNotNull(tmsModule);
      return this;
    }

    /**
     * Stored. No other setter in this builder touches rootAccessModule.
     */
    public Builder rootAccessModule(RootAccessModule rootAccessModule) {
      this.rootAccessModule = Preconditions.checkNotNull(rootAccessModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder schedulersModule(SchedulersModule schedulersModule) {
      Preconditions.checkNotNull(schedulersModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder jvmSchedulersModule(JvmSchedulersModule jvmSchedulersModule) {
      Preconditions.checkNotNull(jvmSchedulersModule);
      return this;
    }

    /**
     * Stored. The offline and files storage setters are no-ops, so this is the only storage module
     * this builder holds.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder systemServiceModule(SystemServiceModule systemServiceModule) {
      Preconditions.checkNotNull(systemServiceModule);
      return this;
    }

    /**
     * Stored. The deprecated terminalSessionModule setter below keeps nothing, so it cannot stand
     * in for this one.
     */
    public Builder terminalModule(TerminalModule terminalModule) {
      this.terminalModule = Preconditions.checkNotNull(terminalModule);
      return this;
    }

    /**
     * HttpModule has no import because it lives in this same package, com.stripe.stripeterminal.
     * Moving either class to another package would need an explicit import here.
     */
    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder terminalSessionModule(TerminalSessionModule terminalSessionModule) {
      Preconditions.checkNotNull(terminalSessionModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder timeModule(TimeModule timeModule) {
      Preconditions.checkNotNull(timeModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder prodEnvironmentModule(ProdEnvironmentModule prodEnvironmentModule) {
      Preconditions.checkNotNull(prodEnvironmentModule);
      return this;
    }

  }
}
