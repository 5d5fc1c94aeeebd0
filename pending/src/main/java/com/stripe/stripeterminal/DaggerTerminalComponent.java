/*
 * Builds the terminal SDK's dependency-injection graph from 24 module objects. Builder collects
 * the modules, creates defaults for the optional ones, and requires the context, log level,
 * offline and terminal modules. build() then passes all 24 to TerminalComponentImpl. That
 * constructor runs initialize, initialize2 and initialize3 in order, and each one assigns Provider
 * fields that later steps read. Two DelegateFactory placeholders close the cycles around the
 * terminal session and the payment collection coordinator. Construction calls no get(), so objects
 * exist only once a getter such as getTerminal() pulls them, and bindings wrapped in DoubleCheck
 * are then shared for the life of the component.
 */
package com.stripe.stripeterminal;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;
import com.squareup.moshi.Moshi;
import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposDeviceControllerImpl;
import com.stripe.core.bbpos.BbposDeviceOtaController;
import com.stripe.core.bbpos.BbposDeviceOtaController_Factory;
import com.stripe.core.bbpos.BbposOtaListener;
import com.stripe.core.bbpos.BbposOtaListener_Factory;
import com.stripe.core.bbpos.BbposReaderUpdateController;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBBDeviceControllerFactory;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBBDeviceControllerListenerFactory;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBbposDeviceController$sdk_releaseFactory;
import com.stripe.core.bbpos.dagger.BbposUpdateModule;
import com.stripe.core.bbpos.dagger.BbposUpdateModule_ProvideBBDeviceOTAControllerFactory;
import com.stripe.core.bbpos.dagger.BbposUpdateModule_ProvideUpdateController$sdk_releaseFactory;
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener;
import com.stripe.core.bbpos.hardware.BbposPaymentCollector;
import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.CardRemovalChecker;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistryImpl;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule_ProvideBbposReaderConnectionControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule_ProvideBbposReaderInfoControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposBluetoothDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposBluetoothScannerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposUsbDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothAdapterFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothLeScannerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideDefaultBluetoothDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvideCardRemovalChecker$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvidePaymentCollector$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposPCListenerProviderModule;
import com.stripe.core.bbpos.hardware.dagger.BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposProxyDiscoveryModule;
import com.stripe.core.bbpos.hardware.dagger.BbposProxyDiscoveryModule_ProvideDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposTransactionModule;
import com.stripe.core.bbpos.hardware.dagger.BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposUpdateHardwareModule;
import com.stripe.core.bbpos.hardware.dagger.BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule_ProvidesDeviceListenerSet$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter_Factory;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothScanner;
import com.stripe.core.bbpos.hardware.discovery.BbposProxyDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.BbposUsbDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.emv.BbposKernelController;
import com.stripe.core.dagger.modules.SystemServiceModule;
import com.stripe.core.dagger.modules.SystemServiceModule_ProvideConnectivityManagerFactory;
import com.stripe.core.dagger.modules.SystemServiceModule_ProvideUsbManagerFactory;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.BuildValuesFactory;
import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeParser;
import com.stripe.core.device.dagger.DeviceInfoModule;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideBuildValuesFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideBuildValuesFactoryFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeParserFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideDeviceInfoRepositoryFactory;
import com.stripe.core.encoder.EncoderModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesReaderFeatureFlagsFactory;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CanceledKernelInterface;
import com.stripe.core.hardware.emv.CanceledKernelInterface_Factory;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.CombinedKernelInterface_Factory;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate_Factory;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate_Factory;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator_Factory;
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver;
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver;
import com.stripe.core.hardware.paymentcollection.PinButtonsRepository;
import com.stripe.core.hardware.paymentcollection.PinButtonsRepository_Factory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.dagger.ReaderUpdateListenerModule;
import com.stripe.core.hardware.reactive.dagger.ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler_Factory;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener_Factory;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener_Factory;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener_Factory;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener_Factory;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener_Factory;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateListener;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl;
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine_Factory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentCollectionEventDelegateFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentEventReceiverFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidesManualEntryEventReceiverFactory;
import com.stripe.core.paymentcollection.manualentry.ConfigureReaderHandler;
import com.stripe.core.paymentcollection.manualentry.ConfigureReaderHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler;
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler;
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler;
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.FinishedHandler;
import com.stripe.core.paymentcollection.manualentry.FinishedHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ManualEntryLoggerInterface;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine_Factory;
import com.stripe.core.paymentcollection.manualentry.PanEntryHandler;
import com.stripe.core.paymentcollection.manualentry.PanEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ZipCodeHandler;
import com.stripe.core.paymentcollection.manualentry.ZipCodeHandler_Factory;
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger;
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.paymentcollection.metrics.EventLoggers_Factory;
import com.stripe.core.paymentcollection.metrics.ManualEntryLogger;
import com.stripe.core.paymentcollection.metrics.ManualEntryLogger_Factory;
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger;
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger_Factory;
import com.stripe.core.paymentcollection.metrics.StageEventLogger;
import com.stripe.core.paymentcollection.metrics.StageEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.TippingLogger;
import com.stripe.core.paymentcollection.metrics.TippingLogger_Factory;
import com.stripe.core.paymentcollection.metrics.dagger.PaymentCollectionLoggerModule;
import com.stripe.core.paymentcollection.metrics.dagger.PaymentCollectionLoggerModule_ProvidesManualEntryEventLogger$paymentcollection_releaseFactory;
import com.stripe.core.random.dagger.RandomModule;
import com.stripe.core.random.dagger.RandomModule_ProvideRandomFactory;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.readerconnection.ConnectionManager_Factory;
import com.stripe.core.readerupdate.BbposAssetInstallProcessor;
import com.stripe.core.readerupdate.ProgressStatus;
import com.stripe.core.readerupdate.UpdateClient;
import com.stripe.core.readerupdate.UpdateClient_Factory;
import com.stripe.core.readerupdate.UpdateInstaller;
import com.stripe.core.readerupdate.UpdateInstaller_Factory;
import com.stripe.core.readerupdate.UpdateManager;
import com.stripe.core.readerupdate.UpdateManager_Factory;
import com.stripe.core.readerupdate.UpdatePackage;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.readerupdate.dagger.ArmadaModule_ProvideArmadaIngesterFactory;
import com.stripe.core.readerupdate.dagger.BbposModule;
import com.stripe.core.readerupdate.dagger.BbposModule_ProvideBbposApplicatorFactory;
import com.stripe.core.readerupdate.dagger.BbposModule_ProvideBbposAssetInstallProcessorFactory;
import com.stripe.core.readerupdate.dagger.FlowUpdaterModule;
import com.stripe.core.readerupdate.dagger.HealthReporterModule;
import com.stripe.core.readerupdate.dagger.ObservabilityModule;
import com.stripe.core.readerupdate.dagger.ObservabilityModule_ProvideEndToEndHealthLoggerFactory;
import com.stripe.core.readerupdate.dagger.ReaderUpdateModule;
import com.stripe.core.readerupdate.dagger.TmsModule;
import com.stripe.core.schedulers.dagger.SchedulersModule;
import com.stripe.core.schedulers.dagger.SchedulersModule_ProvideMainDispatcherFactory;
import com.stripe.core.storage.AndroidKeyValueStore;
import com.stripe.core.storage.AndroidKeyValueStore_Factory;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule_ProvidePlatformLogWriterFactory;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule_ProvideScheduledExecutorServiceFactory;
import com.stripe.core.time.dagger.TimeModule;
import com.stripe.core.time.dagger.TimeModule_ProvideClockFactory;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.SettingsRepository_Factory;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.core.transaction.TransactionRepository_Factory;
import com.stripe.core.transaction.dagger.CoreTransactionModule;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideAuthenticatedRestClientFactory;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideTransactionManagerFactory;
import com.stripe.core.updater.Applicator;
import com.stripe.core.updater.Ingester;
import com.stripe.cots.common.SimulatedCotsClient;
import com.stripe.cots.common.compatibility.PreFlightChecks;
import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideSchedulerFactory;
import com.stripe.jvmcore.batchdispatcher.schedulers.CoroutineScheduler;
import com.stripe.jvmcore.client.dagger.GatorModule;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideCrpcClientFactory;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideGatorApiFactory;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideServiceUrlProviderFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvidesClientLoggerObservabilityDataDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CrpcServiceResolver;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.crpcclient.interfaces.RpcSessionTokenProvider;
import com.stripe.jvmcore.device.DefaultActiveReaderConfigRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.device.dagger.ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule;
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory;
import com.stripe.jvmcore.gator.GatorEventDispatcher;
import com.stripe.jvmcore.gator.GatorEventDispatcher_Factory;
import com.stripe.jvmcore.gator.GatorTraceDispatcher;
import com.stripe.jvmcore.gator.GatorTraceDispatcher_Factory;
import com.stripe.jvmcore.hardware.dagger.EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultMetricLogger_Factory;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger_Factory;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.HealthLoggerBuilder_Factory;
import com.stripe.jvmcore.logging.HealthMetricListenersProvider;
import com.stripe.jvmcore.logging.dagger.CompositeTraceLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.CompositeTraceLoggerBatchDispatcherModule_ProvidesBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.CoreMetricLoggerModule;
import com.stripe.jvmcore.logging.dagger.CoreTraceLoggerModule;
import com.stripe.jvmcore.logging.dagger.EmptyHealthMetricsListenerModule;
import com.stripe.jvmcore.logging.dagger.EmptyHealthMetricsListenerModule_ProvideHealthMetricListenersProviderFactory;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.logging.terminal.contracts.LogInitializer;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideDefaultLogInitializerFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideFlushDelayFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideGsonFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideLogFlusherFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideTraceManagerFactory;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule_ProvideLogLevelFactory;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.DeviceRoleLogUploader;
import com.stripe.jvmcore.logging.terminal.log.DeviceRoleLogUploader_Factory;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.logginginterceptors.ApiLogPointInterceptor;
import com.stripe.jvmcore.logginginterceptors.ApiLogPointInterceptor_Factory;
import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor;
import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor_Factory;
import com.stripe.jvmcore.loggingmodels.LogLevel;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.TerminalLogWriter;
import com.stripe.jvmcore.logwriter.dagger.LogWriterModule;
import com.stripe.jvmcore.logwriter.dagger.LogWriterModule_ProvideTerminalLogWriterFactory;
import com.stripe.jvmcore.offlinemode.dagger.JvmOfflineModule;
import com.stripe.jvmcore.offlinemode.storage.DefaultOfflineKeyValueStore;
import com.stripe.jvmcore.offlinemode.storage.DefaultOfflineKeyValueStore_Factory;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator_Factory;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.restclient.RestInterceptor;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideAppScopeFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideComputationDispatcherFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoSchedulerFactory;
import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.jvmcore.storage.SharedPrefs_Factory;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.jvmcore.terminal.api.PosInfoFactory_Factory;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository_Factory;
import com.stripe.jvmcore.time.Clock;
import com.stripe.jvmcore.transaction.ChargeAttemptManager;
import com.stripe.jvmcore.transaction.ChargeAttemptManager_Factory;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.DefaultOfflineEventHandler_Factory;
import com.stripe.offlinemode.OfflineUUIDGenerator_Factory;
import com.stripe.offlinemode.cipher.OfflineAesKeyProvider_Factory;
import com.stripe.offlinemode.cipher.OfflineCipherProvider_Factory;
import com.stripe.offlinemode.dagger.DefaultOfflineRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideDefaultOfflineForwardingApiClient$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideMoshiFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineHelperModule_Companion_ProvideOfflineDbReaperFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideEndToEndLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineDiscreteLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineLogRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineStageLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceHelperFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceManagerFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideCoroutineDispatcherFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideDefaultOfflineRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideForwardingOfflineRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideOfflineDatabaseFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideOfflineRepositoryFactoryFactory;
import com.stripe.offlinemode.forwarding.DefaultOfflineConnectionService;
import com.stripe.offlinemode.forwarding.DefaultOfflineConnectionService_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflineCredentialsProvider;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingApiClient;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingDelayCalculator;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingDelayCalculator_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingManager;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingManager_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService;
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService_Factory;
import com.stripe.offlinemode.forwarding.OfflineCredentialsProviderProxy;
import com.stripe.offlinemode.helpers.DefaultOfflineApiLevelChecker_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineRequestHelper_Factory;
import com.stripe.offlinemode.helpers.OfflineDatabaseReaper;
import com.stripe.offlinemode.log.DefaultOfflineTraceManager;
import com.stripe.offlinemode.log.OfflineForwardingTraceLogger;
import com.stripe.offlinemode.storage.OfflineDatabase;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.offlinemode.storage.UnsupportedOfflineRepository_Factory;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.api.gator.GatorApi;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.api.sdk.JackRabbitApi;
import com.stripe.proto.model.config.ReaderFeatureFlags;
import com.stripe.proto.model.rest.UserAgent;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.sentry.http.ErrorReporter;
import com.stripe.stripeterminal.dagger.AdapterModule;
import com.stripe.stripeterminal.dagger.AdapterModule_ProvideSimulatorConfigurationRepositoryFactory;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApiLevelModule_ProvideApiLevelValidatorFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvideApplicationInformationFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvidePlatformDeviceInfoFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvideUserAgentFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideArmadaApi$core_publishFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideCrpcClient$core_publishFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideServiceUrl$core_publishFactory;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.ContextModule_ProvideContextFactory;
import com.stripe.stripeterminal.dagger.ContextModule_ProvideFilesDirectoryFactory;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.CotsModule_IsCotsAdapterIncludedFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideCotsClientFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideCotsProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvidePreflightChecksFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideSimulatedCotsClientFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideSimulatedCotsProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.EmbeddedModule_ProvideEmbeddedAdapterFactory;
import com.stripe.stripeterminal.dagger.FilesModule;
import com.stripe.stripeterminal.dagger.FilesModule_ProvideFilesRestClientFactory;
import com.stripe.stripeterminal.dagger.FilesModule_ProvideFilesServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.HandoffClientModule_ProvideCurrentActivityTrackerFactory;
import com.stripe.stripeterminal.dagger.HandoffClientModule_ProvideHandoffReaderControllerFactory;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.IpReaderModule_ProvideIpReaderControllerFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideCrpcClientBuilderFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideDistributedTracingInterceptorFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideInetAddressValidatorFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideInternetReaderDnsFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideJackrabbitApiResolverFactory;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.LocationServicesModule_ProvideLocationServicesValidatorFactory;
import com.stripe.stripeterminal.dagger.LogModule;
import com.stripe.stripeterminal.dagger.LogModule_ProvideApiLogPointInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideBluetoothConnectivityHealthLoggerFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideClientLoggerApiFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideCrpcClientFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideCrpcLogPointInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideDeviceUuidFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideLogRoleFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideLogUploaderFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideObservabilityClientFailuresInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideRpcSessionTokenProvider$core_publishFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideUsbConnectivityHealthLoggerFactory;
import com.stripe.stripeterminal.dagger.MainlandModule_Companion_ProvideRestClientFactory;
import com.stripe.stripeterminal.dagger.MainlandModule_Companion_ProvideServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory;
import com.stripe.stripeterminal.dagger.OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.OfflineModule_BindsOfflineListener$core_publishFactory;
import com.stripe.stripeterminal.dagger.OfflineModule_ProvideHealthCheckHttpUrlFactory;
import com.stripe.stripeterminal.dagger.OfflineModule_ProvideProxyOfflineListenerFactory;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.RootAccessModule_ProvideRootAccessDetectorFactory;
import com.stripe.stripeterminal.dagger.RootAccessModule_ProvideRootBeerFactory;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.StorageModule_ProvideBluetoothDeviceNameRepositoryFactory;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideCollectInputsExternalModelTransformerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideConnectionTokenProviderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideEpochProviderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyRemoteReaderControllerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyResourceRepositoryFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyTerminalListenerProxyFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideReaderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideRemoteReaderAdapterFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideSingleThreadExecutorServiceFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalListenerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalSessionFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionDispatcherFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionExecutorFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionSchedulerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideUpdateDispatcherFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideUpdateSchedulerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvidesDebugFlavorFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvidesSupportedLanguagesFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_SentryFactory;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.NetworkStatus;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.LocationHandler_Factory;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.CotsAdapter;
import com.stripe.stripeterminal.internal.common.adapter.CotsClient;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper_Factory;
import com.stripe.stripeterminal.internal.common.adapter.RemoteReaderAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedIpAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedIpAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.ApiClient_Factory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory_Factory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory_Factory;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager_Factory;
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;
import com.stripe.stripeterminal.internal.common.callable.ProxyTerminalListener;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeNetworkHealthChecker;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeNetworkHealthChecker_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.NetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineStableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineUnstableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineUnstableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineStableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineUnstableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineUnstableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerStateMachine;
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerStateMachine_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.UnknownHandler;
import com.stripe.stripeterminal.internal.common.connectivity.UnknownHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvideNetworkConnectivityFlowFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory;
import com.stripe.stripeterminal.internal.common.crpc.CrpcLogPointInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.CrpcLogPointInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.crpc.LoggingRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo_Factory;
import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator;
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.internal.common.introspection.RootAccessDetector;
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller;
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller_Factory;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.IpReaderController;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ProxyRemoteReaderController;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter_Factory;
import com.stripe.stripeterminal.internal.common.resourcerepository.OfflineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.OfflineDirectResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator_Factory;
import com.stripe.stripeterminal.internal.common.terminalsession.DefaultIpReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSession;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule_BindReaderActivator$terminalsession_releaseFactory;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule_ProvideDefaultIpReaderActivator$terminalsession_releaseFactory;
import com.stripe.stripeterminal.internal.common.terminalsession.transform.CollectInputsExternalModelTransformer;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository_Factory;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ReaderInfoHandler;
import com.stripe.stripeterminal.internal.common.transaction.ReaderInfoHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.RemoveHandler;
import com.stripe.stripeterminal.internal.common.transaction.RemoveHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.SessionHandler;
import com.stripe.stripeterminal.internal.common.transaction.SessionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.TippingSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.TippingSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine_Factory;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager_Factory;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Entry point for assembling the terminal object graph. Only the nested Builder is exposed. The
 * modules it accepts fall into two groups: setters that keep the module in a field, and deprecated
 * setters that only null-check their argument.
 * Entry point for the terminal object graph. The implementation class is private, so callers only
 * ever hold the TerminalComponent interface returned by Builder.build().
 * The implementation class and its constructor are private. Code outside reaches the component
 * only through this outer class.
 */
