/*
 * Holds process-wide reader module setup: it configures logging, builds a shared EventBus,
 * receives injected collaborators, registers for memory trim callbacks, sets feature flags and
 * derives service URLs from the default environment. initApp and initSDK each construct an
 * instance, and the constructor stores itself in a static so the static getters can reach the
 * latest one. The steps run in a fixed order because the feature flags and the logout static read
 * fields that injection fills.
 */
package com.fenvevo.merchant.reader;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.android.logging.LogConfig;
import com.fenvevo.base.analytics.model.AppConfiguration;
import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.util.EnvironmentUtil;
import com.fenvevo.merchant.reader.util.FeatureUtils;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;
import com.fenvevo.reader.core.CardReaderManager;

import java.io.Serializable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ReaderModuleCoreState {

    /**
     * Immutable, serializable bundle of an environment name and its five base URLs, which setUrls
     * reads to derive the module's endpoints.
     */
    public static final class Environment implements Serializable {

        private final String mName;
        private final String mApiUrl;
        private final String mHardwareUrl;
        private final String mDashboardUrl;
        private final String mReceiptsUrl;
        private final String mAuthUrl;

        public Environment(String name, String apiUrl, String hardwareUrl, String dashboardUrl,
                           String receiptsUrl, String authUrl) {
            this.mName = name;
            this.mApiUrl = apiUrl;
            this.mHardwareUrl = hardwareUrl;
            this.mDashboardUrl = dashboardUrl;
            this.mReceiptsUrl = receiptsUrl;
            this.mAuthUrl = authUrl;
        }

        public String getApiUrl() {
            return mApiUrl;
        }

        public String getAuthUrl() {
            return mAuthUrl;
        }

        public String getDashboardUrl() {
            return mDashboardUrl;
        }

        public String getHardwareUrl() {
            return mHardwareUrl;
        }

        public String getName() {
            return mName;
        }

        public String getReceiptsUrl() {
            return mReceiptsUrl;
        }
    }

    private static LogoutReaderUtils sLogoutReaderUtils;
    private static EventBus sBus;
    /**
     * Replaced by each construction, so after several calls to initApp or initSDK the last
     * instance wins for all static getters.
     */
    private static ReaderModuleCoreState sInstance;
    private final
    @Nullable
    AppConfiguration mAppConfiguration;
    @Inject
    public ConfigProvider mConfigProvider;
    @Inject
    public LogoutReaderUtils mLogoutReaderUtilsProvider;
    private String mEnvironmentName;
    private String mApiBaseUrl;
    private String mApiTriangleUrl;
    private String mHardwareUrl;
    private String mResetPasswordUrl;
    private String mReceiptsUrl;
    private String mAuthUrl;
    private BuildConfiguration mBuildConfiguration;

    public Context mContext;

    @Inject
    public ReaderCoreManager mReaderCoreManager;

    public ReaderModuleCoreState(Context context, @Nullable AppConfiguration appConfiguration,
                                 @Nullable BuildConfiguration buildConfiguration) {

        // Set before anything else, so Instance() already returns this object while the remaining
        // steps run.
        sInstance = this;

        // Initialize logging.
        LogConfig.setLogLevel(BuildConfig.logLevel);
        LogConfig.setDeobfuscateMode(BuildConfig.deobfuscate_mode);

        // Keeps only the application context, so this long-lived object does not hold on to
        // whatever shorter-lived context the caller passed.
        mContext = context.getApplicationContext();
        mAppConfiguration = appConfiguration;
        mBuildConfiguration = buildConfiguration;

        getClass().getPackage().getName();

        // Initialize event bus.
        sBus = EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .throwSubscriberException(true)
                .build();

        // Injection must come before the next line and before initFeatures, which read
        // mLogoutReaderUtilsProvider and mConfigProvider.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        sLogoutReaderUtils = mLogoutReaderUtilsProvider;

        initComponentCallback();
        initFeatures();

        // URLs always come from the build's default environment here, not from the saved
        // preference that getSelectedEnvironment reads.
        setUrls(EnvironmentUtil.getEnvironment(BuildConfig.default_environment));
    }

    public static ReaderModuleCoreState Instance() {
        return sInstance;
    }

    public static void clearCardTerminalSettings() {
        DaggerHandler.INSTANCE.getSumUpHelperComponent().getReaderPreferencesManager().setReader(null);
    }

    /**
     * Like the other static URL getters, this needs a prior initApp or initSDK call, since
     * Instance() is null until then.
     */
    public static String getApiBaseUrl() {
        return Instance().mApiBaseUrl;
    }

    public static String getApiTriangleUrl() {
        return Instance().mApiTriangleUrl;
    }

    public static String getAuthUrl() {
        return Instance().mAuthUrl;
    }

    public static EventBus getBus() {
        return sBus;
    }

    public static String getCurrentEnvironmentName() {
        return Instance().mEnvironmentName;
    }

    public static String getHardwareUrl() {
        return Instance().mHardwareUrl;
    }

    public static String getReceiptsUrl() {
        return Instance().mReceiptsUrl;
    }

    public static String getResetPasswordUrl() {
        return Instance().mResetPasswordUrl;
    }

    private void handleAppLosingFocusForReader() {
        // The reader core manager is told about losing focus only when a card reader manager
        // instance exists.
        if (CardReaderManager.getInstance() != null) {
            mReaderCoreManager.onAppLosingFocus();
        }
    }

    public static void initApp(Context c, @Nullable AppConfiguration appConfiguration) {
        // Builds the state without a build configuration, unlike initSDK.
        new ReaderModuleCoreState(c, appConfiguration, null);
    }

    private void initComponentCallback() {
        mContext.registerComponentCallbacks(
                new ComponentCallbacks2() {

                    @Override
                    public void onConfigurationChanged(Configuration configuration) {
                    }

                    @Override
                    public void onLowMemory() {
                    }

                    @Override
                    public void onTrimMemory(int level) {
                        // Only the level sent when the app's UI goes out of view acts here; other
                        // trim levels, low memory and configuration changes are ignored.
                        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                            mConfigProvider.setAppInBackground(true);
                            handleAppLosingFocusForReader();
                        }
                    }
                });
    }

    private void initFeatures() {
        FeatureUtils.setFeature("sumup_reader_module_auth_login", true);
        // Troubleshooting is on only when the config provider reports both dev0 and a register
        // app, while auth login is always on and the solo printer always off.
        FeatureUtils.setFeature("sumup_reader_module_reader_troubleshooting",
                mConfigProvider.isDev0() && mConfigProvider.isRegisterApp()
        );

        FeatureUtils.setFeature("sumup_reader_module_solo_printer", false);
    }

    public static void initSDK(Context context, @Nullable AppConfiguration appConfig,
                               BuildConfiguration buildConfig) {
        new ReaderModuleCoreState(context, appConfig, buildConfig);
    }

    private boolean isProduction() {
        return EnvironmentUtil.getEnvironment(BuildConfig.default_environment).getName().toLowerCase().equals("production");
    }

    public static boolean isSumUpApp() {
        return !Instance().isSDK();
    }

    public static void logout() {
        // Null when no instance has been constructed yet; in that case only a message is recorded
        // through Log.dAndCrashTracker.
        if (sLogoutReaderUtils != null) {
            Log.dAndCrashTracker("logout()");
            // logout runs before clearState, and the stored user name is cleared last.
            sLogoutReaderUtils.logout();
            sLogoutReaderUtils.clearState();
            DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityPreferencesManager().setUserName(null);
        } else {
            Log.dAndCrashTracker("sLogoutReaderUtils is null");
        }
    }

    private void setUrls(Environment environment) {
        String.format("Using environment: %s", environment);

        final String apiBaseUrl = environment.getApiUrl();
        final String hardwareUrl = environment.getHardwareUrl();
        final String dashboardUrl = environment.getDashboardUrl();
        final String receiptsUrl = environment.getReceiptsUrl();
        final String authUrl = environment.getAuthUrl();

        mEnvironmentName = environment.getName();
        // For an API URL of "A/", the base URL becomes "A/api/0.1/" while the triangle URL keeps
        // "A/"; the reset password URL likewise appends "reset_password" to the dashboard URL.
        mApiBaseUrl = apiBaseUrl + "api/0.1/";
        mApiTriangleUrl = apiBaseUrl;
        mHardwareUrl = hardwareUrl;
        mResetPasswordUrl = dashboardUrl + "reset_password";
        mReceiptsUrl = receiptsUrl;
        mAuthUrl = authUrl;
    }

    public Context getContext() {
        return mContext;
    }

    public String getSelectedEnvironment(ReaderPreferencesManager preferencesManager) {
        // Falls back to the build's default environment when no name was saved under
        // "environment_name".
        String envName = preferencesManager.getString("environment_name", null);

        if (envName == null) {
            envName = BuildConfig.default_environment;
        }
        return envName;
    }

    public boolean isSDK() {
        return BuildConfig.is_sdk;
    }

    public void setEnvironment(Environment environment) {
        // Always throws, in line with areEnvironmentChangesAllowed, which always returns false.
        throw new IllegalStateException("Environment changes not allowed");
    }

    public static boolean areEnvironmentChangesAllowed() {
        return false;
    }

    public static boolean isProxyMode() {
        return false;
    }

}
