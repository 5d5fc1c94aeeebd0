/*
 * Registers the card reader core's dependency graph with the Toothpick injector. The constructor
 * takes the Android Context and binds it along with the HTTP client, location services, image
 * loading, reader controllers, preferences, the receipts API and the monitoring logger. Several
 * providers fetch other dependencies back through ReaderModuleCoreState instead of constructor
 * injection, so they only work once that state can resolve this module's bindings. Bindings marked
 * singletonInScope or providesSingletonInScope yield one object per scope; the rest create or look
 * up a value on each injection.
 */
package com.fenvevo.merchant.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenvevo.base.analytics.di.MonitoringInjectionManager;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLoggerStub;
import com.fenvevo.identity.auth.data.network.config.model.Configuration;
import com.fenvevo.identity.token.TokenProvider;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScannerFactory;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.device.model.MobileDeviceInfo;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.LocationHelper;
import com.fenvevo.merchant.reader.helpers.PermissionDialogHelper;
import com.fenvevo.merchant.reader.helpers.ReaderPreferencesMigrationHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.location.AndroidLocationManager;
import com.fenvevo.merchant.reader.location.GoogleLocationServicesManager;
import com.fenvevo.merchant.reader.location.LocationServicesHealthTracker;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.OkHttpImageDownloader;
import com.fenvevo.merchant.reader.network.SSLOkHttpClientFactory;
import com.fenvevo.merchant.reader.network.rpcManager;
import com.fenvevo.merchant.reader.presenter.SendSmsReceiptPresenter;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.util.PermissionUtils;
import com.fenvevo.receipts.core.ReceiptsAPI;
import com.fenvevo.receipts.core.ReceiptsService;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import toothpick.config.Module;

public class ToothpickReaderModuleCoreModule extends Module {