@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Blocks instantiation. This outer class has no fields and only holds builder() and the two
   * nested classes.
   */
  private DaggerTerminalComponent() {}

  /**
   * Each call returns an independent Builder. Components built from different builders share no
   * scoped instances, so each one would create its own Terminal, OkHttpClient and device
   * controller.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the component is assembled. All setters return this so they
   * can be chained in any order, and call order does not matter because each setter writes only
   * its own field.
   * Collects module instances before the graph is built. Any module left unset is filled in by
   * build(), except the four that build() checks.
   */
  public static final class Builder {
    /**
     * Stays null unless apiLevelModule(...) runs, and then build() creates a default. Its only
     * consumer is the API level validator binding, wired near the top of initialize.
     */
    private ApiLevelModule apiLevelModule;

    /**
     * Feeds three bindings: ApplicationInformation, PlatformDeviceInfo and UserAgent. The
     * UserAgent binding is unscoped, so every get() asks this module again.
     */
    private ApplicationInfoModule applicationInfoModule;

    /**
     * Supplies the device controller listener, the device controller and the
     * BbposDeviceControllerImpl wrapper, all wired in the first lines of initialize2.
     */
    private BbposSdkModule bbposSdkModule;

    /**
     * Used by four bindings of the client-logger path: the trace dispatcher, the observability
     * data collector, the observability data dispatcher, and the batch dispatcher that joins the
     * last two.
     */
    private ClientLoggerDispatcherModule clientLoggerDispatcherModule;

    /**
     * Required, with no default. Provides the Context binding that most Android-facing bindings
     * depend on. It also provides the files directory read by the metric, trace and observability
     * collectors.
     */
    private ContextModule contextModule;

    /**
     * Supplies the general CoroutineScheduler and the client-logger scheduler. Both are built from
     * the app scope, the main dispatcher and the log writer.
     */
    private CoroutineSchedulerModule coroutineSchedulerModule;

    /**
     * Copied into TerminalComponentImpl.cotsModule as well as used during wiring, because
     * getCotsAdapter calls it directly rather than through a provider.
     */
    private CotsModule cotsModule;

    /**
     * Consumed only by the embedded adapter binding in initialize3.
     */
    private EmbeddedModule embeddedModule;

    /**
     * Creates the FeatureFlagsRepository over SharedPrefs. Every feature flag binding in the graph
     * reads this repository, either directly or through ReaderFeatureFlags.
     */
    private FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule;

    /**
     * Turns the flag repository into ReaderFeatureFlags and the individual Boolean flags. Each of
     * these bindings is unscoped, so every get() reruns the module method.
     */
    private FeatureFlagModule featureFlagModule;

    /**
     * Builds the BatchDispatcher behind DefaultMetricLogger from the metric collector, the Gator
     * event dispatcher, the coroutine scheduler and the log writer.
     */
    private GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule;

    /**
     * Supplies the CurrentActivityTracker and the handoff RemoteReaderController. That controller
     * is handed to the proxy remote reader controller together with the IP reader controller.
     */
    private HandoffClientModule handoffClientModule;

    /**
     * Typed by the same-package HttpModule, like the httpModule setter.
     * HttpModule lives in this same package, which is why it needs no import.
     */
    private HttpModule httpModule;

    /**
     * Builds the IpReaderController from the API client, the Jackrabbit resolver, the remote
     * reader request context, the flag repository, the status manager and the reader activator.
     */
    private IpReaderModule ipReaderModule;

    /**
     * Its only consumer is the location services validator, which is both returned by
     * getLocationValidator and passed to the terminal session.
     */
    private LocationServicesModule locationServicesModule;

    /**
     * Required, with no default. Its LogLevel binding is unscoped and is read only by the
     * TerminalLogWriter factory.
     */
    private LogLevelModule logLevelModule;

    /**
     * Provides the Collector for metric events, placed under the files directory from
     * ContextModule.
     */
    private MetricLoggerCollectorModule metricLoggerCollectorModule;

    /**
     * Sits between DefaultNetworkConnectivityRepository and its users. It exposes the repository,
     * a Boolean availability value and a Flow of connectivity, each as an unscoped binding.
     */
    private NetworkConnectivityModule networkConnectivityModule;

    /**
     * Required, with no default. Supplies the ProxyOfflineListener, the OfflineListener binding
     * and the health-check HttpUrl read by DefaultStripeNetworkHealthChecker.
     */
    private OfflineModule offlineModule;

    /**
     * Builds the two quick EMV kernel automators. The traditional and canceled kernels come from
     * their own factories, not from this module.
     */
    private QuickEmvModule quickEmvModule;

    /**
     * Creates the RootBeer instance from Context and wraps it in the RootAccessDetector that
     * getRootAccessDetector returns.
     */
    private RootAccessModule rootAccessModule;

    /**
     * Its only consumer is the BluetoothDeviceNameRepository, backed by SharedPrefs and passed to
     * the Bluetooth adapters and the session.
     */
    private StorageModule storageModule;

    /**
     * Required, with no default. Feeds more bindings than any other module: Terminal,
     * TerminalSession, listeners, executors, schedulers, dispatchers, the adapter and resource
     * repository proxies, and the Reader.
     */
    private TerminalModule terminalModule;

    /**
     * Provides the Collector for trace spans. It reads the same files directory as the metric
     * collector.
     */
    private TraceLoggerCollectorModule traceLoggerCollectorModule;

    /**
     * Private, so a Builder can be obtained only through DaggerTerminalComponent.builder().
     */
    private Builder() {}

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder adapterModule(AdapterModule adapterModule) {
      // The module object is discarded. Its one binding in this graph, the simulator configuration
      // repository, comes from a static factory that takes no module argument.
      Preconditions.checkNotNull(adapterModule);
      return this;
    }

    /**
     * checkNotNull throws NullPointerException before the field is written, so a rejected call
     * leaves any earlier module in place. A later successful call replaces the stored module.
     */
    public Builder apiLevelModule(ApiLevelModule apiLevelModule) {
      this.apiLevelModule = Preconditions.checkNotNull(apiLevelModule);
      return this;
    }

    /**
     * A replacement module changes the ApplicationInformation seen by the POS info factory, the
     * Plymouth request context, the log uploader's device UUID and the user agent.
     */
    public Builder applicationInfoModule(ApplicationInfoModule applicationInfoModule) {
      this.applicationInfoModule = Preconditions.checkNotNull(applicationInfoModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder armadaModule(ArmadaModule armadaModule) {
      // Its crpc client, service URL and ArmadaApi bindings are reached through static factories
      // that need no module instance, so only the null check remains.
      Preconditions.checkNotNull(armadaModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposDiscoveryModule(BbposDiscoveryModule bbposDiscoveryModule) {
      // The discovery bindings, including the Bluetooth adapter and the LE scanner, come from
      // static factories that take no module instance.
      Preconditions.checkNotNull(bbposDiscoveryModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposEmvModule(BbposEmvModule bbposEmvModule) {
      // The kernel controller, card removal checker and payment collector bindings use static
      // factories, so the passed instance has nothing to feed.
      Preconditions.checkNotNull(bbposEmvModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder bbposProxyDiscoveryModule(BbposProxyDiscoveryModule bbposProxyDiscoveryModule) {
      // Its discovery controller factory takes the three discovery controllers but no module
      // argument.
      Preconditions.checkNotNull(bbposProxyDiscoveryModule);
      return this;
    }

    /**
     * Stored and later handed to the three factories at the start of initialize2. The device
     * controller it yields is shared because it is wrapped in DoubleCheck.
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
      // The BbposTransactionListener binding is built through a static factory, so the argument is
      // only null-checked.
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
      // The OTA controller and update controller factories take no module instance.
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

    public Builder clientLoggerDispatcherModule(
        ClientLoggerDispatcherModule clientLoggerDispatcherModule) {
      // A replacement module changes how client-logger traces and observability data are collected
      // and dispatched. Metric events take a separate path through
      // GatorMetricLoggerBatchDispatcherModule.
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

    public Builder contextModule(ContextModule contextModule) {
      // Must be called before build(), since no default ContextModule is ever created.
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

    public Builder metricLoggerCollectorModule(MetricLoggerCollectorModule metricLoggerCollectorModule) {
      // A replacement module changes where metric events are staged before the Gator batch
      // dispatcher sends them.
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

    public Builder traceLoggerCollectorModule(
        TraceLoggerCollectorModule traceLoggerCollectorModule) {
      // A replacement module changes the span collector that feeds the composite trace batch
      // dispatcher.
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
      // Both scheduler bindings of this module are read by batch dispatchers: one for metrics and
      // traces, one for observability data.
      this.coroutineSchedulerModule = Preconditions.checkNotNull(coroutineSchedulerModule);
      return this;
    }

    public Builder cotsModule(CotsModule cotsModule) {
      // Stored here and later copied into TerminalComponentImpl.cotsModule, so the wired bindings
      // and getCotsAdapter use this same object.
      this.cotsModule = Preconditions.checkNotNull(cotsModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      // The device info repository and build-value bindings all use static factories.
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
      // Replaces the default module that builds the embedded Adapter from Context.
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

    public Builder factoryImageNotSupportedFeatureFlagRepositoryModule(
        FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule) {
      // The flag repository built from this module backs the update client, the Armada ingester,
      // the trace loggers, the IP reader controller, the adapters and the session.
      this.factoryImageNotSupportedFeatureFlagRepositoryModule = Preconditions.checkNotNull(factoryImageNotSupportedFeatureFlagRepositoryModule);
      return this;
    }

    public Builder featureFlagModule(FeatureFlagModule featureFlagModule) {
      // Every Boolean feature flag binding and ReaderFeatureFlags pass through this module.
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

    public Builder gatorMetricLoggerBatchDispatcherModule(
        GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule) {
      // The only binding from this module is the metric BatchDispatcher, which makes it the place
      // to change how metric batches leave the device.
      this.gatorMetricLoggerBatchDispatcherModule = Preconditions.checkNotNull(gatorMetricLoggerBatchDispatcherModule);
      return this;
    }

    public Builder handoffClientModule(HandoffClientModule handoffClientModule) {
      // Provides two bindings: the CurrentActivityTracker and the handoff reader controller.
      this.handoffClientModule = Preconditions.checkNotNull(handoffClientModule);
      return this;
    }

    public Builder ipReaderModule(IpReaderModule ipReaderModule) {
      // The resulting IpReaderController is wrapped in DoubleCheck, so one instance backs every
      // remote reader path.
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
      // The validator this module builds is passed to the terminal session and returned by
      // getLocationValidator.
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
      // Must be called before build(), since a missing LogLevelModule is an error and is never
      // defaulted.
      this.logLevelModule = Preconditions.checkNotNull(logLevelModule);
      return this;
    }

    public Builder networkConnectivityModule(NetworkConnectivityModule networkConnectivityModule) {
      // All three connectivity bindings built from this module are unscoped, so each get() goes
      // back to it.
      this.networkConnectivityModule = Preconditions.checkNotNull(networkConnectivityModule);
      return this;
    }

    public Builder offlineModule(OfflineModule offlineModule) {
      // Must be called before build(). This module supplies the listener proxy used across offline
      // storage, forwarding and connectivity.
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

    public Builder quickEmvModule(QuickEmvModule quickEmvModule) {
      // Replaces the module that builds the quick and quick-with-auth-response kernel automators
      // inside CombinedKernelInterface.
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
      // Overload for the readerupdate ArmadaModule, next to the one taking the stripeterminal
      // ArmadaModule. A bare null argument does not compile because neither parameter type is more
      // specific, so a caller must cast.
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

    public Builder rootAccessModule(RootAccessModule rootAccessModule) {
      // Replaces both the RootBeer and RootAccessDetector bindings, since the detector is built
      // from this module's RootBeer.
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

    public Builder storageModule(StorageModule storageModule) {
      // Replaces the module behind BluetoothDeviceNameRepository.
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

    public Builder terminalModule(TerminalModule terminalModule) {
      // Must be called before build(). Nearly every top-level object, including Terminal and
      // TerminalSession, comes from this module.
      this.terminalModule = Preconditions.checkNotNull(terminalModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      // Replaces the module whose OkHttpClient is shared by every network client in the graph.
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

    // Modules that were not set fall back to defaults; context, log level, offline and terminal modules are required.
    public TerminalComponent build() {
      // Defaults are written into the builder's own fields, so a second build() on the same
      // Builder reuses these module objects. Each TerminalComponentImpl still creates its own
      // scoped instances.
      if (apiLevelModule == null) {
        apiLevelModule = new ApiLevelModule();
      }
      if (applicationInfoModule == null) {
        applicationInfoModule = new ApplicationInfoModule();
      }
      if (bbposSdkModule == null) {
        bbposSdkModule = new BbposSdkModule();
      }
      if (clientLoggerDispatcherModule == null) {
        clientLoggerDispatcherModule = new ClientLoggerDispatcherModule();
      }
      // Throws IllegalStateException when contextModule is null. The four defaults above are
      // already stored by then, and no component is created.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (metricLoggerCollectorModule == null) {
        metricLoggerCollectorModule = new MetricLoggerCollectorModule();
      }
      if (traceLoggerCollectorModule == null) {
        traceLoggerCollectorModule = new TraceLoggerCollectorModule();
      }
      if (coroutineSchedulerModule == null) {
        coroutineSchedulerModule = new CoroutineSchedulerModule();
      }
      if (cotsModule == null) {
        cotsModule = new CotsModule();
      }
      if (embeddedModule == null) {
        embeddedModule = new EmbeddedModule();
      }
      if (factoryImageNotSupportedFeatureFlagRepositoryModule == null) {
        factoryImageNotSupportedFeatureFlagRepositoryModule = new FactoryImageNotSupportedFeatureFlagRepositoryModule();
      }
      if (featureFlagModule == null) {
        featureFlagModule = new FeatureFlagModule();
      }
      if (gatorMetricLoggerBatchDispatcherModule == null) {
        gatorMetricLoggerBatchDispatcherModule = new GatorMetricLoggerBatchDispatcherModule();
      }
      if (handoffClientModule == null) {
        handoffClientModule = new HandoffClientModule();
      }
      if (ipReaderModule == null) {
        ipReaderModule = new IpReaderModule();
      }
      if (locationServicesModule == null) {
        locationServicesModule = new LocationServicesModule();
      }
      // Runs after the context check, so when both modules are missing only the ContextModule
      // failure is reported.
      Preconditions.checkBuilderRequirement(logLevelModule, LogLevelModule.class);
      if (networkConnectivityModule == null) {
        networkConnectivityModule = new NetworkConnectivityModule();
      }
      // Checked after the network connectivity default is stored. A failure here leaves every
      // earlier default assigned in the builder.
      Preconditions.checkBuilderRequirement(offlineModule, OfflineModule.class);
      if (quickEmvModule == null) {
        quickEmvModule = new QuickEmvModule();
      }
      if (rootAccessModule == null) {
        rootAccessModule = new RootAccessModule();
      }
      if (storageModule == null) {
        storageModule = new StorageModule();
      }
      // The last of the four required modules. httpModule is defaulted after this check, so a
      // missing terminal module leaves httpModule null in the builder.
      Preconditions.checkBuilderRequirement(terminalModule, TerminalModule.class);
      if (httpModule == null) {
        httpModule = new HttpModule();
      }
      // Every one of the 24 parameters has a distinct type, so reordering the arguments would fail
      // to compile rather than silently swap modules.
      return new TerminalComponentImpl(apiLevelModule, applicationInfoModule,
          bbposSdkModule, clientLoggerDispatcherModule,
          contextModule, metricLoggerCollectorModule,
          traceLoggerCollectorModule, coroutineSchedulerModule, cotsModule,
          embeddedModule, factoryImageNotSupportedFeatureFlagRepositoryModule,
          featureFlagModule, gatorMetricLoggerBatchDispatcherModule,
          handoffClientModule, ipReaderModule, locationServicesModule, logLevelModule,
          networkConnectivityModule, offlineModule, quickEmvModule,
          rootAccessModule, storageModule, terminalModule, httpModule);
    }
  }

  /**
   * Holds one Provider per binding and serves the TerminalComponent interface. Several simple
   * class names occur in two or three packages, so some providers carry numeric suffixes. The
   * suffix follows the field's declared type, not any ordering.
   * Holds one Provider per binding in the terminal graph. The fields are not final and start out
   * null, so every field must be assigned before any of them is read. Calling get() on one that is
   * still null throws NullPointerException. A Provider builds nothing until get() is called, so an
   * unused binding costs only its field. Whether get() returns a new or a shared instance depends
   * on the binding, not on the field.
   * Every dependency is reached through a Provider field. Building this object assigns the
   * providers, and the objects themselves come from later get() calls.
     * Implements TerminalComponent. Every binding is wired once in initialize and is held in the
     * provider fields below.
   * Holds one Provider field per binding. A binding wrapped in DoubleCheck returns one shared
   * instance. A bare factory builds a new object on each get().
   * Holds one Provider field per binding. Bindings wrapped in DoubleCheck live as long as this
   * component instance, so a second component would produce a second Terminal, session and set of
   * adapters. The fields are assigned during initialization rather than at declaration, so each is
   * null until its assignment runs. cotsModule is final because getCotsAdapter calls it directly.
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    /**
     * The same CotsModule is also passed to initialize3 as cotsModuleParam, so the wired COTS
     * bindings and getCotsAdapter call into one module object.
     */
    private final CotsModule cotsModule;

    private final TerminalComponentImpl terminalComponentImpl = this;

    /**
     * Wrapped in DoubleCheck, so a single Clock serves the metric and trace loggers, the offline
     * repository factory, the idempotency generator, the payment collector, the simulated adapters
     * and the battery poller.
     */
    private Provider<Clock> provideClockProvider;

    /**
     * The same DefaultMetricLogger returned by getMetricLogger is handed to HealthLoggerBuilder
     * and TraceLoggingRestClientInterceptor. Health metrics and request metrics therefore share
     * one batch dispatcher.
     */
    private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;

    /**
     * Also the trace logger behind the REST trace interceptor, the offline payment and connection
     * services, the offline trace logger and defaultLogInitializer.
     */
    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    /**
     * Scoped ErrorReporter built by TerminalModule from Context. The terminal session is its only
     * consumer in this graph.
     */
    private Provider<ErrorReporter> sentryProvider;

    /**
     * Unscoped, so each get() runs its factory again. The Armada crpc client and the logging
     * request context provider both depend on it.
     */
    private Provider<PlymouthRequestContextProvider> providePlymouthCrpcRequestContextProvider;

    /**
     * Cached by SingleCheck and read by the offline trace logger and defaultLogInitializer.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * Assigned in initialize2. Its readers, the distributed tracing interceptor, the session
     * factory and defaultLogInitializer, are either created after that point or run only at call
     * time.
     */
    private Provider<TraceManager> provideTraceManagerProvider;

    /**
     * One TerminalLogWriter per component. Most call sites pass it with a raw Provider cast
     * because the factory parameter is declared with a different type.
     */
    private Provider<TerminalLogWriter> provideTerminalLogWriterProvider;

    private Provider<RootAccessDetector> provideRootAccessDetectorProvider;

    /**
     * Read only by the root access detector factory.
     */
    private Provider<RootBeer> provideRootBeerProvider;

    /**
     * Boolean from TerminalModule, read by HealthLoggerBuilder and the Bbpos reader info factory.
     */
    private Provider<Boolean> providesDebugFlavorProvider;

    /**
     * Built by ApplicationInfoModule from ReaderPlatformDeviceInfo. Feeds the device info
     * repository, the transaction manager and the payment collection coordinator.
     */
    private Provider<PlatformDeviceInfo> providePlatformDeviceInfoProvider;

    /**
     * SingleCheck over TerminalStatusManager. It caches without locking, so two threads making the
     * first call at once may each build one.
     */
    private Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider;

    /**
     * One EnvironmentProvider behind the Gator, mainland, log and files URL providers. The Armada
     * URL factory does not take it.
     */
    private Provider<EnvironmentProvider> provideProdEnvironmentProvider;

    private Provider<Boolean> providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider;

    /**
     * Unscoped, so each get() reruns CoroutineSchedulerModule. Both the metric batch dispatcher
     * and the composite trace batch dispatcher receive this provider.
     */
    private Provider<CoroutineScheduler> provideSchedulerProvider;

    /**
     * Sends ProxySpanPb batches through ClientLoggerApi. It is one of the two dispatchers combined
     * by the composite trace batch dispatcher.
     */
    private Provider<Dispatcher<ProxySpanPb>> providesClientLoggerTraceDispatcherProvider;

    /**
     * Paired with the observability collector and the client-logger scheduler inside
     * provideBatchDispatcherProvider2.
     */
    private Provider<Dispatcher<ObservabilityData>> providesClientLoggerObservabilityDataDispatcherProvider;

    /**
     * Scoped health logger for USB connectivity, consumed by both USB adapters.
     */
    private Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>> provideUsbConnectivityHealthLoggerProvider;

    /**
     * Scoped remote reader context shared by the Jackrabbit context binding, the IP reader
     * controller and the handoff reader controller.
     */
    private Provider<RemoteReaderRequestContextProvider> provideRemoteReaderCrpcRequestContextProvider;

    /**
     * Unscoped. Each get() runs the module function over the scoped
     * DefaultStripeConnectivityRepository. The forwarding manager and the session receive it.
     */
    private Provider<NetworkStatus> provideStripeNetworkStatusProvider;

    /**
     * Built over the OTA controller and the update listeners. It is passed with raw casts to the
     * asset install processor and to all four Bbpos adapters.
     */
    private Provider<BbposReaderUpdateController> provideUpdateController$sdk_releaseProvider;

    /**
     * Scoped executor used only by ConnectionTokenRepository.
     */
    private Provider<ExecutorService> provideSingleThreadExecutorServiceProvider;

    /**
     * Created by TerminalModule from the scoped transaction executor. The four Bbpos adapters take
     * it.
     */
    private Provider<CoroutineDispatcher> provideTransactionDispatcherProvider;

    /**
     * Also built from the transaction executor rather than from an executor of its own.
     * UpdateInstaller receives it.
     */
    private Provider<CoroutineDispatcher> provideUpdateDispatcherProvider;

    /**
     * RxJava Scheduler over the transaction executor. The update scheduler is derived from this
     * one.
     */
    private Provider<Scheduler> provideTransactionSchedulerProvider;

    private Provider<Scheduler> provideUpdateSchedulerProvider;

    /**
     * Root of transaction threading: the transaction scheduler, the transaction dispatcher and the
     * update dispatcher all take this one scoped executor.
     */
    private Provider<ExecutorService> provideTransactionExecutorProvider;

    /**
     * Unscoped and rebuilt from ApplicationInformation on every get(). Used by the authenticated
     * REST client and the offline connection service.
     */
    private Provider<UserAgent> provideUserAgentProvider;

    /**
     * Unscoped system service lookup through Context. Shared by the reader connection controller,
     * USB discovery and the USB permission receiver.
     */
    private Provider<UsbManager> provideUsbManagerProvider;

    /**
     * Unscoped. It is one of four kernels handed to the scoped CombinedKernelInterface.
     */
    private Provider<TraditionalKernelAutomator> traditionalKernelAutomatorProvider;

    /**
     * Built with KernelAuthNoResponseDelegate. The quick-with-auth-response and traditional
     * automators receive KernelAuthResponseDelegate instead.
     */
    private Provider<KernelInterface> provideQuickKernelAutomatorProvider;

    private Provider<KernelInterface> provideQuickWithAuthResponseKernelAutomatorProvider;

    /**
     * Base URL for the Gator crpc client. The numeric suffixes on the three service URL fields
     * only tell apart bindings with the same factory method name in different modules.
     */
    private Provider<CrpcClient.BaseUrlProvider> provideServiceUrlProvider;

    /**
     * Mainland RestClient base URL, reused by the offline payment and connection services.
     */
    private Provider<RestClient.BaseUrlProvider> provideServiceUrlProvider2;

    /**
     * Scoped client built from ArmadaApi, OkHttpClient, device info, the flag repository, settings
     * and the offline config helper. The Armada ingester and all four Bbpos adapters take it.
     */
    private Provider<UpdateClient> updateClientProvider;

    /**
     * Shared instance that is also exposed through the ReaderUpdateListener binding below and
     * passed directly to the asset install processor.
     */
    private Provider<ReactiveReaderUpdateListener> reactiveReaderUpdateListenerProvider;

    /**
     * Interface view of the reactive update listener. The OTA listener and the update controller
     * receive it.
     */
    private Provider<ReaderUpdateListener> provideReaderUpdateListenerProvider;

    /**
     * Scoped installer shared by both InstallUpdatesHandler types, both CancelledHandler types and
     * all four Bbpos adapters.
     */
    private Provider<UpdateInstaller> updateInstallerProvider;

    /**
     * Reports REST calls to the metric and trace loggers. The mainland and files REST clients
     * carry it.
     */
    private Provider<TraceLoggingRestClientInterceptor> traceLoggingRestClientInterceptorProvider;

    /**
     * Scoped language list from TerminalModule, read by the payment collection coordinator.
     */
    private Provider<List<String>> providesSupportedLanguagesProvider;

    /**
     * Handler from the transaction package, used by TransactionStateMachine. The suffixed field
     * below holds the connectandupdate handler of the same simple name.
     */
    private Provider<ReaderInfoHandler> readerInfoHandlerProvider;

    /**
     * Connect-and-update variant, wired in initialize3 and used by ConnectAndUpdateStateMachine.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.ReaderInfoHandler> readerInfoHandlerProvider2;

    /**
     * Scoped listener with no dependencies, shared by discovery, the asset install processor,
     * PaymentCompleteHandler, both payment listeners and the adapters.
     */
    private Provider<ReactiveReaderStatusListener> reactiveReaderStatusListenerProvider;

    /**
     * Shared by the configuration handler, the Bbpos transaction listener, the payment collection
     * listener and the Bbpos adapters.
     */
    private Provider<ReactiveConfigurationListener> reactiveConfigurationListenerProvider;

    /**
     * Scoped object with no dependencies, passed to all four Bbpos adapters.
     */
    private Provider<UpdateManager> updateManagerProvider;

    /**
     * Read by the Bbpos transaction listener and the two legacy adapters only.
     */
    private Provider<ReactiveMagstripeTransactionListener> reactiveMagstripeTransactionListenerProvider;

    /**
     * Read by the four kernel automators and the two legacy adapters.
     */
    private Provider<ReactiveEmvTransactionListener> reactiveEmvTransactionListenerProvider;

    /**
     * Unscoped over the device controller wrapper. Both CheckForUpdateHandler types and the
     * configuration handler take it.
     */
    private Provider<ReaderConfigurationUpdateController> provideReaderConfigurationUpdateControllerProvider;

    /**
     * Scoped manager built over the authenticated REST client, platform device info and the
     * transaction repository.
     */
    private Provider<TransactionManager> provideTransactionManagerProvider;

    /**
     * One input to the proxy adapter module, which also receives every adapter provider.
     */
    private Provider<Boolean> providesConnectAndCollectForMPosFeatureFlagProvider;

    /**
     * Scoped over SettingsRepository. It is the store most transaction, offline, payment and
     * adapter bindings read.
     */
    private Provider<TransactionRepository> transactionRepositoryProvider;

    /**
     * Holds five connectivity-state handlers and is passed to the network health checker.
     */
    private Provider<StripeHealthCheckerStateMachine> stripeHealthCheckerStateMachineProvider;

    /**
     * Built from 19 handler providers. Only the two legacy Bbpos adapters receive it.
     */
    private Provider<TransactionStateMachine> transactionStateMachineProvider;

    /**
     * Scoped token store shared by the RPC token provider, the background reader activator, the
     * session token interceptor, the four Bbpos adapters and the session.
     */
    private Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

    /**
     * Unscoped, so each get() runs its factory again. The scoped consumers are the settings
     * repository, the flag repository, the configuration handler and the device name repository.
     */
    private Provider<SharedPrefs> sharedPrefsProvider;

    /**
     * Unscoped adapter from the session token repository to the crpc token interface. The Plymouth
     * context and the identifier headers interceptor read it.
     */
    private Provider<RpcSessionTokenProvider> provideRpcSessionTokenProvider$core_publishProvider;

    /**
     * Scoped. Through BackgroundReaderActivator it joins the REST stack to the terminal session
     * cycle.
     */
    private Provider<SessionTokenInterceptor> sessionTokenInterceptorProvider;

    /**
     * Unscoped mainland RestClient. Its only consumer is the scoped authenticated REST client.
     */
    private Provider<RestClient> provideRestClientProvider;

    /**
     * Base URL for the log crpc client that backs ClientLoggerApi.
     */
    private Provider<CrpcClient.BaseUrlProvider> provideServiceUrlProvider3;

    private Provider<TippingLogger> tippingLoggerProvider;

    private Provider<ZipCodeHandler> zipCodeHandlerProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    /**
     * Unscoped Boolean from NetworkConnectivityModule, passed as a provider to the Gator event,
     * Gator trace, client-logger trace and observability data dispatchers.
     */
    private Provider<Boolean> providesIsNetworkAvailableProvider;

    private Provider<UnknownHandler> unknownHandlerProvider;

    /**
     * DelegateFactory created in initialize. Its real delegate is set at the end of initialize3,
     * and any get() before that throws IllegalStateException.
     */
    private Provider<TerminalSession> provideTerminalSessionProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.SessionHandler> sessionHandlerProvider2;

    /**
     * Derived from ReaderFeatureFlags rather than from the flag repository. Read by
     * PaymentCollectionStateMachine.
     */
    private Provider<Boolean> providesEnableMotoTransactionsFeatureFlagProvider;

    /**
     * Scoped over SharedPrefs. Read by the transaction repository, tipping, the update client, the
     * offline config helper, the coordinator and the adapters.
     */
    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<RemoveHandler> removeHandlerProvider;

    private Provider<TippingSelectionHandler> tippingSelectionHandlerProvider;

    /**
     * Scoped proxy from TerminalModule, handed only to the terminal session.
     */
    private Provider<ProxyTerminalListener> provideProxyTerminalListenerProxyProvider;

    /**
     * Scoped listener proxy from OfflineModule. Feeds the offline config helper, the credentials
     * proxy, the connectivity repository, the OfflineListener binding and the session.
     */
    private Provider<ProxyOfflineListener> provideProxyOfflineListenerProvider;

    /**
     * Unscoped view over the scoped DefaultNetworkConnectivityRepository. The availability, Flow
     * and Stripe connectivity bindings read it.
     */
    private Provider<NetworkConnectivityRepository> providesNetworkConnectivityRepositoryProvider;

    /**
     * Listener from TerminalModule. TerminalStatusManager is its only consumer.
     */
    private Provider<TerminalListener> provideTerminalListenerProvider;

    /**
     * Scoped Terminal built from the session DelegateFactory, so it resolves only after
     * initialize3 has set that delegate.
     */
    private Provider<Terminal> provideTerminalProvider;

    /**
     * Scoped Adapter that TerminalModule builds from eleven adapter providers plus the
     * connect-and-collect flag.
     */
    private Provider<Adapter> provideProxyAdapterProvider;

    /**
     * Scoped repository built from the direct router and the remote reader repository. The Bbpos
     * adapters and the session use it.
     */
    private Provider<ProxyResourceRepository> provideProxyResourceRepositoryProvider;

    /**
     * Unscoped Reader from TerminalModule and TerminalStatusManager. Read by the kernels, the
     * applicator, the ingester, the reader controller and both payment listeners.
     */
    private Provider<Reader> provideReaderProvider;

    private Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider;

    private Provider<RemoteReaderAdapter> provideRemoteReaderAdapterProvider;

    /**
     * Scoped repository with no dependencies, shared by the three simulated adapters and the
     * session.
     */
    private Provider<SimulatorConfigurationRepository> provideSimulatorConfigurationRepositoryProvider;

    /**
     * Scoped poller built from the IO dispatcher and Clock, handed to the session.
     */
    private Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider;

    /**
     * Built from the IP and handoff controllers. The remote reader repository and the remote
     * reader adapter depend on it.
     */
    private Provider<ProxyRemoteReaderController> provideProxyRemoteReaderControllerProvider;

    /**
     * Scoped receiver manager built from Context, UsbManager and BuildValues, shared by both USB
     * adapters.
     */
    private Provider<UsbPermissionReceiverManager> usbPermissionReceiverManagerProvider;

    private Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider;

    private Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider;

    private Provider<SimulatedIpAdapter> simulatedIpAdapterProvider;

    /**
     * Scoped status holder built from the terminal listener and the transaction repository.
     * Request contexts, device info, the Reader binding, the adapters and the session read it.
     */
    private Provider<TerminalStatusManager> terminalStatusManagerProvider;

    private Provider<SimulatedCotsClient> provideSimulatedCotsClientProvider;

    /**
     * Unscoped, so each get() calls the CotsModule method again over the simulated client.
     */
    private Provider<CotsAdapter> provideSimulatedCotsProxyAdapterProvider;

    /**
     * SingleCheck checks built from Context and BuildValues, shared by the real and simulated COTS
     * clients.
     */
    private Provider<PreFlightChecks> providePreflightChecksProvider;

    /**
     * Built on the end-to-end logger. OnlineAuthStateLogger and EventLoggers take it.
     */
    private Provider<StageEventLogger> stageEventLoggerProvider;

    /**
     * Scoped receiver obtained from the coordinator DelegateFactory. The Bbpos payment collection
     * listener takes it.
     */
    private Provider<PaymentEventReceiver> providePaymentEventReceiverProvider;

    private Provider<ManualEntryLoggerInterface> providesManualEntryEventLogger$paymentcollection_releaseProvider;

    /**
     * Unscoped receiver taken from the scoped manual entry state machine.
     */
    private Provider<ManualEntryEventReceiver> providesManualEntryEventReceiverProvider;

    private Provider<Boolean> providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider;

    /**
     * One Random shared by the idempotency generator, the forwarding delay calculator and the
     * offline trace manager.
     */
    private Provider<Random> provideRandomProvider;

    /**
     * SetFactory with zero single contributions and one collection contribution. Each get()
     * assembles a new Set from that collection.
     */
    private Provider<Set<DeviceListenerWrapper>> setOfDeviceListenerWrapperProvider;

    private Provider<Boolean> providesEnableMagStripePinFeatureFlagProvider;

    /**
     * Joins the Gator trace dispatcher and the client-logger trace dispatcher behind one batch
     * dispatcher for DefaultTraceLogger.
     */
    private Provider<BatchDispatcher<ProxySpanPb>> providesBatchDispatcherProvider;

    /**
     * Unscoped ReaderFeatureFlags. providesEnableMotoTransactionsFeatureFlagProvider, the reader
     * controller and the payment collector read it.
     */
    private Provider<ReaderFeatureFlags> providesReaderFeatureFlagsProvider;

    private Provider<AccountSelectionHandler> accountSelectionHandlerProvider;

    private Provider<AndroidKeyValueStore> androidKeyValueStoreProvider;

    private Provider<ApiClient> apiClientProvider;

    private Provider<ApiLogPointInterceptor> apiLogPointInterceptorProvider;

    private Provider<ApiRequestFactory> apiRequestFactoryProvider;

    private Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider;

    /**
     * ReaderActivator binding over DefaultIpReaderActivator, consumed by the IP reader controller.
     */
    private Provider<ReaderActivator> bindReaderActivator$terminalsession_releaseProvider;

    /**
     * OfflineListener view of the proxy offline listener, consumed by the forwarding manager.
     */
    private Provider<OfflineListener> bindsOfflineListener$core_publishProvider;

    /**
     * Unscoped. It holds the session DelegateFactory, which is how the REST and IP reader paths
     * reach the session.
     */
    private Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider;

    /**
     * The two legacy Bbpos adapters take TransactionStateMachine and the Bbpos transaction
     * listener. The non-legacy ones take ConnectAndUpdateStateMachine, the coordinator wrapper and
     * the payment collection listener instead.
     */
    private Provider<BbposBluetoothAdapterLegacy> bbposBluetoothAdapterLegacyProvider;

    private Provider<BbposUsbAdapterLegacy> bbposUsbAdapterLegacyProvider;

    private Provider<BbposUsbAdapter> bbposUsbAdapterProvider;

    private Provider<BbposBluetoothAdapter> bbposBluetoothAdapterProvider;

    /**
     * Scoped filter shared by the Bluetooth discovery controller, the transaction listener, the
     * payment collection listener and the session.
     */
    private Provider<BbposBluetoothDiscoveryFilter> bbposBluetoothDiscoveryFilterProvider;

    private Provider<BbposDeviceOtaController> bbposDeviceOtaControllerProvider;

    /**
     * One scoped OTA listener, passed both to BBDeviceOTAController and to the update controller,
     * so both see the same object.
     */
    private Provider<BbposOtaListener> bbposOtaListenerProvider;

    private Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverManagerProvider;

    private Provider<CanceledKernelInterface> canceledKernelInterfaceProvider;

    private Provider<CancelledHandler> cancelledHandlerProvider;

    /**
     * The connectandupdate CancelledHandler is built without the reader controller that the
     * transaction variant also receives.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CancelledHandler> cancelledHandlerProvider2;

    private Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider;

    private Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CheckForUpdateHandler> checkForUpdateHandlerProvider2;

    /**
     * Scoped manager with no dependencies, shared by the online and offline direct repositories
     * and the session.
     */
    private Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

    private Provider<CollectHandler> collectHandlerProvider;

    private Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider;

    /**
     * Scoped owner of the four kernels, shared by the reader controller and the Bbpos transaction
     * listener.
     */
    private Provider<CombinedKernelInterface> combinedKernelInterfaceProvider;

    private Provider<ConfigurationHandler> configurationHandlerProvider;

    private Provider<ConfigureReaderHandler> configureReaderHandlerProvider;

    private Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider;

    /**
     * Built from nine handlers. The two non-legacy Bbpos adapters receive it.
     */
    private Provider<ConnectAndUpdateStateMachine> connectAndUpdateStateMachineProvider;

    private Provider<ConnectHandler> connectHandlerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.ConnectHandler> connectHandlerProvider2;

    /**
     * Scoped manager with no dependencies, passed to all four Bbpos adapters.
     */
    private Provider<ConnectionManager> connectionManagerProvider;

    /**
     * Built from the connection token provider, the epoch function and the single-thread executor.
     * The online repository, the remote reader repository, the remote adapter and the session use
     * it.
     */
    private Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

    private Provider<CrpcLogPointInterceptor> crpcLogPointInterceptorProvider;

    private Provider<CvvEntryHandler> cvvEntryHandlerProvider;

    private Provider<DefaultNetworkConnectivityRepository> defaultNetworkConnectivityRepositoryProvider;

    /**
     * Unscoped helper, passed with raw casts to most offline, connectivity and repository
     * bindings.
     */
    private Provider<DefaultOfflineConfigHelper> defaultOfflineConfigHelperProvider;

    private Provider<DefaultOfflineForwardingDelayCalculator> defaultOfflineForwardingDelayCalculatorProvider;

    /**
     * Wraps AndroidKeyValueStore directly rather than SharedPrefs.
     */
    private Provider<DefaultOfflineKeyValueStore> defaultOfflineKeyValueStoreProvider;

    private Provider<DefaultOfflineConnectionService> defaultOfflineConnectionServiceProvider;

    private Provider<DefaultOfflinePaymentService> defaultOfflinePaymentServiceProvider;

    /**
     * Unscoped. Its consumer, DefaultOfflineEventHandler, is scoped.
     */
    private Provider<DefaultOfflineForwardingManager> defaultOfflineForwardingManagerProvider;

    /**
     * Scoped handler. The session factory receives it in two parameter slots, and the offline
     * direct repository also takes it.
     */
    private Provider<DefaultOfflineEventHandler> defaultOfflineEventHandlerProvider;

    /**
     * Scoped repository built from the network repository, the health checker, the default offline
     * repository and the offline listener. Both the NetworkStatus binding and the NetworkStatus
     * Flow binding derive from it.
     */
    private Provider<DefaultStripeConnectivityRepository> defaultStripeConnectivityRepositoryProvider;

    private Provider<DefaultStripeNetworkHealthChecker> defaultStripeNetworkHealthCheckerProvider;

    private Provider<DefaultTipEligibleValidator> defaultTipEligibleValidatorProvider;

    private Provider<DeviceRoleLogUploader> deviceRoleLogUploaderProvider;

    /**
     * Unscoped router over the online and offline direct repositories, read by the proxy resource
     * repository.
     */
    private Provider<DirectResourceRepositoryRouter> directResourceRepositoryRouterProvider;

    private Provider<DisconnectHandler> disconnectHandlerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DisconnectHandler> disconnectHandlerProvider2;

    private Provider<DiscoveryHandler> discoveryHandlerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DiscoveryHandler> discoveryHandlerProvider2;

    private Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider;

    private Provider<DiscreteEventLogger> discreteEventLoggerProvider;

    private Provider<IdentifierHeadersInterceptor> identifierHeadersInterceptorProvider;

    private Provider<ManualEntryLogger> manualEntryLoggerProvider;

    private Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

    private Provider<EventLoggers> eventLoggersProvider;

    private Provider<FinishedHandler> finishedHandlerProvider;

    /**
     * Assisted-factory view over paymentCollectionContextProvider. The coordinator uses it to
     * create collection contexts.
     */
    private Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> factoryProvider;

    private Provider<GatorEventDispatcher> gatorEventDispatcherProvider;

    private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

    private Provider<GatorTraceDispatcher> gatorTraceDispatcherProvider;

    private Provider<InstallUpdatesHandler> installUpdatesHandlerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.InstallUpdatesHandler> installUpdatesHandlerProvider2;

    /**
     * Scoped Boolean from CotsModule, read by the OkHttpClient binding and by both COTS clients.
     */
    private Provider<Boolean> isCotsAdapterIncludedProvider;

    private Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

    private Provider<LanguageSelectionHandler> languageSelectionHandlerProvider;

    private Provider<LocationHandler> locationHandlerProvider;

    private Provider<MainlandIdempotencyGenerator> mainlandIdempotencyGeneratorProvider;

    /**
     * Suffix 3 holds the manual-entry EmptyHandler, suffix 2 holds the connectandupdate one, and
     * the unsuffixed field holds the transaction one.
     */
    private Provider<com.stripe.core.paymentcollection.manualentry.EmptyHandler> emptyHandlerProvider3;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.EmptyHandler> emptyHandlerProvider2;

    private Provider<EmptyHandler> emptyHandlerProvider;

    /**
     * Scoped machine built from eight handlers and the manual entry logger.
     */
    private Provider<ManualEntryStateMachine> manualEntryStateMachineProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ApplicationInformation> provideApplicationInformationProvider;

    private Provider<LogLevel> provideLogLevelProvider;

    private Provider<LogFlusher> provideLogFlusherProvider;

    private Provider<LogUploader> provideLogUploaderProvider;

    private Provider<Flow<Boolean>> provideNetworkConnectivityFlowProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    private Provider<CoroutineDispatcher> provideCoroutineDispatcherProvider;

    private Provider<AuthenticatedRestClient> provideAuthenticatedRestClientProvider;

    private Provider<RestClient.BaseUrlProvider> provideFilesServiceUrlProvider;

    /**
     * One scoped OkHttpClient for every crpc and REST client, the offline services, the update
     * client and the health checker.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<RestClient> provideFilesRestClientProvider;

    private Provider<File> provideFilesDirectoryProvider;

    private Provider<DeviceInfoRepository> provideDeviceInfoRepositoryProvider;

    /**
     * Gator crpc client. provideCrpcClient$core_publishProvider holds the Armada client, and
     * provideCrpcClientProvider2 holds the log client.
     */
    private Provider<CrpcClient> provideCrpcClientProvider;

    private Provider<FeatureFlagsRepository> provideFactoryNotSupportedFeatureFlagRepositoryProvider;

    private Provider<CotsAdapter> provideCotsProxyAdapterProvider;

    private Provider<CurrentActivityTracker> provideCurrentActivityTrackerProvider;

    private Provider<Adapter> provideEmbeddedAdapterProvider;

    private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider$core_publishProvider;

    private Provider<String> provideDeviceUuidProvider;

    private Provider<ArmadaApi> provideArmadaApi$core_publishProvider;

    private Provider<CrpcClient> provideCrpcClient$core_publishProvider;

    private Provider<LoggingRequestContextProvider> provideLoggingRequestContextProvider;

    private Provider<CrpcServiceResolver<JackRabbitApi>> provideJackrabbitApiResolverProvider;

    private Provider<GatorApi> provideGatorApiProvider;

    private Provider<BuildValues> provideBuildValuesProvider;

    private Provider<Collector<ProxyEventPb>> provideCollectorProvider;

    private Provider<Collector<ProxySpanPb>> provideCollectorProvider2;

    private Provider<DefaultOfflineForwardingApiClient> provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<DefaultOfflineCredentialsProvider> provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider;

    private Provider<OfflineCredentialsProviderProxy> provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider;

    /**
     * Scoped database built from Context and used by the offline repository factory.
     */
    private Provider<OfflineDatabase> provideOfflineDatabaseProvider;

    private Provider<PinButtonsRepository> pinButtonsRepositoryProvider;

    /**
     * Scoped delegate built from the coordinator DelegateFactory. The manual-entry handlers and
     * the payment collection state machine take it.
     */
    private Provider<PaymentCollectionEventDelegate> providePaymentCollectionEventDelegateProvider;

    /**
     * Typed as the concrete factory class rather than Provider. Dagger factories implement
     * Provider, so it can still be passed wherever a provider of the payment collection context is
     * expected.
     * Typed as the concrete factory rather than a Provider because the assisted-injection Impl
     * takes this exact class.
     */
    private PaymentCollectionCoordinator_PaymentCollectionContext_Factory paymentCollectionContextProvider;

    /**
     * DelegateFactory whose delegate is set in initialize3 once the state machine and the context
     * factory exist. get() before that throws IllegalStateException.
     */
    private Provider<PaymentCollectionCoordinator> paymentCollectionCoordinatorProvider;

    private Provider<PaymentCollectionCoordinatorWrapper> paymentCollectionCoordinatorWrapperProvider;

    /**
     * Scoped factory used by both the default and the forwarding OfflineRepository bindings.
     */
    private Provider<DefaultOfflineRepositoryFactory> provideOfflineRepositoryFactoryProvider;

    private Provider<OfflineRepository> provideDefaultOfflineRepositoryProvider;

    private Provider<PanEntryHandler> panEntryHandlerProvider;

    private Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider;

    private Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider;

    private Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider;

    /**
     * Unscoped, so each get() by the collection context factory runs its factory again.
     */
    private Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

    private Provider<ApiLevelValidator> provideApiLevelValidatorProvider;

    private Provider<LocationServicesValidator> provideLocationServicesValidatorProvider;

    private Provider<PosInfoFactory> posInfoFactoryProvider;

    private Provider<BBDeviceController.BBDeviceControllerListener> provideBBDeviceControllerListenerProvider;

    /**
     * Scoped device controller created from Context and the listener. The OTA controller and the
     * BbposDeviceControllerImpl wrapper are built over it.
     */
    private Provider<BBDeviceController> provideBBDeviceControllerProvider;

    private Provider<CoroutineScheduler> provideClientLoggerSchedulerProvider;

    /**
     * Built on the log crpc client. The client-logger dispatchers and the log uploader call it.
     */
    private Provider<ClientLoggerApi> provideClientLoggerApiProvider;

    private Provider<BatchDispatcher<ObservabilityData>> provideBatchDispatcherProvider2;

    private Provider<Collector<ObservabilityData>> provideClientLoggerObservabilityDataCollectorProvider;

    private Provider<HttpUrl> provideHealthCheckHttpUrlProvider;

    /**
     * DNS resolver for internet readers, built with an InetAddress validator and passed to the
     * Jackrabbit crpc client builder.
     */
    private Provider<Dns> provideInternetReaderDnsProvider;

    private Provider<CoroutineDispatcher> providePaymentCollectionDispatcherProvider;

    private Provider<OfflineStableHandler> offlineStableHandlerProvider;

    private Provider<OfflineUnstableHandler> offlineUnstableHandlerProvider;

    private Provider<OnlineStableHandler> onlineStableHandlerProvider;

    private Provider<OnlineUnstableHandler> onlineUnstableHandlerProvider;

    private Provider<DefaultIpReaderActivator> provideDefaultIpReaderActivator$terminalsession_releaseProvider;

    private Provider<ConnectionTokenProvider> provideConnectionTokenProvider;

    private Provider<HealthMetricListenersProvider> provideHealthMetricListenersProvider;

    private Provider<CustomCrpcInterceptor> provideCrpcLogPointInterceptorProvider;

    private Provider<Interceptor> provideDistributedTracingInterceptorProvider;

    /**
     * Log crpc client. It carries the identifier headers interceptor but not the crpc log point
     * interceptor that the Gator client has.
     */
    private Provider<CrpcClient> provideCrpcClientProvider2;

    private Provider<RemoteReaderController> provideHandoffReaderControllerProvider;

    private Provider<BBDeviceOTAController> provideBBDeviceOTAControllerProvider;

    private Provider<CotsClient> provideCotsClientProvider;

    private Provider<RestInterceptor> provideApiLogPointInterceptorProvider;

    /**
     * The SingleCheck chain runs BuildValuesFactory, then BuildValues, then the parser, then
     * ClientDeviceType. BuildValues is also read by the preflight checks and the USB permission
     * receiver.
     */
    private Provider<BuildValuesFactory> provideBuildValuesFactoryProvider;

    private Provider<ClientDeviceTypeParser> provideClientDeviceTypeParserProvider;

    private Provider<ClientDeviceType> provideClientDeviceTypeProvider;

    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<OfflineDatabaseReaper> provideOfflineDbReaperProvider;

    private Provider<Function0<Long>> provideEpochProvider;

    private Provider<OfflineForwardingTraceLogger> provideOfflineTraceLoggerProvider;

    private Provider<DefaultOfflineTraceManager> provideOfflineTraceManagerProvider;

    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder>> provideOfflineStageLoggerProvider;

    private Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> provideBluetoothConnectivityHealthLoggerProvider;

    private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;

    private Provider<BbposBluetoothScanner> provideBbposBluetoothScannerProvider;

    private Provider<BbposBluetoothDiscoveryController> provideBbposBluetoothDiscoveryControllerProvider;

    private Provider<BbposUsbDiscoveryController> provideBbposUsbDiscoveryControllerProvider;

    private Provider<BbposProxyDiscoveryController> provideDiscoveryControllerProvider;

    private Provider<DefaultBluetoothDiscoveryController> provideDefaultBluetoothDiscoveryControllerProvider;

    private Provider<BluetoothDeviceNameRepository> provideBluetoothDeviceNameRepositoryProvider;

    private Provider<IpReaderController> provideIpReaderControllerProvider;

    private Provider<DefaultActiveReaderConfigRepository> provideDefaultActiveReaderConfigRepository$deviceProvider;

    private Provider<CollectInputsExternalModelTransformer> provideCollectInputsExternalModelTransformerProvider;

    private Provider<Ingester<UpdateSummary, UpdatePackage>> provideArmadaIngesterProvider;

    private Provider<BbposAssetInstallProcessor> provideBbposAssetInstallProcessorProvider;

    private Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> provideBbposApplicatorProvider;

    /**
     * Scoped builder that the Jackrabbit API resolver uses.
     */
    private Provider<CrpcClient.Builder> provideCrpcClientBuilderProvider;

    private Provider<DeviceListenerRegistryImpl> provideListenerRegistry$hardware_releaseProvider;

    private Provider<BbposPaymentCollectionListener> provideBbposPaymentCollectionListenerProvider;

    private Provider<BbposReaderConnectionController> provideBbposReaderConnectionControllerProvider;

    private Provider<BbposReaderInfoController> provideBbposReaderInfoControllerProvider;

    private Provider<BbposTransactionListener> provideBbposTransactionListener$hardware_releaseProvider;

    private Provider<BbposKernelController> provideBbposKernelController$hardware_releaseProvider;

    /**
     * Unscoped wrapper over the scoped BBDeviceController. Most hardware bindings receive it
     * through a raw cast.
     */
    private Provider<BbposDeviceControllerImpl> provideBbposDeviceController$sdk_releaseProvider;

    private Provider<BbposPaymentCollector> providePaymentCollector$hardware_releaseProvider;

    private Provider<CardRemovalChecker> provideCardRemovalChecker$hardware_releaseProvider;

    private Provider<BbposReaderController> provideBbposReaderController$hardware_releaseProvider;

    /**
     * SingleCheck factory built from the debug flag and the client device type. Used by the
     * transaction and payment listeners and the simulated Bluetooth and USB adapters.
     */
    private Provider<BbposReaderInfoFactory> provideBbposReaderInfoFactoryProvider;

    private Provider<HealthLogger<UpdatesDomain, UpdatesDomain.Builder, EndToEndScope, EndToEndScope.Builder>> provideEndToEndHealthLoggerProvider;

    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.EndToEndScope, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.EndToEndScope.Builder>> provideEndToEndLoggerProvider;

    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> provideOfflineDiscreteLoggerProvider;

    /**
     * Metric batch dispatcher behind DefaultMetricLogger.
     */
    private Provider<BatchDispatcher<ProxyEventPb>> provideBatchDispatcherProvider;

    private Provider<OfflineRepository> provideForwardingOfflineRepositoryProvider;

    private Provider<Flow<NetworkStatus>> provideNetworkStatusFlowProvider;

    private Provider<OfflineDirectResourceRepository> offlineDirectResourceRepositoryProvider;

    private Provider<OnlineDirectResourceRepository> onlineDirectResourceRepositoryProvider;

    // Provider setup is split across three initialize methods, run in order.
    private TerminalComponentImpl(ApiLevelModule apiLevelModuleParam,
        ApplicationInfoModule applicationInfoModuleParam, BbposSdkModule bbposSdkModuleParam,
        ClientLoggerDispatcherModule clientLoggerDispatcherModuleParam,
        ContextModule contextModuleParam,
        MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        CoroutineSchedulerModule coroutineSchedulerModuleParam, CotsModule cotsModuleParam,
        EmbeddedModule embeddedModuleParam,
        FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModuleParam,
        FeatureFlagModule featureFlagModuleParam,
        GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModuleParam,
        HandoffClientModule handoffClientModuleParam, IpReaderModule ipReaderModuleParam,
        LocationServicesModule locationServicesModuleParam, LogLevelModule logLevelModuleParam,
        NetworkConnectivityModule networkConnectivityModuleParam,
        OfflineModule offlineModuleParam, QuickEmvModule quickEmvModuleParam,
        RootAccessModule rootAccessModuleParam, StorageModule storageModuleParam,
        TerminalModule terminalModuleParam, HttpModule httpModuleParam) {
      // Stored before the initialize methods run. They also receive the same object as
      // cotsModuleParam.
      this.cotsModule = cotsModuleParam;
      // initialize assigns fields that initialize2 reads, such as the listener registry and the
      // Reader binding. Running initialize2 first would pass null providers into its factories.
      initialize(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
      // initialize2 assigns fields that initialize3 reads, including the reader controller, the
      // discovery controller, the API client and the update installer.
      initialize2(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
      // initialize3 sets both DelegateFactory delegates. Only after it returns can any get() reach
      // the terminal session or the payment collection coordinator.
      initialize3(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
    }

    /**
     * Builds the initializer on each call from the trace manager, both loggers, Clock, Gson and
     * the log writer. Nothing in this class caches the result.
     */
    private DefaultLogInitializer defaultLogInitializer() {
      return JvmCoreLogModule_ProvideDefaultLogInitializerFactory.provideDefaultLogInitializer(provideTraceManagerProvider.get(), defaultTraceLoggerProvider.get(), defaultMetricLoggerProvider.get(), provideClockProvider.get(), provideGsonProvider.get(), provideTerminalLogWriterProvider.get());
    }

        /**
         * Wires the base of the graph: Context and validators, the HTTP client, storage, logging
         * pipelines, REST clients and the transaction executor. The session placeholder is created
         * here because the token interceptor needs it before the session can be defined.
         */
        private void initialize(final ApiLevelModule apiLevelModule,
                final ApplicationInfoModule applicationInfoModule,
                final BbposSdkModule bbposSdkModule,
                final ClientLoggerDispatcherModule clientLoggerDispatcherModule,
                final ContextModule contextModule,
                final MetricLoggerCollectorModule metricLoggerCollectorModule,
                final TraceLoggerCollectorModule traceLoggerCollectorModule,
                final CoroutineSchedulerModule coroutineSchedulerModule, final CotsModule cotsModule,
                final EmbeddedModule embeddedModule,
                final FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule,
                final FeatureFlagModule featureFlagModule,
                final GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule,
                final HandoffClientModule handoffClientModule, final IpReaderModule ipReaderModule,
                final LocationServicesModule locationServicesModule,
                final LogLevelModule logLevelModule,
                final NetworkConnectivityModule networkConnectivityModule,
                final OfflineModule offlineModule, final QuickEmvModule quickEmvModule,
                final RootAccessModule rootAccessModule, final StorageModule storageModule,
                final TerminalModule terminalModule, final HttpModule httpModule) {
            // Runs first because the validators, RootBeer, ApplicationInformation, key-value
            // storage, the offline database and ConnectivityManager all take this provider.
            this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModule));
            // DoubleCheck makes getApiLevelValidator return the same validator on every call.
            this.provideApiLevelValidatorProvider = DoubleCheck.provider(ApiLevelModule_ProvideApiLevelValidatorFactory.create(apiLevelModule, provideContextProvider));
            this.provideLocationServicesValidatorProvider = DoubleCheck.provider(LocationServicesModule_ProvideLocationServicesValidatorFactory.create(locationServicesModule, provideContextProvider));
            // RootBeer must be assigned before the next line, whose factory captures this field's
            // current value.
            this.provideRootBeerProvider = DoubleCheck.provider(RootAccessModule_ProvideRootBeerFactory.create(rootAccessModule, provideContextProvider));
            this.provideRootAccessDetectorProvider = DoubleCheck.provider(RootAccessModule_ProvideRootAccessDetectorFactory.create(rootAccessModule, provideRootBeerProvider));
            // The COTS flag comes before the OkHttpClient because the client factory takes it.
            this.isCotsAdapterIncludedProvider = DoubleCheck.provider(CotsModule_IsCotsAdapterIncludedFactory.create(cotsModule));
            // Scoped, so one client serves the Armada, Gator, log and Jackrabbit crpc paths, both
            // REST clients and the offline services.
            this.provideOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(httpModule, isCotsAdapterIncludedProvider));
            // Scoped here because the RPC token provider, the activator, the interceptor, the
            // adapters and the session must all see the same tokens.
            this.sessionTokenRepositoryProvider = DoubleCheck.provider(SessionTokenRepository_Factory.create());
            this.provideRpcSessionTokenProvider$core_publishProvider = LogModule_ProvideRpcSessionTokenProvider$core_publishFactory.create(sessionTokenRepositoryProvider);
            this.provideApplicationInformationProvider = DoubleCheck.provider(ApplicationInfoModule_ProvideApplicationInformationFactory.create(applicationInfoModule, provideContextProvider));
            // Assigned before TerminalStatusManager, whose factory takes it two lines below.
            this.provideTerminalListenerProvider = DoubleCheck.provider(TerminalModule_ProvideTerminalListenerFactory.create(terminalModule));
            // Unscoped key-value store over Context and the IO scheduler. SharedPrefs and the
            // offline key-value store each wrap it.
            this.androidKeyValueStoreProvider = AndroidKeyValueStore_Factory.create(provideContextProvider, JvmSchedulersModule_ProvideIoSchedulerFactory.create());
            this.sharedPrefsProvider = SharedPrefs_Factory.create(androidKeyValueStoreProvider);
            // settings, then transaction repository, then status manager: each line needs the
            // field the previous line assigned.
            this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepository_Factory.create(sharedPrefsProvider));
            this.transactionRepositoryProvider = DoubleCheck.provider(TransactionRepository_Factory.create(settingsRepositoryProvider));
            this.terminalStatusManagerProvider = DoubleCheck.provider(TerminalStatusManager_Factory.create(provideTerminalListenerProvider, transactionRepositoryProvider));
            // Unscoped POS info factory, read by the request contexts, the API request factory and
            // the offline event handler.
            this.posInfoFactoryProvider = PosInfoFactory_Factory.create(provideApplicationInformationProvider);
            // The raw cast lets the local IP address provider pass where the factory expects a
            // differently typed Provider.
            this.providePlymouthCrpcRequestContextProvider = CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory.create(provideRpcSessionTokenProvider$core_publishProvider, provideApplicationInformationProvider, terminalStatusManagerProvider, posInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create());
            this.crpcLogPointInterceptorProvider = DoubleCheck.provider(CrpcLogPointInterceptor_Factory.create());
            // The inner DoubleCheck means the LogModule method always receives the same
            // CrpcLogPointInterceptor.
            this.provideCrpcLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideCrpcLogPointInterceptorFactory.create(crpcLogPointInterceptorProvider));
            // SingleCheck caches without synchronization. The interceptor is attached to the
            // Armada and log crpc clients.
            this.identifierHeadersInterceptorProvider = SingleCheck.provider(IdentifierHeadersInterceptor_Factory.create(provideRpcSessionTokenProvider$core_publishProvider, transactionRepositoryProvider));
            // Unscoped. Its only reader is the scoped log writer on the next line.
            this.provideLogLevelProvider = LogLevelModule_ProvideLogLevelFactory.create(logLevelModule);
            this.provideTerminalLogWriterProvider = DoubleCheck.provider(LogWriterModule_ProvideTerminalLogWriterFactory.create(provideLogLevelProvider, AndroidLogModule_ProvidePlatformLogWriterFactory.create()));
            // The Armada crpc client gets an unscoped service URL provider created inline, the
            // Plymouth context, both interceptors and the log writer.
            this.provideCrpcClient$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideCrpcClient$core_publishFactory.create(provideOkHttpClientProvider, ArmadaModule_ProvideServiceUrl$core_publishFactory.create(), providePlymouthCrpcRequestContextProvider, provideCrpcLogPointInterceptorProvider, identifierHeadersInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideArmadaApi$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideArmadaApi$core_publishFactory.create(provideCrpcClient$core_publishProvider));
            // Device info chain: the status manager, then ReaderPlatformDeviceInfo, then
            // PlatformDeviceInfo, then DeviceInfoRepository.
            this.readerPlatformDeviceInfoProvider = SingleCheck.provider(ReaderPlatformDeviceInfo_Factory.create(terminalStatusManagerProvider));
            this.providePlatformDeviceInfoProvider = DoubleCheck.provider(ApplicationInfoModule_ProvidePlatformDeviceInfoFactory.create(applicationInfoModule, readerPlatformDeviceInfoProvider));
            this.provideDeviceInfoRepositoryProvider = DoubleCheck.provider(DeviceInfoModule_ProvideDeviceInfoRepositoryFactory.create(providePlatformDeviceInfoProvider));
            // Scoped flag repository over SharedPrefs, assigned before the update client and the
            // loggers that read it.
            this.provideFactoryNotSupportedFeatureFlagRepositoryProvider = DoubleCheck.provider(FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory.create(factoryImageNotSupportedFeatureFlagRepositoryModule, sharedPrefsProvider));
            this.provideOfflineDatabaseProvider = DoubleCheck.provider(OfflineStorageModule_ProvideOfflineDatabaseFactory.create(provideContextProvider));
            // Unscoped files directory, shared by three collectors.
            this.provideFilesDirectoryProvider = ContextModule_ProvideFilesDirectoryFactory.create(contextModule);
            // Metric events are staged here before provideBatchDispatcherProvider sends them.
            this.provideCollectorProvider = DoubleCheck.provider(MetricLoggerCollectorModule_ProvideCollectorFactory.create(metricLoggerCollectorModule, provideFilesDirectoryProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideProdEnvironmentProvider = DoubleCheck.provider(ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory.create());
            // Each URL provider binding is unscoped, while provideProdEnvironmentProvider is
            // scoped.
            this.provideServiceUrlProvider = GatorModule_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            this.provideLoggingRequestContextProvider = CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory.create(posInfoFactoryProvider, providePlymouthCrpcRequestContextProvider);
            // Gator client with the logging request context and two interceptors: the crpc log
            // point interceptor and the observability client-failures interceptor.
            this.provideCrpcClientProvider = DoubleCheck.provider(GatorModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider, (Provider) provideLoggingRequestContextProvider, provideCrpcLogPointInterceptorProvider, LogModule_ProvideObservabilityClientFailuresInterceptorFactory.create(), (Provider) provideTerminalLogWriterProvider));
            this.provideGatorApiProvider = DoubleCheck.provider(GatorModule_ProvideGatorApiFactory.create(provideCrpcClientProvider));
            // ConnectivityManager, then the default repository, then the module view, then the
            // availability Boolean: each is needed by the next.
            this.provideConnectivityManagerProvider = DoubleCheck.provider(SystemServiceModule_ProvideConnectivityManagerFactory.create(provideContextProvider));
            this.defaultNetworkConnectivityRepositoryProvider = DoubleCheck.provider(DefaultNetworkConnectivityRepository_Factory.create(provideConnectivityManagerProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
            this.providesNetworkConnectivityRepositoryProvider = NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory.create(networkConnectivityModule, defaultNetworkConnectivityRepositoryProvider);
            this.providesIsNetworkAvailableProvider = NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory.create(networkConnectivityModule, providesNetworkConnectivityRepositoryProvider);
            // The Gator event dispatcher runs on the IO dispatcher and receives the availability
            // provider.
            this.gatorEventDispatcherProvider = DoubleCheck.provider(GatorEventDispatcher_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideGatorApiProvider, providesIsNetworkAvailableProvider));
            // Unscoped app scope built over the IO dispatcher. Both scheduler bindings take this
            // provider.
            this.provideAppScopeProvider = JvmSchedulersModule_ProvideAppScopeFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create());
            this.provideSchedulerProvider = CoroutineSchedulerModule_ProvideSchedulerFactory.create(coroutineSchedulerModule, provideAppScopeProvider, SchedulersModule_ProvideMainDispatcherFactory.create(), (Provider) provideTerminalLogWriterProvider);
            // The metric pipeline is assembled here: collector, event dispatcher, scheduler and
            // log writer.
            this.provideBatchDispatcherProvider = DoubleCheck.provider(GatorMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory.create(gatorMetricLoggerBatchDispatcherModule, provideCollectorProvider, (Provider) gatorEventDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
            // Clock is assigned just before the metric logger, the offline repository factory and
            // the idempotency generator need it.
            this.provideClockProvider = DoubleCheck.provider(TimeModule_ProvideClockFactory.create());
            this.defaultMetricLoggerProvider = DoubleCheck.provider(DefaultMetricLogger_Factory.create(provideBatchDispatcherProvider, (Provider) provideClockProvider));
            this.providesDebugFlavorProvider = DoubleCheck.provider(TerminalModule_ProvidesDebugFlavorFactory.create(terminalModule));
            this.provideHealthMetricListenersProvider = DoubleCheck.provider(EmptyHealthMetricsListenerModule_ProvideHealthMetricListenersProviderFactory.create());
            // Unscoped builder. Every health logger in the graph is built from it and then wrapped
            // in DoubleCheck, except the updates end-to-end logger, which stays unscoped.
            this.healthLoggerBuilderProvider = HealthLoggerBuilder_Factory.create((Provider) defaultMetricLoggerProvider, providesDebugFlavorProvider, (Provider) provideHealthMetricListenersProvider, (Provider) provideTerminalLogWriterProvider);
            this.provideOfflineDiscreteLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineDiscreteLoggerFactory.create(healthLoggerBuilderProvider));
            this.provideCoroutineDispatcherProvider = DoubleCheck.provider(OfflineStorageModule_ProvideCoroutineDispatcherFactory.create());
            this.defaultOfflineKeyValueStoreProvider = DoubleCheck.provider(DefaultOfflineKeyValueStore_Factory.create((Provider) androidKeyValueStoreProvider));
            // The offline repository factory combines the database, the discrete logger, a cipher
            // provider, an AES key provider, a request helper, a dispatcher, key-value storage and
            // Clock.
            this.provideOfflineRepositoryFactoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideOfflineRepositoryFactoryFactory.create(provideOfflineDatabaseProvider, provideOfflineDiscreteLoggerProvider, OfflineCipherProvider_Factory.create(), OfflineAesKeyProvider_Factory.create(), DefaultOfflineRequestHelper_Factory.create(), provideCoroutineDispatcherProvider, (Provider) defaultOfflineKeyValueStoreProvider, provideClockProvider));
            // The module receives an API-level checker and an unsupported repository along with
            // the real factory; which repository results is decided inside that module.
            this.provideDefaultOfflineRepositoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideDefaultOfflineRepositoryFactory.create((Provider) DefaultOfflineApiLevelChecker_Factory.create(), UnsupportedOfflineRepository_Factory.create(), provideOfflineRepositoryFactoryProvider));
            this.provideProxyOfflineListenerProvider = DoubleCheck.provider(OfflineModule_ProvideProxyOfflineListenerFactory.create(offlineModule));
            this.provideDefaultActiveReaderConfigRepository$deviceProvider = DoubleCheck.provider(ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory.create());
            // Unscoped config helper built from settings, the offline repository, the offline
            // listener and the active reader config.
            this.defaultOfflineConfigHelperProvider = DefaultOfflineConfigHelper_Factory.create(settingsRepositoryProvider, provideDefaultOfflineRepositoryProvider, provideProxyOfflineListenerProvider, (Provider) provideDefaultActiveReaderConfigRepository$deviceProvider);
            this.updateClientProvider = DoubleCheck.provider(UpdateClient_Factory.create(provideArmadaApi$core_publishProvider, provideOkHttpClientProvider, provideDeviceInfoRepositoryProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider, settingsRepositoryProvider, (Provider) defaultOfflineConfigHelperProvider));
            // The DoubleCheck on this executor is what makes the transaction scheduler, the
            // transaction dispatcher and the update dispatcher share one executor.
            this.provideTransactionExecutorProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionExecutorFactory.create(terminalModule));
            this.provideTransactionSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionSchedulerFactory.create(terminalModule, provideTransactionExecutorProvider));
            this.provideTransactionDispatcherProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionDispatcherFactory.create(terminalModule, provideTransactionExecutorProvider));
            this.connectionManagerProvider = DoubleCheck.provider(ConnectionManager_Factory.create());
            this.provideServiceUrlProvider2 = MainlandModule_Companion_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            this.provideRandomProvider = DoubleCheck.provider(RandomModule_ProvideRandomFactory.create());
            // Unscoped idempotency generator built from Clock, device info and Random.
            this.mainlandIdempotencyGeneratorProvider = MainlandIdempotencyGenerator_Factory.create(provideClockProvider, provideDeviceInfoRepositoryProvider, (Provider) provideRandomProvider);
            // Delegate is filled in later, once the terminal session binding exists
            this.provideTerminalSessionProvider = new DelegateFactory<>();
            // Captures the session DelegateFactory before it has a delegate. Calling get() on this
            // activator before initialize3 finishes would fail inside the delegate.
            this.backgroundReaderActivatorProvider = BackgroundReaderActivator_Factory.create(terminalStatusManagerProvider, sessionTokenRepositoryProvider, (Provider) provideTerminalSessionProvider);
            // Scoped interceptor. Both REST clients receive it, so they depend on the session
            // through the activator.
            this.sessionTokenInterceptorProvider = DoubleCheck.provider(SessionTokenInterceptor_Factory.create(backgroundReaderActivatorProvider, sessionTokenRepositoryProvider));
            this.apiLogPointInterceptorProvider = DoubleCheck.provider(ApiLogPointInterceptor_Factory.create());
            // Module binding over the scoped ApiLogPointInterceptor, which both REST clients
            // carry.
            this.provideApiLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideApiLogPointInterceptorFactory.create(apiLogPointInterceptorProvider));
            // Trace path: a span collector, then the Gator and client-logger dispatchers, then the
            // composite batch dispatcher.
            this.provideCollectorProvider2 = DoubleCheck.provider(TraceLoggerCollectorModule_ProvideCollectorFactory.create(traceLoggerCollectorModule, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider));
            this.gatorTraceDispatcherProvider = DoubleCheck.provider(GatorTraceDispatcher_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideGatorApiProvider, providesIsNetworkAvailableProvider));
            this.provideServiceUrlProvider3 = LogModule_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            // Log crpc client built with its own URL provider and without the crpc log point
            // interceptor.
            this.provideCrpcClientProvider2 = DoubleCheck.provider(LogModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider3, (Provider) provideLoggingRequestContextProvider, LogModule_ProvideObservabilityClientFailuresInterceptorFactory.create(), identifierHeadersInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideClientLoggerApiProvider = DoubleCheck.provider(LogModule_ProvideClientLoggerApiFactory.create(provideCrpcClientProvider2));
            this.providesClientLoggerTraceDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory.create(clientLoggerDispatcherModule, provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider, (Provider) provideTerminalLogWriterProvider));
            // The composite dispatcher also reads the flag repository, together with the
            // collector, both dispatchers and the scheduler.
            this.providesBatchDispatcherProvider = DoubleCheck.provider(CompositeTraceLoggerBatchDispatcherModule_ProvidesBatchDispatcherFactory.create(provideCollectorProvider2, (Provider) gatorTraceDispatcherProvider, (Provider) providesClientLoggerTraceDispatcherProvider, (Provider) provideSchedulerProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideClientLoggerObservabilityDataCollectorProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory.create(clientLoggerDispatcherModule, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider));
            this.providesClientLoggerObservabilityDataDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvidesClientLoggerObservabilityDataDispatcherFactory.create(clientLoggerDispatcherModule, provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider));
            this.provideClientLoggerSchedulerProvider = DoubleCheck.provider(CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory.create(coroutineSchedulerModule, (Provider) provideTerminalLogWriterProvider, provideAppScopeProvider, SchedulersModule_ProvideMainDispatcherFactory.create()));
            // Observability data takes its own path: collector, dispatcher and client-logger
            // scheduler.
            this.provideBatchDispatcherProvider2 = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvideBatchDispatcherFactory.create(clientLoggerDispatcherModule, (Provider) provideTerminalLogWriterProvider, provideClientLoggerObservabilityDataCollectorProvider, providesClientLoggerObservabilityDataDispatcherProvider, (Provider) provideClientLoggerSchedulerProvider));
            // DefaultTraceLogger takes both batch dispatchers, so spans and observability data
            // leave by separate routes.
            this.defaultTraceLoggerProvider = DoubleCheck.provider(DefaultTraceLogger_Factory.create(providesBatchDispatcherProvider, (Provider) provideBatchDispatcherProvider2, provideFactoryNotSupportedFeatureFlagRepositoryProvider, provideClockProvider));
            this.traceLoggingRestClientInterceptorProvider = DoubleCheck.provider(TraceLoggingRestClientInterceptor_Factory.create((Provider) defaultMetricLoggerProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider));
            // Unscoped mainland RestClient with the idempotency generator, the session token
            // interceptor and both logging interceptors.
            this.provideRestClientProvider = MainlandModule_Companion_ProvideRestClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider2, mainlandIdempotencyGeneratorProvider, sessionTokenInterceptorProvider, provideApiLogPointInterceptorProvider, (Provider) traceLoggingRestClientInterceptorProvider, (Provider) provideTerminalLogWriterProvider);
            this.provideUserAgentProvider = ApplicationInfoModule_ProvideUserAgentFactory.create(applicationInfoModule, provideApplicationInformationProvider);
            this.provideFilesServiceUrlProvider = FilesModule_ProvideFilesServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            // The files RestClient reuses the same interceptors but uses its own base URL
            // provider.
            this.provideFilesRestClientProvider = FilesModule_ProvideFilesRestClientFactory.create(provideOkHttpClientProvider, provideFilesServiceUrlProvider, sessionTokenInterceptorProvider, provideApiLogPointInterceptorProvider, traceLoggingRestClientInterceptorProvider, (Provider) provideTerminalLogWriterProvider);
            // Combines the mainland and files clients with the user agent and the transaction
            // repository.
            this.provideAuthenticatedRestClientProvider = DoubleCheck.provider(CoreTransactionModule_ProvideAuthenticatedRestClientFactory.create(provideRestClientProvider, provideUserAgentProvider, transactionRepositoryProvider, provideFilesRestClientProvider));
            this.provideTransactionManagerProvider = DoubleCheck.provider(CoreTransactionModule_ProvideTransactionManagerFactory.create(provideAuthenticatedRestClientProvider, providePlatformDeviceInfoProvider, transactionRepositoryProvider));
            // Scoped objects with no dependencies. Many consumers below need a single shared
            // listener or manager, which the DoubleCheck gives them.
            this.updateManagerProvider = DoubleCheck.provider(UpdateManager_Factory.create());
            this.reactiveConfigurationListenerProvider = DoubleCheck.provider(ReactiveConfigurationListener_Factory.create());
            this.reactiveEmvTransactionListenerProvider = DoubleCheck.provider(ReactiveEmvTransactionListener_Factory.create());
            this.reactiveMagstripeTransactionListenerProvider = DoubleCheck.provider(ReactiveMagstripeTransactionListener_Factory.create());
            this.reactiveReaderStatusListenerProvider = DoubleCheck.provider(ReactiveReaderStatusListener_Factory.create());
            this.reactiveReaderUpdateListenerProvider = DoubleCheck.provider(ReactiveReaderUpdateListener_Factory.create());
            // Built from the same transaction executor as provideTransactionDispatcherProvider.
            this.provideUpdateDispatcherProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateDispatcherFactory.create(terminalModule, provideTransactionExecutorProvider));
            // Unscoped. Every get() asks TerminalModule for the Reader tied to the status manager.
            this.provideReaderProvider = TerminalModule_ProvideReaderFactory.create(terminalModule, terminalStatusManagerProvider);
            // builder(0, 1) reserves zero single-element contributions and one collection
            // contribution, which is the module's device listener set.
            this.setOfDeviceListenerWrapperProvider = SetFactory.builder(0, 1)
                    .addCollectionProvider(DeviceListenerModule_ProvidesDeviceListenerSet$hardware_releaseFactory.create())
                    .build();
            // Scoped registry over the listener set. The device controller listener is built from
            // it at the start of initialize2.
            this.provideListenerRegistry$hardware_releaseProvider = DoubleCheck.provider(DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory.create(setOfDeviceListenerWrapperProvider));
        }

    /**
     * Wires the hardware and transaction side: the device controller, OTA and updates, EMV
     * kernels, the reader controller, handlers and TransactionStateMachine, the API client,
     * offline forwarding and connectivity, and the Jackrabbit builder.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApiLevelModule apiLevelModuleParam,
        final ApplicationInfoModule applicationInfoModuleParam,
        final BbposSdkModule bbposSdkModuleParam,
        final ClientLoggerDispatcherModule clientLoggerDispatcherModuleParam,
        final ContextModule contextModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final CotsModule cotsModuleParam, final EmbeddedModule embeddedModuleParam,
        final FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModuleParam,
        final FeatureFlagModule featureFlagModuleParam,
        final GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModuleParam,
        final HandoffClientModule handoffClientModuleParam,
        final IpReaderModule ipReaderModuleParam,
        final LocationServicesModule locationServicesModuleParam,
        final LogLevelModule logLevelModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final OfflineModule offlineModuleParam, final QuickEmvModule quickEmvModuleParam,
        final RootAccessModule rootAccessModuleParam, final StorageModule storageModuleParam,
        final TerminalModule terminalModuleParam, final HttpModule httpModuleParam) {
      // Unscoped listener from the registry. It is read when the scoped device controller on the
      // next line is first built.
      this.provideBBDeviceControllerListenerProvider = BbposSdkModule_ProvideBBDeviceControllerListenerFactory.create(bbposSdkModuleParam, (Provider) provideListenerRegistry$hardware_releaseProvider);
      this.provideBBDeviceControllerProvider = DoubleCheck.provider(BbposSdkModule_ProvideBBDeviceControllerFactory.create(bbposSdkModuleParam, provideContextProvider, provideBBDeviceControllerListenerProvider));
      // Unscoped wrapper around the one scoped BBDeviceController.
      this.provideBbposDeviceController$sdk_releaseProvider = BbposSdkModule_ProvideBbposDeviceController$sdk_releaseFactory.create(bbposSdkModuleParam, provideBBDeviceControllerProvider);
      this.provideReaderConfigurationUpdateControllerProvider = BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory.create(provideBbposDeviceController$sdk_releaseProvider);
      // The configuration handler uses the IO scheduler, the configuration update controller,
      // device info, SharedPrefs and the reactive configuration listener.
      this.configurationHandlerProvider = DoubleCheck.provider(ConfigurationHandler_Factory.create(JvmSchedulersModule_ProvideIoSchedulerFactory.create(), provideReaderConfigurationUpdateControllerProvider, provideDeviceInfoRepositoryProvider, sharedPrefsProvider, reactiveConfigurationListenerProvider));
      // The update scheduler is derived from the transaction scheduler, so update and transaction
      // work share the same executor.
      this.provideUpdateSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateSchedulerFactory.create(terminalModuleParam, provideTransactionSchedulerProvider));
      this.provideReaderUpdateListenerProvider = DoubleCheck.provider(ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory.create(reactiveReaderUpdateListenerProvider));
      // OTA chain: update listener, then OTA listener, then BBDeviceOTAController, then
      // BbposDeviceOtaController, then update controller.
      this.bbposOtaListenerProvider = DoubleCheck.provider(BbposOtaListener_Factory.create(provideReaderUpdateListenerProvider));
      this.provideBBDeviceOTAControllerProvider = DoubleCheck.provider(BbposUpdateModule_ProvideBBDeviceOTAControllerFactory.create(provideContextProvider, bbposOtaListenerProvider, provideBBDeviceControllerProvider));
      this.bbposDeviceOtaControllerProvider = DoubleCheck.provider(BbposDeviceOtaController_Factory.create(provideBBDeviceOTAControllerProvider));
      // The update controller receives the same scoped OTA listener that was passed to
      // BBDeviceOTAController.
      this.provideUpdateController$sdk_releaseProvider = DoubleCheck.provider(BbposUpdateModule_ProvideUpdateController$sdk_releaseFactory.create(bbposDeviceOtaControllerProvider, provideReaderUpdateListenerProvider, bbposOtaListenerProvider));
      this.provideUsbManagerProvider = SystemServiceModule_ProvideUsbManagerFactory.create(provideContextProvider);
      // Scoped connection controller built from the device controller wrapper and UsbManager.
      this.provideBbposReaderConnectionControllerProvider = DoubleCheck.provider(BbposConnectionAndInfoModule_ProvideBbposReaderConnectionControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider, provideUsbManagerProvider));
      // Unscoped asset install processor built from the update scheduler, two reactive listeners,
      // the update controller and the connection controller.
      this.provideBbposAssetInstallProcessorProvider = BbposModule_ProvideBbposAssetInstallProcessorFactory.create(provideUpdateSchedulerProvider, reactiveReaderUpdateListenerProvider, reactiveReaderStatusListenerProvider, (Provider) provideUpdateController$sdk_releaseProvider, provideBbposReaderConnectionControllerProvider);
      this.provideBbposApplicatorProvider = BbposModule_ProvideBbposApplicatorFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideReaderProvider, configurationHandlerProvider, provideDeviceInfoRepositoryProvider, provideBbposAssetInstallProcessorProvider);
      // The Armada ingester reads the update client, the Reader and the flag repository.
      this.provideArmadaIngesterProvider = ArmadaModule_ProvideArmadaIngesterFactory.create(updateClientProvider, provideReaderProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // UpdateInstaller = update dispatcher + applicator + ingester.
      this.updateInstallerProvider = DoubleCheck.provider(UpdateInstaller_Factory.create(provideUpdateDispatcherProvider, provideBbposApplicatorProvider, provideArmadaIngesterProvider));
      this.emptyHandlerProvider = DoubleCheck.provider(EmptyHandler_Factory.create(transactionRepositoryProvider));
      this.checkForUpdateHandlerProvider = DoubleCheck.provider(CheckForUpdateHandler_Factory.create(provideReaderConfigurationUpdateControllerProvider));
      // Unscoped kernel controller over the device controller wrapper. All four kernel automators
      // take it.
      this.provideBbposKernelController$hardware_releaseProvider = BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider);
      this.provideQuickKernelAutomatorProvider = QuickEmvModule_ProvideQuickKernelAutomatorFactory.create(quickEmvModuleParam, provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthNoResponseDelegate_Factory.create());
      this.provideQuickWithAuthResponseKernelAutomatorProvider = QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory.create(quickEmvModuleParam, (Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthResponseDelegate_Factory.create());
      this.traditionalKernelAutomatorProvider = TraditionalKernelAutomator_Factory.create((Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthResponseDelegate_Factory.create());
      this.canceledKernelInterfaceProvider = CanceledKernelInterface_Factory.create((Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider);
      // Combines the quick, quick-with-auth-response, traditional and canceled kernels with the
      // Reader.
      this.combinedKernelInterfaceProvider = DoubleCheck.provider(CombinedKernelInterface_Factory.create(provideQuickKernelAutomatorProvider, provideQuickWithAuthResponseKernelAutomatorProvider, (Provider) traditionalKernelAutomatorProvider, (Provider) canceledKernelInterfaceProvider, provideReaderProvider));
      this.provideBbposReaderInfoControllerProvider = DoubleCheck.provider(BbposConnectionAndInfoModule_ProvideBbposReaderInfoControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider));
      this.providesReaderFeatureFlagsProvider = FeatureFlagModule_ProvidesReaderFeatureFlagsFactory.create(featureFlagModuleParam, provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Scoped reader controller built from the combined kernel, Clock, the device wrapper, the
      // connection and info controllers, the Reader and the feature flags.
      this.provideBbposReaderController$hardware_releaseProvider = DoubleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory.create(combinedKernelInterfaceProvider, provideClockProvider, (Provider) provideBbposDeviceController$sdk_releaseProvider, provideBbposReaderConnectionControllerProvider, provideBbposReaderInfoControllerProvider, provideReaderProvider, providesReaderFeatureFlagsProvider));
      // Collect, present, connect, disconnect, session, reader info, remove and tipping handlers
      // all wrap this same scoped reader controller.
      this.collectHandlerProvider = DoubleCheck.provider(CollectHandler_Factory.create(provideBbposReaderController$hardware_releaseProvider));
      this.collectPaymentPresentHandlerProvider = DoubleCheck.provider(CollectPaymentPresentHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.connectHandlerProvider = DoubleCheck.provider(ConnectHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.disconnectHandlerProvider = DoubleCheck.provider(DisconnectHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      // The LE scanner comes from an inline Bluetooth adapter factory.
      this.provideBluetoothLeScannerProvider = BbposDiscoveryModule_ProvideBluetoothLeScannerFactory.create(BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create());
      this.provideBbposBluetoothScannerProvider = BbposDiscoveryModule_ProvideBbposBluetoothScannerFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), (Provider) reactiveReaderStatusListenerProvider, provideBluetoothLeScannerProvider);
      this.provideDefaultBluetoothDiscoveryControllerProvider = BbposDiscoveryModule_ProvideDefaultBluetoothDiscoveryControllerFactory.create(provideBbposBluetoothScannerProvider, (Provider) reactiveReaderStatusListenerProvider, provideClockProvider);
      this.bbposBluetoothDiscoveryFilterProvider = DoubleCheck.provider(BbposBluetoothDiscoveryFilter_Factory.create());
      this.provideBbposBluetoothDiscoveryControllerProvider = BbposDiscoveryModule_ProvideBbposBluetoothDiscoveryControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider, bbposBluetoothDiscoveryFilterProvider);
      this.provideBbposUsbDiscoveryControllerProvider = BbposDiscoveryModule_ProvideBbposUsbDiscoveryControllerFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), (Provider) reactiveReaderStatusListenerProvider, provideUsbManagerProvider);
      // Scoped proxy over the default Bluetooth, Bbpos Bluetooth and USB discovery controllers.
      // Both DiscoveryHandler types and both CancelledHandler types take it.
      this.provideDiscoveryControllerProvider = DoubleCheck.provider(BbposProxyDiscoveryModule_ProvideDiscoveryControllerFactory.create(provideDefaultBluetoothDiscoveryControllerProvider, provideBbposBluetoothDiscoveryControllerProvider, provideBbposUsbDiscoveryControllerProvider));
      this.discoveryHandlerProvider = DoubleCheck.provider(DiscoveryHandler_Factory.create(provideDiscoveryControllerProvider));
      this.installUpdatesHandlerProvider = DoubleCheck.provider(InstallUpdatesHandler_Factory.create(updateInstallerProvider));
      this.paymentProcessingHandlerProvider = DoubleCheck.provider(PaymentProcessingHandler_Factory.create());
      this.paymentCompleteHandlerProvider = DoubleCheck.provider(PaymentCompleteHandler_Factory.create((Provider) reactiveReaderStatusListenerProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(SessionHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.applicationSelectionHandlerProvider = DoubleCheck.provider(ApplicationSelectionHandler_Factory.create());
      this.accountSelectionHandlerProvider = DoubleCheck.provider(AccountSelectionHandler_Factory.create());
      this.languageSelectionHandlerProvider = DoubleCheck.provider(LanguageSelectionHandler_Factory.create());
      this.readerInfoHandlerProvider = DoubleCheck.provider(ReaderInfoHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.removeHandlerProvider = DoubleCheck.provider(RemoveHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.chargeAttemptSummaryHandlerProvider = DoubleCheck.provider(ChargeAttemptSummaryHandler_Factory.create());
      // The transaction CancelledHandler takes discovery, the reader controller and the update
      // installer.
      this.cancelledHandlerProvider = DoubleCheck.provider(CancelledHandler_Factory.create((Provider) provideDiscoveryControllerProvider, (Provider) provideBbposReaderController$hardware_releaseProvider, updateInstallerProvider));
      this.tippingSelectionHandlerProvider = DoubleCheck.provider(TippingSelectionHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider, transactionRepositoryProvider, settingsRepositoryProvider));
      // The 19 handler providers are passed in the order the TransactionStateMachine factory
      // declares them. Their types differ, so a swap would not compile.
      this.transactionStateMachineProvider = DoubleCheck.provider(TransactionStateMachine_Factory.create(emptyHandlerProvider, checkForUpdateHandlerProvider, collectHandlerProvider, collectPaymentPresentHandlerProvider, connectHandlerProvider, disconnectHandlerProvider, discoveryHandlerProvider, installUpdatesHandlerProvider, paymentProcessingHandlerProvider, paymentCompleteHandlerProvider, sessionHandlerProvider, applicationSelectionHandlerProvider, accountSelectionHandlerProvider, languageSelectionHandlerProvider, readerInfoHandlerProvider, removeHandlerProvider, chargeAttemptSummaryHandlerProvider, cancelledHandlerProvider, tippingSelectionHandlerProvider));
      this.bluetoothBondStateReceiverManagerProvider = DoubleCheck.provider(BluetoothBondStateReceiverManager_Factory.create(provideContextProvider));
      this.locationHandlerProvider = DoubleCheck.provider(LocationHandler_Factory.create(provideContextProvider));
      // Scoped API request factory built from POS info, location, status manager, settings and the
      // transaction repository.
      this.apiRequestFactoryProvider = DoubleCheck.provider(ApiRequestFactory_Factory.create(posInfoFactoryProvider, locationHandlerProvider, terminalStatusManagerProvider, settingsRepositoryProvider, transactionRepositoryProvider));
      // ApiClient pairs the request factory with the authenticated REST client. The COTS, IP
      // reader, simulated and online paths use it.
      this.apiClientProvider = DoubleCheck.provider(ApiClient_Factory.create(apiRequestFactoryProvider, provideAuthenticatedRestClientProvider));
      this.chargeAttemptManagerProvider = DoubleCheck.provider(ChargeAttemptManager_Factory.create());
      this.provideConnectionTokenProvider = DoubleCheck.provider(TerminalModule_ProvideConnectionTokenProviderFactory.create(terminalModuleParam));
      this.provideEpochProvider = DoubleCheck.provider(TerminalModule_ProvideEpochProviderFactory.create(terminalModuleParam));
      this.provideSingleThreadExecutorServiceProvider = DoubleCheck.provider(TerminalModule_ProvideSingleThreadExecutorServiceFactory.create(terminalModuleParam));
      // Scoped token repository built from the connection token provider, the epoch function and
      // the single-thread executor.
      this.connectionTokenRepositoryProvider = DoubleCheck.provider(ConnectionTokenRepository_Factory.create(provideConnectionTokenProvider, provideEpochProvider, provideSingleThreadExecutorServiceProvider));
      // The online direct repository takes ten dependencies, including the idempotency generator
      // and the offline config helper.
      this.onlineDirectResourceRepositoryProvider = DoubleCheck.provider(OnlineDirectResourceRepository_Factory.create(apiClientProvider, chargeAttemptManagerProvider, terminalStatusManagerProvider, transactionRepositoryProvider, connectionTokenRepositoryProvider, apiRequestFactoryProvider, (Provider) mainlandIdempotencyGeneratorProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider, (Provider) provideTerminalLogWriterProvider));
      this.provideMoshiProvider = DoubleCheck.provider(OfflineForwardingModule_Companion_ProvideMoshiFactory.create());
      this.provideOfflineStageLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineStageLoggerFactory.create(healthLoggerBuilderProvider));
      // Offline payment and connection services reuse OkHttpClient and the mainland URL provider,
      // and add Moshi and the stage logger.
      this.defaultOfflinePaymentServiceProvider = DefaultOfflinePaymentService_Factory.create(provideMoshiProvider, provideOkHttpClientProvider, provideServiceUrlProvider2, (Provider) defaultOfflineConfigHelperProvider, provideOfflineStageLoggerProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider);
      this.defaultOfflineConnectionServiceProvider = DefaultOfflineConnectionService_Factory.create(provideMoshiProvider, provideOkHttpClientProvider, provideServiceUrlProvider2, provideUserAgentProvider, provideOfflineStageLoggerProvider, (Provider) defaultOfflineConfigHelperProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider);
      this.defaultOfflineForwardingDelayCalculatorProvider = DefaultOfflineForwardingDelayCalculator_Factory.create((Provider) defaultOfflineConfigHelperProvider, provideRandomProvider);
      this.provideOfflineTraceManagerProvider = OfflineLogModule_ProvideOfflineTraceManagerFactory.create(provideRandomProvider);
      // Assigned just before the offline trace logger reads it on the next line.
      this.provideGsonProvider = SingleCheck.provider(JvmCoreLogModule_ProvideGsonFactory.create());
      this.provideOfflineTraceLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineTraceLoggerFactory.create((Provider) defaultTraceLoggerProvider, provideClockProvider, (Provider) provideTerminalLogWriterProvider, (Provider) provideOfflineTraceManagerProvider, OfflineLogModule_ProvideOfflineTraceHelperFactory.create(), OfflineLogModule_ProvideOfflineLogRepositoryFactory.create(), provideGsonProvider));
      // The credentials provider uses the connection service, the token provider, the delay
      // calculator and the trace components.
      this.provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseFactory.create((Provider) defaultOfflineConnectionServiceProvider, provideConnectionTokenProvider, defaultOfflineForwardingDelayCalculatorProvider, (Provider) provideOfflineTraceManagerProvider, provideOfflineTraceLoggerProvider);
      // The proxy wraps those credentials together with the offline listener.
      this.provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseFactory.create(provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider, provideProxyOfflineListenerProvider);
      this.provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideDefaultOfflineForwardingApiClient$offlinemode_releaseFactory.create((Provider) defaultOfflinePaymentServiceProvider, locationHandlerProvider, (Provider) provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider, provideOfflineTraceLoggerProvider, (Provider) provideOfflineTraceManagerProvider);
      // The forwarding repository differs from the default one by also taking the offline trace
      // logger.
      this.provideForwardingOfflineRepositoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideForwardingOfflineRepositoryFactory.create((Provider) DefaultOfflineApiLevelChecker_Factory.create(), UnsupportedOfflineRepository_Factory.create(), provideOfflineRepositoryFactoryProvider, provideOfflineTraceLoggerProvider));
      this.provideNetworkConnectivityFlowProvider = NetworkConnectivityModule_ProvideNetworkConnectivityFlowFactory.create(networkConnectivityModuleParam, providesNetworkConnectivityRepositoryProvider);
      this.bindsOfflineListener$core_publishProvider = OfflineModule_BindsOfflineListener$core_publishFactory.create(offlineModuleParam, provideProxyOfflineListenerProvider);
      this.unknownHandlerProvider = DoubleCheck.provider(UnknownHandler_Factory.create());
      this.onlineStableHandlerProvider = DoubleCheck.provider(OnlineStableHandler_Factory.create());
      this.offlineStableHandlerProvider = DoubleCheck.provider(OfflineStableHandler_Factory.create());
      this.onlineUnstableHandlerProvider = DoubleCheck.provider(OnlineUnstableHandler_Factory.create());
      this.offlineUnstableHandlerProvider = DoubleCheck.provider(OfflineUnstableHandler_Factory.create());
      // Five scoped connectivity-state handlers are handed to the health checker state machine.
      this.stripeHealthCheckerStateMachineProvider = DoubleCheck.provider(StripeHealthCheckerStateMachine_Factory.create(unknownHandlerProvider, onlineStableHandlerProvider, offlineStableHandlerProvider, onlineUnstableHandlerProvider, offlineUnstableHandlerProvider));
      this.provideHealthCheckHttpUrlProvider = DoubleCheck.provider(OfflineModule_ProvideHealthCheckHttpUrlFactory.create(offlineModuleParam));
      // Unscoped checker built from the state machine, OkHttpClient, the health-check URL and the
      // config helper.
      this.defaultStripeNetworkHealthCheckerProvider = DefaultStripeNetworkHealthChecker_Factory.create(stripeHealthCheckerStateMachineProvider, provideOkHttpClientProvider, provideHealthCheckHttpUrlProvider, (Provider) defaultOfflineConfigHelperProvider);
      // Scoped connectivity repository combining the network repository, the health checker, the
      // offline repository and the offline listener.
      this.defaultStripeConnectivityRepositoryProvider = DoubleCheck.provider(DefaultStripeConnectivityRepository_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesNetworkConnectivityRepositoryProvider, (Provider) defaultStripeNetworkHealthCheckerProvider, provideDefaultOfflineRepositoryProvider, provideProxyOfflineListenerProvider));
      this.provideStripeNetworkStatusProvider = OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory.create(defaultStripeConnectivityRepositoryProvider);
      this.provideEndToEndLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideEndToEndLoggerFactory.create(healthLoggerBuilderProvider));
      // Unscoped forwarding manager that receives both the network connectivity Flow and the
      // NetworkStatus binding, along with the delay calculator, Clock and loggers.
      this.defaultOfflineForwardingManagerProvider = DefaultOfflineForwardingManager_Factory.create((Provider) provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider, provideForwardingOfflineRepositoryProvider, provideNetworkConnectivityFlowProvider, provideCoroutineDispatcherProvider, bindsOfflineListener$core_publishProvider, provideStripeNetworkStatusProvider, (Provider) defaultOfflineForwardingDelayCalculatorProvider, (Provider) defaultOfflineConfigHelperProvider, provideClockProvider, provideEndToEndLoggerProvider, provideOfflineDiscreteLoggerProvider, provideOfflineTraceLoggerProvider);
      this.provideNetworkStatusFlowProvider = OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory.create((Provider) defaultStripeConnectivityRepositoryProvider);
      // Scoped event handler built from the forwarding manager, the NetworkStatus Flow and the
      // offline repository.
      this.defaultOfflineEventHandlerProvider = DoubleCheck.provider(DefaultOfflineEventHandler_Factory.create(provideClockProvider, provideDefaultOfflineRepositoryProvider, (Provider) OfflineUUIDGenerator_Factory.create(), provideCoroutineDispatcherProvider, (Provider) provideDefaultActiveReaderConfigRepository$deviceProvider, posInfoFactoryProvider, (Provider) defaultOfflineForwardingManagerProvider, (Provider) defaultOfflineConfigHelperProvider, provideNetworkStatusFlowProvider, provideOfflineDiscreteLoggerProvider));
      // The same authenticated REST client fills two parameters, once through a raw cast.
      this.offlineDirectResourceRepositoryProvider = OfflineDirectResourceRepository_Factory.create(apiRequestFactoryProvider, transactionRepositoryProvider, defaultOfflineEventHandlerProvider, terminalStatusManagerProvider, (Provider) DefaultOfflineRequestHelper_Factory.create(), (Provider) provideAuthenticatedRestClientProvider, chargeAttemptManagerProvider, provideAuthenticatedRestClientProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider);
      // Unscoped router that sees both direct repositories and the connectivity repository.
      this.directResourceRepositoryRouterProvider = DirectResourceRepositoryRouter_Factory.create(onlineDirectResourceRepositoryProvider, offlineDirectResourceRepositoryProvider, (Provider) defaultStripeConnectivityRepositoryProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider);
      this.provideInternetReaderDnsProvider = JackrabbitModule_ProvideInternetReaderDnsFactory.create(JackrabbitModule_ProvideInetAddressValidatorFactory.create());
      this.provideRemoteReaderCrpcRequestContextProvider = DoubleCheck.provider(CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory.create(posInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create()));
      // Scoped Jackrabbit context built over the remote reader context.
      this.provideCrpcRequestContextProvider$core_publishProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory.create(provideRemoteReaderCrpcRequestContextProvider));
      this.provideTraceManagerProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideTraceManagerFactory.create());
      this.provideDistributedTracingInterceptorProvider = JackrabbitModule_ProvideDistributedTracingInterceptorFactory.create(provideTraceManagerProvider);
      // Scoped crpc builder built from OkHttpClient, the internet reader DNS, the context,
      // distributed tracing and the log writer.
      this.provideCrpcClientBuilderProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcClientBuilderFactory.create(provideOkHttpClientProvider, provideInternetReaderDnsProvider, provideCrpcRequestContextProvider$core_publishProvider, provideDistributedTracingInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
      this.provideJackrabbitApiResolverProvider = DoubleCheck.provider(JackrabbitModule_ProvideJackrabbitApiResolverFactory.create(provideCrpcClientBuilderProvider));
    }

    /**
     * Completes the graph: remote reader controllers, resource repositories, the
     * connect-and-update and manual-entry state machines, payment collection, all adapters, the
     * session delegate, Terminal, and log flushing.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApiLevelModule apiLevelModuleParam,
        final ApplicationInfoModule applicationInfoModuleParam,
        final BbposSdkModule bbposSdkModuleParam,
        final ClientLoggerDispatcherModule clientLoggerDispatcherModuleParam,
        final ContextModule contextModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final CotsModule cotsModuleParam, final EmbeddedModule embeddedModuleParam,
        final FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModuleParam,
        final FeatureFlagModule featureFlagModuleParam,
        final GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModuleParam,
        final HandoffClientModule handoffClientModuleParam,
        final IpReaderModule ipReaderModuleParam,
        final LocationServicesModule locationServicesModuleParam,
        final LogLevelModule logLevelModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final OfflineModule offlineModuleParam, final QuickEmvModule quickEmvModuleParam,
        final RootAccessModule rootAccessModuleParam, final StorageModule storageModuleParam,
        final TerminalModule terminalModuleParam, final HttpModule httpModuleParam) {
      this.jackRabbitApiRequestFactoryProvider = DoubleCheck.provider(JackRabbitApiRequestFactory_Factory.create(this.provideApplicationInformationProvider));
      // Unscoped activator over the background activator, which in turn holds the session
      // DelegateFactory.
      this.provideDefaultIpReaderActivator$terminalsession_releaseProvider = TerminalSessionModule_ProvideDefaultIpReaderActivator$terminalsession_releaseFactory.create(this.backgroundReaderActivatorProvider);
      this.bindReaderActivator$terminalsession_releaseProvider = TerminalSessionModule_BindReaderActivator$terminalsession_releaseFactory.create(this.provideDefaultIpReaderActivator$terminalsession_releaseProvider);
      // Scoped IP reader controller built from nine dependencies. Among them is the Jackrabbit
      // resolver assigned at the end of initialize2.
      this.provideIpReaderControllerProvider = DoubleCheck.provider(IpReaderModule_ProvideIpReaderControllerFactory.create(ipReaderModuleParam, this.apiClientProvider, this.provideJackrabbitApiResolverProvider, this.provideRemoteReaderCrpcRequestContextProvider, this.jackRabbitApiRequestFactoryProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.terminalStatusManagerProvider, this.bindReaderActivator$terminalsession_releaseProvider));
      this.provideCurrentActivityTrackerProvider = DoubleCheck.provider(HandoffClientModule_ProvideCurrentActivityTrackerFactory.create(handoffClientModuleParam));
      this.provideHandoffReaderControllerProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffReaderControllerFactory.create(handoffClientModuleParam, this.provideContextProvider, this.apiRequestFactoryProvider, this.provideRemoteReaderCrpcRequestContextProvider, (Provider) this.provideCurrentActivityTrackerProvider, this.terminalStatusManagerProvider, this.jackRabbitApiRequestFactoryProvider));
      // The proxy remote reader controller takes the IP controller and, through a raw cast, the
      // handoff controller.
      this.provideProxyRemoteReaderControllerProvider = DoubleCheck.provider(TerminalModule_ProvideProxyRemoteReaderControllerFactory.create(terminalModuleParam, this.provideIpReaderControllerProvider, (Provider) this.provideHandoffReaderControllerProvider));
      this.remoteReaderResourceRepositoryProvider = DoubleCheck.provider(RemoteReaderResourceRepository_Factory.create(this.provideProxyRemoteReaderControllerProvider, this.connectionTokenRepositoryProvider));
      // The proxy resource repository is built from the direct router and the remote reader
      // repository.
      this.provideProxyResourceRepositoryProvider = DoubleCheck.provider(TerminalModule_ProvideProxyResourceRepositoryFactory.create(terminalModuleParam, this.directResourceRepositoryRouterProvider, (Provider) this.remoteReaderResourceRepositoryProvider));
      this.provideBluetoothConnectivityHealthLoggerProvider = DoubleCheck.provider(LogModule_ProvideBluetoothConnectivityHealthLoggerFactory.create(this.healthLoggerBuilderProvider));
      this.provideBuildValuesFactoryProvider = SingleCheck.provider(DeviceInfoModule_ProvideBuildValuesFactoryFactory.create());
      // SingleCheck chain: each link caches its value without locking.
      this.provideBuildValuesProvider = SingleCheck.provider(DeviceInfoModule_ProvideBuildValuesFactory.create(this.provideBuildValuesFactoryProvider));
      this.provideClientDeviceTypeParserProvider = SingleCheck.provider(DeviceInfoModule_ProvideClientDeviceTypeParserFactory.create(this.provideBuildValuesProvider));
      this.provideClientDeviceTypeProvider = SingleCheck.provider(DeviceInfoModule_ProvideClientDeviceTypeFactory.create(this.provideClientDeviceTypeParserProvider));
      this.provideBbposReaderInfoFactoryProvider = SingleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory.create(this.providesDebugFlavorProvider, (Provider) this.provideClientDeviceTypeProvider));
      this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider = FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Scoped Bbpos transaction listener, used only by the two legacy adapters.
      this.provideBbposTransactionListener$hardware_releaseProvider = DoubleCheck.provider(BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory.create(this.provideBbposReaderController$hardware_releaseProvider, (Provider) this.reactiveMagstripeTransactionListenerProvider, this.combinedKernelInterfaceProvider, (Provider) this.reactiveConfigurationListenerProvider, (Provider) this.reactiveReaderStatusListenerProvider, this.provideReaderProvider, this.provideBbposReaderInfoFactoryProvider, this.bbposBluetoothDiscoveryFilterProvider, (Provider) this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider));
      this.provideBluetoothDeviceNameRepositoryProvider = DoubleCheck.provider(StorageModule_ProvideBluetoothDeviceNameRepositoryFactory.create(storageModuleParam, this.sharedPrefsProvider));
      // Legacy Bluetooth adapter. It takes TransactionStateMachine and the transaction listener
      // rather than the payment collection path.
      this.bbposBluetoothAdapterLegacyProvider = DoubleCheck.provider(BbposBluetoothAdapterLegacy_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveEmvTransactionListenerProvider, this.reactiveMagstripeTransactionListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.transactionStateMachineProvider, this.settingsRepositoryProvider, this.bluetoothBondStateReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.provideProxyResourceRepositoryProvider, BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create(), this.provideBluetoothConnectivityHealthLoggerProvider, this.provideBbposTransactionListener$hardware_releaseProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideBluetoothDeviceNameRepositoryProvider));
      this.emptyHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.EmptyHandler_Factory.create());
      this.checkForUpdateHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.CheckForUpdateHandler_Factory.create(this.provideReaderConfigurationUpdateControllerProvider));
      this.connectHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.ConnectHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.disconnectHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.DisconnectHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.discoveryHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.DiscoveryHandler_Factory.create((Provider) this.provideDiscoveryControllerProvider));
      this.installUpdatesHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.InstallUpdatesHandler_Factory.create(this.updateInstallerProvider));
      this.sessionHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.SessionHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.readerInfoHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.ReaderInfoHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.cancelledHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.CancelledHandler_Factory.create((Provider) this.provideDiscoveryControllerProvider, this.updateInstallerProvider));
      // Nine connect-and-update handlers in factory order. The non-legacy adapters receive the
      // result.
      this.connectAndUpdateStateMachineProvider = DoubleCheck.provider(ConnectAndUpdateStateMachine_Factory.create(this.emptyHandlerProvider2, this.checkForUpdateHandlerProvider2, this.connectHandlerProvider2, this.disconnectHandlerProvider2, this.discoveryHandlerProvider2, this.installUpdatesHandlerProvider2, this.sessionHandlerProvider2, this.readerInfoHandlerProvider2, this.cancelledHandlerProvider2));
      this.pinButtonsRepositoryProvider = DoubleCheck.provider(PinButtonsRepository_Factory.create());
      this.provideCardRemovalChecker$hardware_releaseProvider = DoubleCheck.provider(BbposEmvModule_ProvideCardRemovalChecker$hardware_releaseFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
      // Scoped payment collector built from the device wrapper, Clock, app scope, IO dispatcher,
      // health logging, PIN buttons, feature flags and card removal checker.
      this.providePaymentCollector$hardware_releaseProvider = DoubleCheck.provider(BbposEmvModule_ProvidePaymentCollector$hardware_releaseFactory.create((Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.provideClockProvider, this.provideAppScopeProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.healthLoggerBuilderProvider, this.pinButtonsRepositoryProvider, this.providesReaderFeatureFlagsProvider, this.provideCardRemovalChecker$hardware_releaseProvider));
      this.providePaymentCollectionDispatcherProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory.create());
      this.providesSupportedLanguagesProvider = DoubleCheck.provider(TerminalModule_ProvidesSupportedLanguagesFactory.create(terminalModuleParam));
      this.endToEndEventLoggerProvider = DoubleCheck.provider(EndToEndEventLogger_Factory.create(this.healthLoggerBuilderProvider, this.provideClockProvider));
      this.stageEventLoggerProvider = DoubleCheck.provider(StageEventLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider));
      this.discreteEventLoggerProvider = DoubleCheck.provider(DiscreteEventLogger_Factory.create(this.healthLoggerBuilderProvider));
      this.onlineAuthStateLoggerProvider = DoubleCheck.provider(OnlineAuthStateLogger_Factory.create(this.stageEventLoggerProvider));
      this.tippingLoggerProvider = DoubleCheck.provider(TippingLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider));
      // EventLoggers groups the end-to-end, stage, discrete, online auth and tipping loggers. The
      // coordinator and the state machine read it.
      this.eventLoggersProvider = DoubleCheck.provider(EventLoggers_Factory.create(this.endToEndEventLoggerProvider, this.stageEventLoggerProvider, this.discreteEventLoggerProvider, this.onlineAuthStateLoggerProvider, (Provider) this.tippingLoggerProvider));
      // The coordinator depends on itself through the event delegate, so it is bound lazily below.
      this.paymentCollectionCoordinatorProvider = new DelegateFactory<>();
      // Scoped delegate built over the coordinator DelegateFactory. It must exist before the
      // manual-entry handlers below.
      this.providePaymentCollectionEventDelegateProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentCollectionEventDelegateFactory.create(this.paymentCollectionCoordinatorProvider));
      this.providesEnableMotoTransactionsFeatureFlagProvider = FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory.create(featureFlagModuleParam, this.providesReaderFeatureFlagsProvider);
      this.emptyHandlerProvider3 = DoubleCheck.provider(com.stripe.core.paymentcollection.manualentry.EmptyHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.configureReaderHandlerProvider = DoubleCheck.provider(ConfigureReaderHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.zipCodeHandlerProvider = DoubleCheck.provider(ZipCodeHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.confirmDetailsHandlerProvider = DoubleCheck.provider(ConfirmDetailsHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.panEntryHandlerProvider = DoubleCheck.provider(PanEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      // The expiry-date and CVV handlers are unscoped, unlike the other manual-entry handlers.
      this.expiryDateEntryHandlerProvider = ExpiryDateEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider);
      this.cvvEntryHandlerProvider = CvvEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider);
      this.finishedHandlerProvider = DoubleCheck.provider(FinishedHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.manualEntryLoggerProvider = ManualEntryLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider);
      this.providesManualEntryEventLogger$paymentcollection_releaseProvider = PaymentCollectionLoggerModule_ProvidesManualEntryEventLogger$paymentcollection_releaseFactory.create(this.manualEntryLoggerProvider);
      this.manualEntryStateMachineProvider = DoubleCheck.provider(ManualEntryStateMachine_Factory.create(this.emptyHandlerProvider3, this.configureReaderHandlerProvider, this.zipCodeHandlerProvider, this.confirmDetailsHandlerProvider, this.panEntryHandlerProvider, this.expiryDateEntryHandlerProvider, this.cvvEntryHandlerProvider, this.finishedHandlerProvider, (Provider) this.providesManualEntryEventLogger$paymentcollection_releaseProvider));
      this.paymentCollectionStateMachineProvider = PaymentCollectionStateMachine_Factory.create(this.providePaymentCollectionEventDelegateProvider, this.eventLoggersProvider, this.providePaymentCollectionDispatcherProvider, this.providesEnableMotoTransactionsFeatureFlagProvider, this.manualEntryStateMachineProvider);
      // Context factory built over the unscoped payment collection state machine.
      this.paymentCollectionContextProvider = PaymentCollectionCoordinator_PaymentCollectionContext_Factory.create(this.paymentCollectionStateMachineProvider);
      this.factoryProvider = PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl.create(this.paymentCollectionContextProvider);
      this.providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider = FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      this.providesEnableMagStripePinFeatureFlagProvider = FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Sets the coordinator's real delegate once all of its inputs exist.
      // DelegateFactory.setDelegate throws if a delegate is already set.
      DelegateFactory.setDelegate(this.paymentCollectionCoordinatorProvider, DoubleCheck.provider(PaymentCollectionCoordinator_Factory.create((Provider) this.providePaymentCollector$hardware_releaseProvider, this.providePaymentCollectionDispatcherProvider, this.settingsRepositoryProvider, this.providesSupportedLanguagesProvider, this.eventLoggersProvider, this.transactionRepositoryProvider, this.factoryProvider, this.providePlatformDeviceInfoProvider, this.providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider, (Provider) this.providesEnableMagStripePinFeatureFlagProvider)));
      // Scoped wrapper over the coordinator, used by the two non-legacy Bbpos adapters.
      this.paymentCollectionCoordinatorWrapperProvider = DoubleCheck.provider(PaymentCollectionCoordinatorWrapper_Factory.create(this.paymentCollectionCoordinatorProvider, this.transactionRepositoryProvider, this.settingsRepositoryProvider));
      this.providePaymentEventReceiverProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentEventReceiverFactory.create(this.paymentCollectionCoordinatorProvider));
      this.providesManualEntryEventReceiverProvider = PaymentCollectionModule_ProvidesManualEntryEventReceiverFactory.create(this.manualEntryStateMachineProvider);
      // Scoped payment collection listener built from ten dependencies, including the payment
      // event and manual entry receivers.
      this.provideBbposPaymentCollectionListenerProvider = DoubleCheck.provider(BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory.create(this.providePaymentEventReceiverProvider, (Provider) this.providesManualEntryEventReceiverProvider, (Provider) this.reactiveConfigurationListenerProvider, (Provider) this.reactiveReaderStatusListenerProvider, this.healthLoggerBuilderProvider, this.provideBbposReaderInfoFactoryProvider, this.bbposBluetoothDiscoveryFilterProvider, this.provideCardRemovalChecker$hardware_releaseProvider, this.provideReaderProvider, this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider));
      // Non-legacy Bluetooth adapter built on the connect-and-update machine, the coordinator
      // wrapper and the payment collection listener.
      this.bbposBluetoothAdapterProvider = DoubleCheck.provider(BbposBluetoothAdapter_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.settingsRepositoryProvider, this.bluetoothBondStateReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.transactionRepositoryProvider, this.connectAndUpdateStateMachineProvider, this.paymentCollectionCoordinatorWrapperProvider, this.provideProxyResourceRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create(), this.provideBluetoothConnectivityHealthLoggerProvider, this.provideBbposPaymentCollectionListenerProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideBluetoothDeviceNameRepositoryProvider));
      this.providePreflightChecksProvider = SingleCheck.provider(CotsModule_ProvidePreflightChecksFactory.create(cotsModuleParam, this.provideContextProvider, this.provideBuildValuesProvider));
      // Scoped COTS client built from Context, the IO dispatcher, the status manager, the COTS
      // flag and the preflight checks.
      this.provideCotsClientProvider = DoubleCheck.provider(CotsModule_ProvideCotsClientFactory.create(cotsModuleParam, this.provideContextProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.terminalStatusManagerProvider, this.isCotsAdapterIncludedProvider, this.providePreflightChecksProvider));
      // Unscoped proxy adapter built over ApplicationInformation, ApiClient and the COTS client.
      // It is passed to the proxy adapter module.
      this.provideCotsProxyAdapterProvider = CotsModule_ProvideCotsProxyAdapterFactory.create(cotsModuleParam, this.provideApplicationInformationProvider, this.apiClientProvider, this.provideCotsClientProvider);
      this.provideSimulatedCotsClientProvider = DoubleCheck.provider(CotsModule_ProvideSimulatedCotsClientFactory.create(cotsModuleParam, this.provideContextProvider, this.isCotsAdapterIncludedProvider, this.providePreflightChecksProvider));
      this.provideSimulatedCotsProxyAdapterProvider = CotsModule_ProvideSimulatedCotsProxyAdapterFactory.create(cotsModuleParam, this.provideApplicationInformationProvider, this.apiClientProvider, (Provider) this.provideSimulatedCotsClientProvider);
      // Scoped remote reader adapter built from the status manager, the proxy remote controller
      // and the token repository.
      this.provideRemoteReaderAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideRemoteReaderAdapterFactory.create(terminalModuleParam, this.terminalStatusManagerProvider, this.provideProxyRemoteReaderControllerProvider, this.connectionTokenRepositoryProvider));
      this.provideSimulatorConfigurationRepositoryProvider = DoubleCheck.provider(AdapterModule_ProvideSimulatorConfigurationRepositoryFactory.create());
      this.simulatedBluetoothAdapterProvider = DoubleCheck.provider(SimulatedBluetoothAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider, this.provideApplicationInformationProvider, this.provideBbposReaderInfoFactoryProvider));
      this.simulatedIpAdapterProvider = DoubleCheck.provider(SimulatedIpAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider));
      this.simulatedUsbAdapterProvider = DoubleCheck.provider(SimulatedUsbAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider, this.provideApplicationInformationProvider, this.provideBbposReaderInfoFactoryProvider));
      // Scoped embedded adapter built from EmbeddedModule and Context.
      this.provideEmbeddedAdapterProvider = DoubleCheck.provider(EmbeddedModule_ProvideEmbeddedAdapterFactory.create(embeddedModuleParam, this.provideContextProvider));
      this.usbPermissionReceiverManagerProvider = DoubleCheck.provider(UsbPermissionReceiverManager_Factory.create(this.provideContextProvider, this.provideUsbManagerProvider, this.provideBuildValuesProvider));
      this.provideUsbConnectivityHealthLoggerProvider = DoubleCheck.provider(LogModule_ProvideUsbConnectivityHealthLoggerFactory.create(this.healthLoggerBuilderProvider));
      // Legacy USB adapter, which takes the USB permission receiver and the USB health logger.
      this.bbposUsbAdapterLegacyProvider = DoubleCheck.provider(BbposUsbAdapterLegacy_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveEmvTransactionListenerProvider, this.reactiveMagstripeTransactionListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.transactionStateMachineProvider, this.settingsRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.usbPermissionReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.provideProxyResourceRepositoryProvider, this.provideBbposTransactionListener$hardware_releaseProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideUsbConnectivityHealthLoggerProvider));
      // Non-legacy USB adapter, which receives the connect-and-update machine, the coordinator
      // wrapper and the payment collection listener.
      this.bbposUsbAdapterProvider = DoubleCheck.provider(BbposUsbAdapter_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.settingsRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.usbPermissionReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.transactionRepositoryProvider, this.connectAndUpdateStateMachineProvider, this.paymentCollectionCoordinatorWrapperProvider, this.provideProxyResourceRepositoryProvider, this.provideBbposPaymentCollectionListenerProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideUsbConnectivityHealthLoggerProvider));
      this.providesConnectAndCollectForMPosFeatureFlagProvider = FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Eleven adapter providers and the connect-and-collect flag go into one scoped proxy
      // adapter.
      this.provideProxyAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideProxyAdapterFactory.create(terminalModuleParam, this.bbposBluetoothAdapterLegacyProvider, this.bbposBluetoothAdapterProvider, this.provideCotsProxyAdapterProvider, this.provideSimulatedCotsProxyAdapterProvider, this.provideRemoteReaderAdapterProvider, this.simulatedBluetoothAdapterProvider, this.simulatedIpAdapterProvider, this.simulatedUsbAdapterProvider, this.provideEmbeddedAdapterProvider, this.bbposUsbAdapterLegacyProvider, this.bbposUsbAdapterProvider, (Provider) this.providesConnectAndCollectForMPosFeatureFlagProvider));
      this.readerBatteryInfoPollerProvider = DoubleCheck.provider(ReaderBatteryInfoPoller_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideClockProvider));
      this.defaultTipEligibleValidatorProvider = DoubleCheck.provider(DefaultTipEligibleValidator_Factory.create());
      // Unscoped database reaper built from the computation and IO dispatchers and the default
      // offline repository.
      this.provideOfflineDbReaperProvider = OfflineHelperModule_Companion_ProvideOfflineDbReaperFactory.create(JvmSchedulersModule_ProvideComputationDispatcherFactory.create(), JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideDefaultOfflineRepositoryProvider);
      // Unscoped updates end-to-end health logger, read only by the session.
      this.provideEndToEndHealthLoggerProvider = ObservabilityModule_ProvideEndToEndHealthLoggerFactory.create(this.healthLoggerBuilderProvider);
      this.provideProxyTerminalListenerProxyProvider = DoubleCheck.provider(TerminalModule_ProvideProxyTerminalListenerProxyFactory.create(terminalModuleParam));
      this.sentryProvider = DoubleCheck.provider(TerminalModule_SentryFactory.create(terminalModuleParam, this.provideContextProvider));
      this.provideCollectInputsExternalModelTransformerProvider = DoubleCheck.provider(TerminalModule_ProvideCollectInputsExternalModelTransformerFactory.create(terminalModuleParam));
      // The offline event handler fills two of the session's dependencies.
      DelegateFactory.setDelegate(this.provideTerminalSessionProvider, DoubleCheck.provider(TerminalModule_ProvideTerminalSessionFactory.create(terminalModuleParam, this.provideProxyAdapterProvider, this.apiClientProvider, this.provideLocationServicesValidatorProvider, this.terminalStatusManagerProvider, this.connectionTokenRepositoryProvider, this.sessionTokenRepositoryProvider, this.provideProxyResourceRepositoryProvider, this.chargeAttemptManagerProvider, this.transactionRepositoryProvider, this.readerBatteryInfoPollerProvider, this.provideTraceManagerProvider, (Provider) this.defaultOfflineEventHandlerProvider, (Provider) this.defaultOfflineEventHandlerProvider, (Provider) this.defaultTipEligibleValidatorProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, this.provideStripeNetworkStatusProvider, this.provideBluetoothDeviceNameRepositoryProvider, this.provideOfflineDbReaperProvider, (Provider) this.defaultStripeConnectivityRepositoryProvider, this.provideEndToEndHealthLoggerProvider, (Provider) this.defaultOfflineConfigHelperProvider, this.provideSimulatorConfigurationRepositoryProvider, this.provideProxyTerminalListenerProxyProvider, this.provideProxyOfflineListenerProvider, this.provideDefaultOfflineRepositoryProvider, this.backgroundReaderActivatorProvider, this.sessionTokenInterceptorProvider, this.sentryProvider, (Provider) this.provideCollectInputsExternalModelTransformerProvider)));
      // Assigned after the session delegate is set, so the Terminal factory receives a delegate
      // that can already resolve.
      this.provideTerminalProvider = DoubleCheck.provider(TerminalModule_ProvideTerminalFactory.create(terminalModuleParam, this.provideTerminalSessionProvider));
      this.provideDeviceUuidProvider = LogModule_ProvideDeviceUuidFactory.create(this.provideApplicationInformationProvider);
      // The log uploader uses the device UUID from ApplicationInformation, a log role and
      // ClientLoggerApi.
      this.deviceRoleLogUploaderProvider = DoubleCheck.provider(DeviceRoleLogUploader_Factory.create(this.provideDeviceUuidProvider, LogModule_ProvideLogRoleFactory.create(), this.provideClientLoggerApiProvider));
      this.provideLogUploaderProvider = DoubleCheck.provider(LogModule_ProvideLogUploaderFactory.create(this.deviceRoleLogUploaderProvider));
      // Scoped flusher built from the flush delay, the uploader, the log writer and a scheduled
      // executor. getTraceFlusher returns it.
      this.provideLogFlusherProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLogFlusherFactory.create(JvmCoreLogModule_ProvideFlushDelayFactory.create(), this.provideLogUploaderProvider, (Provider) this.provideTerminalLogWriterProvider, AndroidLogModule_ProvideScheduledExecutorServiceFactory.create()));
    }

    @Override
    public ApiLevelValidator getApiLevelValidator() {
      // Scoped, so repeated calls return the same validator for this component.
      return provideApiLevelValidatorProvider.get();
    }

    @Override
    public LocationServicesValidator getLocationValidator() {
      // Same validator instance that the terminal session receives.
      return provideLocationServicesValidatorProvider.get();
    }

    @Override
    public RootAccessDetector getRootAccessDetector() {
      // Scoped detector built over the component's single RootBeer instance.
      return provideRootAccessDetectorProvider.get();
    }

    @Override
    public Terminal getTerminal() {
      // Resolves through the session DelegateFactory. The constructor sets that delegate before
      // any caller can hold the component.
      return provideTerminalProvider.get();
    }

    @Override
    public LogFlusher getTraceFlusher() {
      // Returns the scoped LogFlusher assigned as the last line of initialize3.
      return provideLogFlusherProvider.get();
    }

    @Override
    public LocationHandler getLocationHandler() {
      // The same LocationHandler that the API request factory and the offline forwarding client
      // use.
      return locationHandlerProvider.get();
    }

    @Override
    public MetricLogger getMetricLogger() {
      // The metric logger that also backs HealthLoggerBuilder and the REST trace interceptor.
      return defaultMetricLoggerProvider.get();
    }

    @Override
    public TraceLogger getTraceLogger() {
      // The trace logger that the REST interceptor and the offline services write to.
      return defaultTraceLoggerProvider.get();
    }

    @Override
    public CotsAdapter getCotsAdapter() {
      // Not cached here. Each call runs provideCotsProxyAdapter with the scoped application info,
      // API client and COTS client. provideCotsProxyAdapterProvider, which feeds the proxy
      // adapter, reaches the same module method separately.
      return cotsModule.provideCotsProxyAdapter(provideApplicationInformationProvider.get(), apiClientProvider.get(), provideCotsClientProvider.get());
    }

    @Override
    public LogInitializer getLogInitializer() {
      // Runs defaultLogInitializer on every call, so the provide method is invoked again each
      // time.
      return defaultLogInitializer();
    }

    @Override
    public OkHttpClient getHttpClient() {
      // The single OkHttpClient shared by every crpc and REST client in the graph.
      return provideOkHttpClientProvider.get();
    }
  }
}