    /**
     * All bindings are declared in the constructor. The given context is captured by each
     * anonymous provider and is also bound as Context, so injected classes receive the same
     * object.
     */
    public ToothpickReaderModuleCoreModule(final Context context) {
        bind(Context.class).toInstance(context);
        // The SSL-configured client is built lazily on first request and then reused for the whole
        // scope because of providesSingletonInScope. The image downloader and the receipts API
        // both obtain it through ReaderModuleCoreState.
        bind(OkHttpClient.class)
                .toProviderInstance(new Provider<OkHttpClient>() {
                    @Override
                    public OkHttpClient get() {
                        try {
                            return SSLOkHttpClientFactory.get(context);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .providesSingletonInScope();
        // Resolved eagerly from the context's LOCATION_SERVICE and bound as a fixed instance,
        // unlike the reader's own LocationManager interface bound below.
        bind(LocationManager.class)
                .toInstance(getLocationManager(context));
        bind(LocationServicesHealthTracker.class)
                .singletonInScope();

        // The Google fused manager is chosen only when both checks pass. For example, a build with
        // the Google location API on a device where Play services reports anything other than
        // SUCCESS falls back to AndroidLocationManager, as does a build without that API.
        if (LocationHelper.hasGoogleLocationServicesAPI()) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                // FusedLocationProviderClient and SettingsClient get bindings only on this path,
                // so only code used together with GoogleLocationServicesManager can inject them.
                bind(FusedLocationProviderClient.class)
                        .toInstance(LocationServices.getFusedLocationProviderClient(context));
                bind(SettingsClient.class)
                        .toInstance(LocationServices.getSettingsClient(context));
                bind(com.fenvevo.merchant.reader.location.LocationManager.class)
                        .to(GoogleLocationServicesManager.class)
                        .singletonInScope();
            } else {
                bind(com.fenvevo.merchant.reader.location.LocationManager.class)
                        .to(AndroidLocationManager.class)
                        .singletonInScope();
            }
        } else {
            bind(com.fenvevo.merchant.reader.location.LocationManager.class)
                    .to(AndroidLocationManager.class)
                    .singletonInScope();
        }

        // ImageLoader is a process-wide singleton of Universal Image Loader. This provider
        // configures it with memory and disk caching and an OkHttp-backed downloader, and the
        // provider itself runs only once per scope.
        bind(ImageLoader.class)
                .toProviderInstance(new Provider<ImageLoader>() {
                    @Override
                    public ImageLoader get() {
                        final ImageLoader imageLoader = ImageLoader.getInstance();
                        // Returns the existing loader untouched when something else has already
                        // initialized it, so that configuration is not replaced.
                        if (imageLoader.isInited()) {
                            return imageLoader;
                        }

                        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .build();

                        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                                .defaultDisplayImageOptions(options)
                                .imageDownloader(new OkHttpImageDownloader(context,
                                        ReaderModuleCoreState.Instance().get(OkHttpClient.class)))
                                .build();

                        imageLoader.init(config);

                        return imageLoader;
                    }
                })
                .providesSingletonInScope();
        bind(EmvCardReaderController.class)
                .to(EmvCardReaderController.class)
                .singletonInScope();

        bind(rpcManager.class)
                .toProviderInstance(new Provider<rpcManager>() {
                    @Override
                    public rpcManager get() {
                        return null;
                    }
                });

        // No scope is added, so each injection calls ReaderCoreManager.getInstance and leaves any
        // instance reuse to that method.
        bind(ReaderCoreManager.class)
                .toProviderInstance(new Provider<ReaderCoreManager>() {
                    @Override
                    public ReaderCoreManager get() {
                        return ReaderCoreManager.getInstance(context);
                    }
                });
        // These models and helpers are built by Toothpick and shared as one instance per scope, so
        // identity, affiliate and configuration data are seen consistently by every injectee.
        bind(ReaderPreferencesManager.class)
                .singletonInScope();
        bind(IdentityPreferencesManager.class)
                .singletonInScope();
        bind(IdentityModel.class)
                .singletonInScope();
        bind(AffiliateModel.class)
                .singletonInScope();
        bind(ReaderAffiliateHelper.class)
                .singletonInScope();
        bind(ReaderConfigurationModel.class)
                .singletonInScope();
        // Unlike their neighbours, the setup and firmware-update controllers get no scope in this
        // binding.
        bind(CardReaderSetupController.class)
                .to(CardReaderSetupController.class);
        bind(CardReaderFirmwareUpdateController.class)
                .to(CardReaderFirmwareUpdateController.class);
        bind(ReaderQualityIndicatorEventHandler.class)
                .to(ReaderQualityIndicatorEventHandler.class)
                .singletonInScope();
        bind(BtTroubleshootingModel.class)
                .to(BtTroubleshootingModel.class)
                .singletonInScope();
        bind(CardReaderMetricsHelper.class)
                .to(CardReaderMetricsHelper.class)
                .singletonInScope();
        // BluetoothHelper is likewise left unscoped here, while its state-change counterpart below
        // is shared per scope.
        bind(BluetoothHelper.class)
                .to(BluetoothHelper.class);
        bind(BluetoothStateChangeHelper.class)
                .to(BluetoothStateChangeHelper.class)
                .singletonInScope();
        // Called on each injection. The preferences file name is fixed and MODE_PRIVATE keeps the
        // file private to this app; Android returns the same cached object for the same name.
        bind(SharedPreferences.class)
                .toProviderInstance(new Provider<SharedPreferences>() {
                    @Override
                    public SharedPreferences get() {
                        return context.getSharedPreferences("kaching_user_preferences", Context.MODE_PRIVATE);
                    }
                });
        // Bound without a target or scope, so Toothpick constructs these classes directly on
        // request.
        bind(BtSmartScannerFactory.class);
        bind(ReaderPreferencesMigrationHelper.class);
        bind(PaymentController.class)
                .singletonInScope();
        bind(CardReaderBTSmartDiscoveryController.class)
                .singletonInScope();
        bind(CardReaderHelper.class)
                .singletonInScope();

        // Injecting the presenter contract yields a BtTroubleshootingPresenter, with no scope
        // added.
        bind(BtTroubleshootingContract.Presenter.class).to(BtTroubleshootingPresenter.class);

        bind(CardReaderPaymentFlowController.class).singletonInScope();

        // The provider type compiles only because ReceiptsAPI is a ReceiptsService. With no scope,
        // each injection builds a fresh API through initReceiptsApi, using the identity values
        // current at that moment.
        bind(ReceiptsService.class)
                .toProviderInstance(new Provider<ReceiptsAPI>() {
                    @Override
                    public ReceiptsAPI get() {
                        return initReceiptsApi(context);
                    }
                });

        // Utils
        bind(PermissionUtils.class).singletonInScope();
        bind(PermissionDialogHelper.class).singletonInScope();
        bind(AutoReceiptFeatureFlag.class).singletonInScope();

        bind(SendSmsReceiptPresenter.class)
                .toProviderInstance(new Provider<SendSmsReceiptPresenter>() {
                    @Override
                    public SendSmsReceiptPresenter get() {
                        // A new presenter is made per injection, but it wraps the IdentityModel
                        // that ReaderModuleCoreState resolves, which this module binds as a scope
                        // singleton.
                        IdentityModel identityModel = ReaderModuleCoreState.Instance().get(IdentityModel.class);
                        return new SendSmsReceiptPresenter(identityModel);
                    }
                });

        // Monitoring
        bind(PythiaMonitoringLogger.class)
                .toProviderInstance(new Provider<PythiaMonitoringLogger>() {
                    @Override
                    public PythiaMonitoringLogger get() {
                        // Because the result is cached for the scope, the SDK check runs only on
                        // first injection. SDK builds get the stub logger, and other builds take
                        // the logger held by MonitoringInjectionManager.
                        if (ReaderModuleCoreState.Instance().isSDK()) {
                            return new PythiaMonitoringLoggerStub();
                        }

                        return MonitoringInjectionManager.getInstance().get(PythiaMonitoringLogger.class);
                    }
                })
                .providesSingletonInScope();
    }

    /**
     * Casts the system service to the platform LocationManager, a different type from the reader's
     * own LocationManager interface despite the shared name.
     */
    private LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private ReceiptsAPI initReceiptsApi(Context context) {
        // Identity, token provider and feature flag all come from ReaderModuleCoreState, so they
        // must be resolvable before ReceiptsService is first injected.
        final IdentityModel identityModel = ReaderModuleCoreState.Instance().get(IdentityModel.class);

        final TokenProvider tokenProvider = ReaderModuleCoreState.Instance().get(TokenProvider.class);
        final IdentityAuthLoginFeatureFlag identityAuthLoginFeatureFlag = ReaderModuleCoreState.Instance()
                .get(IdentityAuthLoginFeatureFlag.class);

        // The token provider is passed only when identity auth login is enabled; otherwise null
        // goes in its place, next to the access token and merchant code read at this call.
        final Configuration apiConfig = new Configuration(
                identityModel.getAccessToken(),
                ReaderModuleCoreState.getReceiptsUrl(),
                identityModel.getMerchantCode(),
                identityAuthLoginFeatureFlag.isEnabled() ? tokenProvider : null
        );

        // Device details are gathered fresh on each call. Only the app version name and bundle
        // identifier need the context.
        final MobileDeviceInfo deviceInfo = new MobileDeviceInfo();
        final com.fenvevo.base.common.config.model.DeviceInformation deviceInformation = new com.fenvevo
                .base.common.config.model.DeviceInformation.Builder(
                deviceInfo.getLanguage(),
                deviceInfo.getDeviceId(),
                deviceInfo.getDeviceManufacturer(),
                deviceInfo.getDeviceModel(),
                deviceInfo.getSystemName(),
                deviceInfo.getSystemVersion(),
                deviceInfo.getAppVersionName(context),
                deviceInfo.getBundleIdentifier(context))
                .build();

        // Takes the client that ReaderModuleCoreState resolves, so receipts calls share the
        // scope's SSL-configured client rather than building their own.
        final OkHttpClient okHttpClient = ReaderModuleCoreState.Instance().get(OkHttpClient.class);

        return new ReceiptsAPI.Builder(apiConfig, deviceInformation, okHttpClient)
                .build();
    }
}
