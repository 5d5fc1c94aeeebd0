/*
 * Runs the merchant login screen in one of two modes, chosen by an injected toggle. The first is
 * an email/password form that posts password or access-token RPC actions. The second is an
 * authorization flow in which an auth manager produces a token that is then sent through an
 * access-token RPC. The State field drives the form's enabled and visible views, while the
 * authorization mode relies on the view model's auto-login and completion flags. Both modes ask
 * for location permission before logging in, and an authorization result is cached until the
 * permission answer arrives. Outcomes go out through the module event bus, preferences, analytics
 * and, for SDK or affiliate launches, activity result codes.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.Continuation;
import com.fenvevo.base.common.util.Event;
import com.fenvevo.core.datetime.utils.LocaleUtils;
import com.fenvevo.base.common.util.UrlUtils;
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError;
import com.fenvevo.identity.auth.di.IdentityModuleInjectionManager;
import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.authlogin.InvalidTokenCallback;
import com.fenvevo.merchant.reader.identitylib.authlogin.LegacyLoginHandler;
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel;
import com.fenvevo.merchant.reader.identitylib.event.AffiliateLoginFinalizedEvent;
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginRecoverableErrorEvent;
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginSuccessEvent;
import com.fenvevo.merchant.reader.identitylib.event.FinalizeLoginEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginConfigurationEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginErrorEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginSuccessEvent;
import com.fenvevo.merchant.reader.identitylib.event.OpenDashboardEvent;
import com.fenvevo.merchant.reader.identitylib.event.PrepareForRegularLoginEvent;
import com.fenvevo.merchant.reader.identitylib.event.ShowLoginErrorMessageEvent;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.managers.PaxStoneMigrationPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithAccessToken;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracking;
import com.fenvevo.merchant.reader.identitylib.tracking.RegisterSerialNumberTracking;
import com.fenvevo.merchant.reader.identitylib.util.LoginUtils;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.merchant.reader.ui.views.ClearableAutoCompleteTextView;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.merchant.reader.util.ViewUtils;
import com.fenvevo.observabilitylib.core.LogParameterValue;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Intent extra read only in onNewIntent; when true the activity either reports to the
     * affiliate or shows a session-expired message.
     */
    private static final String EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED = "access_token_expired";
    /**
     * Intent extra set by startForInvalidAuthToken; in the authorization mode it makes onCreate
     * show a login-failed dialog before starting authorization.
     */
    private static final String EXTRA_INVALID_TOKEN = "invalid_token";
    /**
     * Request code used when asking for location permission before a login;
     * onRequestPermissionsResult resumes a manual login or an interrupted authorization with it.
     */
    public static final int REQUEST_LOCATION_PERMISSIONS_LOGIN = 0;
    /**
     * Permission request code for the signup path; a grant reopens signup, a denial finishes the
     * activity.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS_SIGNUP = 1;
    /**
     * Passed to requestLocationPermissions as the settings request code; onActivityResult then
     * either finishes the cached authorization or restarts authorization without location.
     */
    private static final int RC_LOCATION_SETTINGS = 2;
    /**
     * Request code carried by OpenDashboardEvent; in the form mode a RESULT_OK answer for it
     * triggers an automatic login with the stored credentials.
     */
    private static final int REQUEST_SIGNUP = 1;

    /**
     * Most recently created activity, assigned near the end of onCreate; the static helpers and
     * affiliate responses use it as their context.
     */
    private static LoginActivity sInstance;

    @Inject
    public Analytics mAnalyticsTracker;
    @Inject
    public ConfigProvider mConfigProvider;
    @Inject
    public UrlUtils mUrlUtils;
    @Inject
    public LocationManager mLocationManager;
    @Inject
    public PermissionUtils mPermissionUtils;
    @Inject
    public IdentityModel mIdentityModel;
    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;
    @Inject
    public RemoteConfig mRemoteConfiguration;
    @Inject
    public IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    @Inject
    public AuthManager mAuthManager;
    @Inject
    public RegisterSerialNumberTracking mRegisterSerialNumberTracking;
    @Inject
    public CancelConsentUnauthenticatedUseCase mCancelConsentUnauthenticatedUseCase;
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;
    @Inject
    public rpcReaderManager mRpcReaderManager;
    @Inject
    public AffiliateModel mAffiliateModel;
    @Inject
    public IdentityPreferencesManager mIdentityPreferencesManager;
    @Inject
    public ReaderAffiliateHelper mReaderAffiliateHelper;
    @Inject
    public LoginFlowTracker mLoginFlowTracker;
    @Inject
    public IdentityObservabilityLogger mIdentityObservabilityLogger;
    @Inject
    public LoginViewModel.Factory mLoginViewModelFactory;
    @Inject
    public LoginIntentProvider mLoginIntentProvider;
    @Inject
    public PaxStoneMigrationPreferencesManager mPaxStoneMigrationPreferencesManager;

    /**
     * One callback instance shared by every LegacyLoginHandler created for access-token logins in
     * the authorization mode.
     */
    private final LegacyLoginCallback mLegacyLoginCallback = new LegacyLoginCallback();

    private ClearableAutoCompleteTextView mEmailField;
    private EditText mPasswordField;
    private TextInputLayout mEmailWrapper, mPasswordWrapper;
    private Button mLogInButton;
    private TextView mForgotPasswordView;
    private TextView mSignUpLink;
    private TextView mSignupText;

    private View mLoginContainer, mAutoLogInContainer, mLogInSpinnerContainer;
    private TextView mAutoEmailView;
    /**
     * True when the "ssoSignUp" extra is set or a signup result returns OK; passed to trackers and
     * FinalizeLoginEvent, and reset to false at the end of a LoginHandler success.
     */
    private boolean mFirstLoginAfterSignUp = false;
    /**
     * Read from the "isAffiliate" extra; selects AffiliateLoginHandler and skips
     * PrepareForRegularLoginEvent for regular logins.
     */
    private boolean mIsStartedByAffiliate = false;

    private LoginViewModel mLoginViewModel;

    /**
     * IDLE leaves the form editable, LOGIN_IN_PROGRESS shows the button spinner,
     * AUTO_LOGIN_IN_PROGRESS swaps in the auto-login container, and LOGIN_COMPLETE freezes the
     * views.
     */
    public enum State {
        IDLE, LOGIN_IN_PROGRESS, AUTO_LOGIN_IN_PROGRESS, LOGIN_COMPLETE;
    }

    /**
     * Only the form mode reads this directly; isAutoLoginInProgress switches to the view model's
     * flag in the authorization mode.
     */
    private State mState;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs first because even the early-return branch below already uses
        // mReaderAffiliateHelper.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);

        // SDK builds below API 23 cancel the affiliate call with code 13 and stop here;
        // super.onCreate still has to run, but with null so no saved state is restored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && ReaderModuleCoreState.Instance().isSDK()) {
            super.onCreate(null);
            mReaderAffiliateHelper.cancelAffiliateCall(this, 13, "API levels below 23 are not supported");
            return;
        }

        // The affiliate flag is read before super.onCreate and before any handler can be created,
        // so the handler choice in handleLogIn sees it.
        mIsStartedByAffiliate = getIntent().getBooleanExtra("isAffiliate", false);
        super.onCreate(savedInstanceState);

        // Tablets may rotate freely, while phones stay in portrait orientations.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
        // The view model comes from the injected factory and is scoped to this activity, so the
        // cached auth data and auto-login flag survive configuration changes.
        mLoginViewModel = new ViewModelProvider(this, mLoginViewModelFactory).get(LoginViewModel.class);
        if (mIdentityAuthLoginToggle.isEnabled()) {
            mLoginFlowTracker.logRefactoredLogin(false);
            // Each welcome-screen event is acted on once; a null content is ignored, and any other
            // content finishes the activity.
            mLoginViewModel.getShouldShowWelcomeScreen().observe(this, new Observer<Event<Boolean>>() {
                @Override
                public void onChanged(Event<Boolean> event) {
                    if (event.getContentIfNotHandled() == null) {
                        return;
                    }

                    finish();
                }
            });

            // Creates the identity module injection manager only when none exists yet, wiring
            // invalid-token handling to the login intent provider.
            if (IdentityModuleInjectionManager.getInstance() == null) {
                new IdentityModuleInjectionManager(this, new InvalidTokenCallback(mLoginIntentProvider));
            }
        }

        if(mIdentityAuthLoginToggle.isEnabled()) {
            // The theme is chosen here, before setContentView below, so the inflated layout uses
            // it.
            setTheme(R.style.SumUpTheme_NoActionBar);
        } else {
            // Enable toolbar & back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
        }

        if(mIdentityAuthLoginToggle.isEnabled()) {
            setContentView(R.layout.sumup_activity_auth_login);
        } else {
            setContentView(R.layout.sumup_activity_login);
        }

        // Form-mode SDK launches must carry an "affiliate-key" extra and have no logged-in user;
        // otherwise the activity ends with result code 4 or 11 via finish(int, String), else the
        // API information is read from the intent.
        if(!mIdentityAuthLoginToggle.isEnabled() && mConfigProvider.isSdk()) {
            if (getIntent().getStringExtra("affiliate-key") == null) {
                finish(4, "No affiliate key provided");
                return;
            } else if (mIdentityModel.isLoggedIn()) {
                finish(11, "User is already logged in");
                return;
            } else {
                mAffiliateModel.APIInformation().init(getIntent());
            }
        }

        mFirstLoginAfterSignUp = getIntent().getBooleanExtra("ssoSignUp", false);

        // The state is reset and the views are bound before populateFields and initAuthLogin run,
        // because both write into or read from those views.
        mState = State.IDLE;
        setUpViews();

        sInstance = this;

        // For a form-mode app launch with no stored email and a "migration_user" extra, the
        // migrated user name, hashed password and first-session flag are stored, so populateFields
        // right after fills them in and handleLogIn sends the password as already hashed.
        if(!mIdentityAuthLoginToggle.isEnabled() && !mConfigProvider.isSdk() && !LoginUtils.isEmailAddressStored(mIdentityPreferencesManager)
                && (getIntent().getExtras() != null) && (getIntent().getStringExtra("migration_user") != null)) {
            mIdentityPreferencesManager.setUserName(getIntent().getStringExtra("migration_user"));
            mIdentityPreferencesManager.setHashedPassword(getIntent().getStringExtra("migration_password"));
            mIdentityPreferencesManager.setIsMigratedStoneMerchantFirstSession(true);
        }

        populateFields();

        // In the authorization mode an invalid-token launch waits for the dialog button before
        // initAuthLogin runs; in the form mode a login starts at once only when LoginUtils allows
        // it from the stored data.
        if(mIdentityAuthLoginToggle.isEnabled()) {
            if (getIntent().getBooleanExtra(EXTRA_INVALID_TOKEN, false)) {
                LoginUtils.showNewAuthLoginFailedDialog(this, (dialog, which) -> {
                    initAuthLogin();
                }, getInvalidatedLoginErrorMessageStringRes());
            } else {
                initAuthLogin();
            }
        } else if (LoginUtils.canLogInImmediately(mIdentityPreferencesManager, mAffiliateModel)) {
            // Logged before, attempt to log in immediately
            doAutoLogin();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ignores every new intent that does not carry the expired-token flag.
        if (intent.getBooleanExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, false)) {
            if (mConfigProvider.isSdk()) {
                // An SDK launch that already holds an affiliate access token gets result code 5
                // back instead of a message.
                if(mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(this, 5, "Invalid access token", false);
                } else {
                    // The message's action re-checks authentication or stored credentials when it
                    // runs, not when the message is shown, and retries an automatic login only if
                    // they are still usable.
                    com.fenvevo.base.common.util.ViewUtils.showMessage(this, getString(R.string.sumup_login_session_expired),
                            null,
                            () -> {
                                if(mIdentityAuthLoginToggle.isEnabled()) {
                                    if (mAuthManager.isAuthenticated()) {
                                        doAutoAuthLogin();
                                    }
                                } else {
                                    if (LoginUtils.canLogInImmediately(mIdentityPreferencesManager, mAffiliateModel)) {
                                        doAutoLogin();
                                    }
                                }
                            });
                }
            } else {
                com.fenvevo.base.common.util.ViewUtils.showMessage(this, getString(R.string.sumup_login_session_expired));
            }
        }
    }

    private void setUpViews() {
        // The auto-login container is the only view both layouts share; the authorization layout
        // has none of the form views below, so those fields stay null there.
        mAutoLogInContainer = findViewById(R.id.container_auto_login);

        if(mIdentityAuthLoginToggle.isEnabled()) {
            // There are no other views to be set up for the auth flow login
            return;
        }

        mLoginContainer = findViewById(R.id.container_login);
        mAutoEmailView = findViewById(R.id.tv_auto_email);

        mEmailField = findViewById(R.id.email);
        mEmailField.setLayoutDirectionRtl(ViewUtils.isLayoutDirectionRtl());

        mEmailWrapper = findViewById(R.id.wrapper_email);
        mPasswordField = findViewById(R.id.password);
        mPasswordField.setImeActionLabel(getString(R.string.sumup_login_btn_log_in), EditorInfo.IME_ACTION_GO);
        mPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Starts a manual login on the IME Go action or on release of a hardware Enter
                // key; returning false leaves the event unconsumed.
                if ((actionId == EditorInfo.IME_ACTION_GO) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))) {
                    doManualLogIn();
                }
                return false;
            }
        });

        mPasswordWrapper = findViewById(R.id.wrapper_password);
        // App builds set a plain sans-serif typeface on the wrapper, while SDK builds install a
        // watcher that switches the password field's font as text is typed or cleared.
        if (!mConfigProvider.isSdk())
            mPasswordWrapper.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        else
            setSdkPasswordFont();
        mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);

        mLogInButton = findViewById(R.id.btn_log_in);
        mLogInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLogIn(v);
            }
        });

        mLogInSpinnerContainer = findViewById(R.id.login_spinner);
        mForgotPasswordView = findViewById(R.id.btn_forgot_password);

        // The signup option is not shown in the SDK
        if (!mConfigProvider.isSdk()) {
            // Both the signup link and its text are made visible only here.
            mSignUpLink = findViewById(R.id.btn_sign_up);
            mSignUpLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSignup();
                    LoginFlowTracking.trackSignupClicked(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
                }
            });
            mSignUpLink.setVisibility(View.VISIBLE);

            mSignupText = findViewById(R.id.sign_up_text);
            mSignupText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the module event bus before the base teardown runs.
        ReaderModuleCoreState.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The authorization mode hands resume handling to the view model unless the last login
        // used the form; the other branch restarts location scanning and refreshes the form.
        if(mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
            if(mLoginViewModel != null) {
                mLoginViewModel.handleReturningToLoginAfterLogout();
            }
        } else {
            if (mPermissionUtils.hasLocationPermissions(this)) {
                mLocationManager.startLocationScanning(true);
            }
            // The fields are refilled and focused only when no login is running, so an in-flight
            // login keeps the values it was started with.
            if (!isLoginInProgress()) {
                populateFields();
                focusEditTextFields();
            }
            // updateUiForCurrentState leaves the views untouched in LOGIN_COMPLETE, so the state
            // drops back to IDLE here so that the form becomes usable again when the user comes
            // back.
            if (mState == State.LOGIN_COMPLETE) {
                // Login completed.
                mState = State.IDLE;
            }
            updateUiForCurrentState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mIdentityAuthLoginToggle.isEnabled()) {
            // There are no other onPause configurations to be done for the auth flow login
            return;
        }

        // Scanning is stopped only under the same permission check that started it in onResume.
        if (mPermissionUtils.hasLocationPermissions(this)) {
            mLocationManager.endLocationScanning();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mIdentityAuthLoginToggle.isEnabled()) {
            // A result with request code 34 is treated as the return from the authorization
            // screen; without location permission the result is cached in the view model, and the
            // permission callback or RC_LOCATION_SETTINGS later finishes it through
            // finalizeInterruptedAuthLogin.
            if (requestCode == 34) {
                // Handle intent result if a user is coming from authorization callback
                if (resultCode == RESULT_OK) {
                    mAutoLogInContainer.setVisibility(View.VISIBLE);
                    if (!mPermissionUtils.hasLocationPermissions(this)) {
                        mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_LOGIN, RC_LOCATION_SETTINGS, !mIdentityAuthLoginToggle.isEnabled());
                        // We cache the login intent so we can fulfill it after permission is given back
                        mLoginViewModel.setAuthData(data);
                        return;
                    }
                    finalizeAuthLogin(data);
                } else {
                    // Any result other than OK counts as a cancelled authorization and closes the
                    // login screen.
                    mLoginFlowTracker.logSSOLoginFlowCancel();
                    finish();
                }
            } else if (requestCode == RC_LOCATION_SETTINGS) {
                // Once the settings screen returns, a granted permission finishes the cached
                // login, while a missing one hides the spinner container and restarts
                // authorization.
                if (mPermissionUtils.hasLocationPermissions(this)) {
                    // We got the location permission back
                    finalizeInterruptedAuthLogin();
                } else {
                    // Login without location
                    mAutoLogInContainer.setVisibility(View.GONE);
                    showAuthorization();
                }
            }
        } else {
            // After a successful signup the new stored credentials are loaded and logged in
            // automatically, and the result is tracked with the first-login-after-signup flag
            // already set.
            if (requestCode == REQUEST_SIGNUP) {
                if (resultCode == RESULT_OK) {
                    mFirstLoginAfterSignUp = true;
                    populateFields();
                    doAutoLogin();
                    LoginFlowTracking.trackSignupSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
                    mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), null, isAutoLoginInProgress());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSIONS_LOGIN:
                // An empty grantResults array, which Android returns when the request is
                // interrupted, is treated like a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // A grant retries the login the way it was started: the form path calls
                    // doManualLogIn, even when the first attempt was automatic, and the
                    // authorization path finishes the cached result.
                    if (!mIdentityAuthLoginToggle.isEnabled() || mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                        doManualLogIn();
                    } else {
                        finalizeInterruptedAuthLogin();
                    }
                } else {
                    // SDK launches with an affiliate token also get result code 7 before the
                    // permission is marked.
                    if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                        mReaderAffiliateHelper.sendAffiliateResponse(sInstance, 7, "Location permission denied", false);
                    }
                    // Don't ask again unless reinstalled or cleared data
                    mPermissionUtils.setCanAskPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // In the authorization mode a denial shows the permission-denied dialog, whose
                    // button restarts authorization without location.
                    if (mIdentityAuthLoginToggle.isEnabled()) {
                        // Trigger failed logic
                        handleAuthenticationFlowError(LoginFlowError.LocationPermissionDenied.INSTANCE);
                    }
                }
                break;
            case REQUEST_LOCATION_PERMISSIONS_SIGNUP:
                // A granted signup permission reopens signup; a denial finishes the activity.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openSignup();
                } else {
                    // Don't ask again unless reinstalled or cleared data
                    mPermissionUtils.setCanAskPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu, with its Wi-Fi settings entry, is inflated only for the register app.
        if (mConfigProvider.isRegisterApp()) {
            getMenuInflater().inflate(R.menu.menu_login, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While a login is running every menu item, including Up, is ignored by returning false.
        if (isLoginInProgress()) {
            return false;
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_wifi_setting) {
            // The Wi-Fi item is a no-op outside the register app; otherwise Wi-Fi settings open in
            // a new task.
            if (!mConfigProvider.isRegisterApp()) {
                return true;
            }
            Intent intent = new Intent().setAction(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Clear the stored password when leaving the legacy login
        if(!mIdentityAuthLoginToggle.isEnabled()) {
            mIdentityPreferencesManager.setPassword(null);
        }

        // When an "interactionId" extra is present, back starts cancelling the unauthenticated
        // payment initiation, and the real back navigation happens later in that call's
        // continuation.
        String interactionId = getIntent().getStringExtra("interactionId");

        if (interactionId != null) {
            String selectedEnvironment = ReaderModuleCoreState.Instance().getSelectedEnvironment(mReaderPreferencesManager);
            handleCancelUnauthenticatedPaymentInitiation(selectedEnvironment, interactionId);
            return;
        }

        super.onBackPressed();
    }

    private boolean isLoginInProgress() {
        // True for both the manual and the automatic in-progress states.
        return (mState == State.LOGIN_IN_PROGRESS) || (mState == State.AUTO_LOGIN_IN_PROGRESS);
    }

    private void updateUiForState(State state) {
        // The state is stored before the refresh because updateUiForCurrentState reads only
        // mState.
        mState = state;
        updateUiForCurrentState();
    }

    /**
     * Touches only form-layout views, so it must be called only in the form mode, where setUpViews
     * has bound them.
     */
    private void updateUiForCurrentState() {
        // In LOGIN_COMPLETE the views are left as they are while the finalize events run.
        if (mState == State.LOGIN_COMPLETE) {
            return;
        }
        boolean isLoginInProgress = isLoginInProgress();
        // Every refresh outside an in-progress login logs a started flow, so each onResume in IDLE
        // records one.
        if (!isLoginInProgress) {
            mLoginFlowTracker.logStartedFlow(false, mIdentityAuthLoginToggle.isEnabled());
            mLoginContainer.setVisibility(View.VISIBLE);
        }
        mEmailField.setEnabled(!isLoginInProgress);
        mPasswordField.setEnabled(!isLoginInProgress);
        mLogInButton.setEnabled(!isLoginInProgress);
        mForgotPasswordView.setEnabled(!isLoginInProgress);
        // Automatic login copies the typed email into the auto-login view, hides the form, which
        // stays in the layout as INVISIBLE, and hides the action bar; the other states restore
        // both the form and the bar.
        if (mState == State.AUTO_LOGIN_IN_PROGRESS) {
            mAutoLogInContainer.setVisibility(View.VISIBLE);
            mLoginContainer.setVisibility(View.INVISIBLE);
            mAutoEmailView.setText(mEmailField.getText());
            getSupportActionBar().hide();
        } else {
            mLoginContainer.setVisibility(View.VISIBLE);
            mAutoLogInContainer.setVisibility(View.GONE);
            getSupportActionBar().show();
            // A manual login blanks the button text so the spinner overlay shows in its place;
            // IDLE puts the label back and hides the spinner.
            if (mState == State.LOGIN_IN_PROGRESS) {
                mLogInButton.setText("");
                mLogInSpinnerContainer.setVisibility(View.VISIBLE);
            } else {
                mLogInButton.setText(R.string.sumup_login_btn_log_in);
                mLogInSpinnerContainer.setVisibility(View.GONE);
                mAutoLogInContainer.setVisibility(View.GONE);
            }
        }
    }

    private void doAutoAuthLogin() {
        // Uses the token the auth manager already holds; without one only an exception is logged
        // and nothing else changes.
        final String accessToken = mAuthManager.getCachedToken();
        if(accessToken == null) {
            // This shouldn't happen
            mIdentityObservabilityLogger.logException("authentication", new IllegalStateException("Trying to do auto login without token"));
        } else {
            if (mFirstLoginAfterSignUp) {
                mLoginFlowTracker.logSignUpProcess("signup_auto_start");
            }
            // Marks the attempt as automatic before posting, so isAutoLoginInProgress reports true
            // to the trackers and callbacks in the authorization mode.
            mLoginViewModel.setAutoLogin(true);

            mAutoLogInContainer.setVisibility(View.VISIBLE);
            doAuthLoginWithAccessToken(accessToken);
        }
    }

    private void doAutoLogin() {
        // The state is set before handleLogIn because that method's UI refresh shows the spinner
        // or the auto-login container from it.
        mState = State.AUTO_LOGIN_IN_PROGRESS;
        handleLogIn();
    }

    private void doManualLogIn() {
        mState = State.LOGIN_IN_PROGRESS;
        handleLogIn();
    }

    private void doAuthLoginWithAccessToken(@NonNull final String accessToken) {
        // Affiliate launches skip the regular-login preparation event.
        if (!mIsStartedByAffiliate) {
            ReaderModuleCoreState.getBus().post(new PrepareForRegularLoginEvent());
        }

        // The RPC result is routed through LegacyLoginHandler into mLegacyLoginCallback; the
        // last-login flags are updated as soon as the action is posted, not when it succeeds.
        mRpcReaderManager.postAction(new rpcActionLoginWithAccessToken(accessToken), true, null, new LegacyLoginHandler(mLegacyLoginCallback));
        mIdentityPreferencesManager.setWasLastLoginOldLogin(false);
        mIdentityPreferencesManager.setWasLastLoginNewAuthLogin(true);
    }

    /**
     * Click entry point for the login button; tracking runs after doManualLogIn has posted the
     * request or asked for permission.
     */
    public void handleLogIn(View v) {
        doManualLogIn();
        LoginFlowTracking.trackLoginClicked(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
        mLoginFlowTracker.logLoginClicked();
    }

    private void handleLogIn() {
        // Without location permission the login is not sent: permission is requested, the form
        // returns to IDLE, and a grant calls doManualLogIn again.
        if (!mPermissionUtils.hasLocationPermissions(this)) {
            mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_LOGIN, -1, !mIdentityAuthLoginToggle.isEnabled());
            updateUiForState(State.IDLE);
            return;
        }

        final String emailAddress = mEmailField.getText().toString().trim();
        final String password = mPasswordField.getText().toString();

        // Validate user input if the user didn't already log in through affiliate call
        if ((mAffiliateModel.APIInformation().getAccessToken() == null) && !handleLogInValidation(emailAddress, password)) {
            mState = State.IDLE;
            return;
        }
        updateUiForCurrentState();

        mIdentityPreferencesManager.setUserName(emailAddress);

        // If the password field still holds the stored hash written by populateFields, it is sent
        // with alreadyHashed set to true; a retyped password, for example "secret", differs from
        // the hash, is stored as the plain password and sent with alreadyHashed false.
        boolean hashedPassword = password.equals(mIdentityPreferencesManager.getHashedPassword());
        if (!hashedPassword) {
            mIdentityPreferencesManager.setPassword(password);
        }

        mLoginFlowTracker.autoLoginStarted();
        mLoginFlowTracker.appAuthLoginStarted();

        // Affiliate launches get a handler that reports results to the caller; others post the
        // preparation event first and use the regular handler.
        final LoginHandler responseHandler;

        if (mIsStartedByAffiliate) {
            responseHandler = new AffiliateLoginHandler();
        } else {
            ReaderModuleCoreState.getBus().post(new PrepareForRegularLoginEvent());
            responseHandler = new LoginHandler();
        }

        // The stored access token is cleared before every new login attempt.
        mIdentityModel.clearAccessToken();

        // An SDK launch that carries an affiliate access token logs in with that token and ignores
        // both fields.
        if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
            logInWithAccessToken(responseHandler);
        } else {
            final String password2 = hashedPassword ? mIdentityPreferencesManager.getHashedPassword() : password;
            final boolean alreadyHashed = hashedPassword;
            logInWithPassword(emailAddress, password2, alreadyHashed, responseHandler);
        }
    }

    private void logInWithAccessToken(final RpcEventProgressHelper.RpcEventHandler handler) {
        // Sends the affiliate's access token; the progress flag and the handler are passed as
        // given.
        mRpcReaderManager.postAction(new rpcActionLoginWithAccessToken(mAffiliateModel.APIInformation().getAccessToken()), true, null, handler);
    }

    private void logInWithPassword(final String emailAddress, final String password, final boolean alreadyHashed, final RpcEventProgressHelper.RpcEventHandler handler) {
        // The alreadyHashed flag tells the RPC action whether the password is the stored hash or
        // the plain text the user typed.
        mRpcReaderManager.postAction(new rpcActionLoginWithPassword(emailAddress, password, alreadyHashed), true, null, handler);
    }

    private void focusEditTextFields() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // An empty email field gets focus and the keyboard; otherwise the cursor goes straight to
        // the password field.
        if (mEmailField.getText().toString().isEmpty()) {
            mEmailField.requestFocus();
            imm.showSoftInput(mEmailField, 0);
        } else {
            mPasswordField.requestFocus();
            imm.showSoftInput(mPasswordField, 0);
        }
    }

    private void setError(TextInputLayout textInputLayout, int errorResId) {
        textInputLayout.setError(getString(errorResId));
        // Focusing the wrapper moves the user to the field that failed.
        textInputLayout.requestFocus();
    }

    /**
     * Clears both errors first, then stops at the first failing check in a fixed order: missing
     * email, invalid email, missing password; an empty email therefore shows only the email error,
     * even when the password is empty too.
     */
    private boolean handleLogInValidation(String username, String password) {
        mEmailWrapper.setError(null);
        mPasswordWrapper.setError(null);

        if (username.isEmpty()) {
            setError(mEmailWrapper, R.string.sumup_login_error_email_missing);
            return false;
        }

        if (!Utils.isEmailValid(username)) {
            setError(mEmailWrapper, R.string.sumup_login_error_email_invalid);
            return false;
        }

        if (password.isEmpty()) {
            setError(mPasswordWrapper, R.string.sumup_login_error_password_missing);
            return false;
        }

        return true;
    }

    private void openSignup() {
        // The register app shows a QR code for signup instead of opening the dashboard.
        if (mConfigProvider.isRegisterApp()) {
            showQrCodeDialog("SIGN_UP");
            return;
        }

        // Signup also needs location permission; the grant comes back through
        // REQUEST_LOCATION_PERMISSIONS_SIGNUP and calls this method again.
        if (!mPermissionUtils.hasLocationPermissions(this)) {
            mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_SIGNUP, -1);
            updateUiForState(State.IDLE);
            return;
        }

        final Location location = mLocationManager.getLatestLocation();
        // Without a known location a location dialog is shown and signup does not start.
        if (location == null) {
            LocationHelper.showLocationDialog(this);
            return;
        }

        mLoginFlowTracker.logStartedFlow(true, mIdentityAuthLoginToggle.isEnabled());
        // The path is the lower-case locale followed by "/signup"; the event also carries the
        // location and REQUEST_SIGNUP so the result returns to onActivityResult.
        String urlPart = LocaleUtils.getLowerCaseLocale() + "/signup";
        ReaderModuleCoreState.getBus().post(new OpenDashboardEvent(this, urlPart, location, REQUEST_SIGNUP));
    }

    private void showQrCodeDialog(final String action) {
        // Builds an implicit intent whose action is the app's package name followed by
        // ".action.SHOW_URL_QR", with the extra telling the receiver which URL to show.
        final Intent intent = new Intent(ReaderModuleCoreState.Instance().getContext().getPackageName() + ".action.SHOW_URL_QR");
        intent.putExtra("url_dialog_action", action);
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void handleForgotPassword(View v) {
        // The register app shows a QR code instead of opening the reset-password URL.
        if (mConfigProvider.isRegisterApp()) {
            showQrCodeDialog("FORGOT_PASSWORD");
            return;
        }

        mUrlUtils.openUrl(this, Uri.parse(ReaderModuleCoreState.getResetPasswordUrl()));
    }

    private void populateFields() {
        // Only the form mode has fields to fill; a non-null stored hashed password keeps the
        // visibility toggle on.
        if(mIdentityAuthLoginToggle.isEnabled()) {
            return;
        }
        mEmailField.setText(mIdentityPreferencesManager.getEmailAddress());

        final String password = mIdentityPreferencesManager.getHashedPassword();
        mPasswordField.setText(password);

        if (password != null) {
            mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);
        }
    }

    private void showAuthLoginMigrationMessage() {
        // Joins the title and content strings with ". " into one long toast.
        Toast.makeText(this, getString(R.string.sumup_identity_migration_to_auth_login_message_title) + ". " +
                getString(R.string.sumup_identity_migration_to_auth_login_message_content), Toast.LENGTH_LONG).show();
    }

    private void initAuthLogin() {
        // An existing authentication skips the authorization screen and logs in with the cached
        // token.
        if(mAuthManager.isAuthenticated()) {
            doAutoAuthLogin();
        } else {
            mLoginFlowTracker.logStartedFlow(false, mIdentityAuthLoginToggle.isEnabled());
            showAuthorization();

            // The migration notice shows once: the old-login flag is cleared right after the
            // toast.
            if (mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                showAuthLoginMigrationMessage();
                mIdentityPreferencesManager.setWasLastLoginOldLogin(false);
            }
        }
    }

    private void showAuthorization() {
        // Passes the stored email and device UUID; this continuation reacts only to failures, and
        // its resume body is empty.
        mAuthManager.showAuthorization(this, mIdentityPreferencesManager.getEmailAddress(), mIdentityModel.getDeviceUUID(), new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWithException(@NonNull Throwable exception) {
                try {
                    // The failure is expected to be a LoginFlowError; any other type throws
                    // ClassCastException here and is logged, then handled and tracked as a generic
                    // error.
                    handleAuthenticationFlowError((LoginFlowError) exception);
                    mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), exception, isAutoLoginInProgress());
                } catch (ClassCastException castException) {
                    mIdentityObservabilityLogger.logException("authentication", new Throwable("Couldn't cast to LoginFlowError", castException));
                    handleAuthenticationFlowError(LoginFlowError.GenericError.INSTANCE);
                    mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), LoginFlowError.GenericError.INSTANCE, isAutoLoginInProgress());
                }
            }

            @Override public void resume(final Unit something) { }
        });
    }

    public static void finishStatic() {
        // Finishes the most recently created instance unless it is already finishing.
        if (sInstance != null && !sInstance.isFinishing()) {
            sInstance.finish();
        }
    }

    private void finish(final int code, final String errorMessage) {
        // The code goes both into the "smp-result-code" extra and the activity result code;
        // finish(4, ...) sets result code 4 and an extra of 4.
        Intent data = new Intent();
        data.putExtra("smp-result-code", code);
        data.putExtra("smp-message", errorMessage);
        setResult(code, data);
        finish();
    }

    public static void startForInvalidAuthToken(final AuthManager authManager) {
        // Clears the auth manager before relaunching, so the new login cannot reuse the old token.
        authManager.clear();
        Context context = sInstance;

        // Falls back to the module's context when no instance exists; FLAG_ACTIVITY_NEW_TASK
        // allows starting from a non-activity context, and CLEAR_TASK replaces the existing task.
        if(context == null) {
            context = ReaderModuleCoreState.Instance().getContext();
        }

        Intent startMain = new Intent(context, LoginActivity.class);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startMain.putExtra(EXTRA_INVALID_TOKEN, true);
        context.startActivity(startMain);
    }

    public static void startForExpiredAccessTokenPassingDeepLink(final boolean notifyOnStartup, final String deepLink, final AffiliateModel affiliateModel) {
        Context context = sInstance;

        if(context == null) {
            context = ReaderModuleCoreState.Instance().getContext();
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The notify flag becomes the expired-token extra that onNewIntent checks.
        intent.putExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, notifyOnStartup);

        // An SDK launch with populated API information is marked as affiliate and kept out of the
        // back stack with FLAG_ACTIVITY_NO_HISTORY.
        final boolean isAffiliate = ReaderModuleCoreState.Instance().isSDK() && affiliateModel.APIInformation().isApiInformationPopulated();
        if(isAffiliate) {
            intent.putExtra("isAffiliate", isAffiliate);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }

        // The deep link is attached as "dl" only when it is non-empty.
        if (!TextUtils.isEmpty(deepLink)) {
            intent.putExtra("dl", deepLink);
        }

        context.startActivity(intent);
    }

    private void handleCancelUnauthenticatedPaymentInitiation(final String environment, final String interactionId) {
        // The use case returns a cancel-page URL, which is opened with an ACTION_VIEW intent.
        mCancelConsentUnauthenticatedUseCase.invoke(environment, interactionId, new Continuation<String>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resume(final String cancelPageUrl) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(cancelPageUrl));
                    startActivity(browserIntent);
                } catch (Exception exception) {
                    // A failure to open the page is only logged; the finally block still navigates
                    // back.
                    Log.e("handleCancelUnauthenticatedPaymentInitiation", "resume: " + exception.getMessage());
                } finally {
                    // Uses the superclass back behaviour to bypass this class's onBackPressed,
                    // which would start the cancellation again; runOnUiThread makes it run on the
                    // UI thread.
                    runOnUiThread(() -> LoginActivity.super.onBackPressed());
                }
            }

            @Override
            public void resumeWithException(@NonNull final Throwable exception) {
                // When the use case fails, the error is logged and the activity still navigates
                // back.
                Log.e("handleCancelUnauthenticatedPaymentInitiation", "resumeWithException: " + exception.getMessage());
                runOnUiThread(() -> LoginActivity.super.onBackPressed());
            }
        });
    }

    @Deprecated
    public class LoginHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin> {

        private LoginHandler() {}

        @Override
        public void onSuccess(final rpcEventLogin event) {
            // The identity model must process the event first, because the merchant and country
            // codes read below come from it.
            mIdentityModel.processLoginEvent(event);

            ReaderModuleCoreState.getBus().post(new LoginSuccessEvent(event));
            mReaderConfigurationModel.processEvent(event.getResultObject());

            // fetchActivationCode reads the country from preferences and runs after the login data
            // has been processed.
            fetchActivationCode();

            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if (mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }

            mLoginViewModel.userUpdated(mIdentityModel.getMerchantCode());

            mIdentityPreferencesManager.setLastLoggedInMerchantCode(mIdentityModel.getMerchantCode());

            // The flags record this as a form login, which changes later choices in onResume,
            // isAutoLoginInProgress and initAuthLogin.
            mIdentityPreferencesManager.setWasLastLoginOldLogin(true);
            mIdentityPreferencesManager.setWasLastLoginNewAuthLogin(false);

            mIdentityObservabilityLogger.logLoginResult(true);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                    LogParameterValue.Empty.INSTANCE.getRawValue(),
                    mIdentityModel.getBusinessCountryCode(), true, false, null);

            mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());

            // Only automatic logins record the merchant as previously logged in.
            if (isAutoLoginInProgress()) {
                mIdentityPreferencesManager.setPreviouslyLoggedInMerchant(mIdentityModel.getMerchantCode());
            }

            if (!mConfigProvider.isSdk()) {
                ReaderModuleCoreState.getBus().post(new LoginConfigurationEvent());
            }

            // A "migration_reader_serial" extra on an app launch is saved to the migration
            // preferences.
            if (!mConfigProvider.isSdk() && (getIntent().getExtras() != null) && (getIntent().getExtras().getString("migration_reader_serial") != null)) {
                final String serial = getIntent().getExtras().getString("migration_reader_serial");
                mPaxStoneMigrationPreferencesManager.setMigratedPaxStoneSerial(serial);
            }

            // The finalize event carries the signup flag and the auto-login flag, and is posted
            // before the flag is reset at the end of this method.
            ReaderModuleCoreState.getBus().post(new FinalizeLoginEvent(LoginActivity.this, mFirstLoginAfterSignUp, isAutoLoginInProgress()));
            if(mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin() && mLoginViewModel != null) {
                mLoginViewModel.setLoginCompleted(true);
            } else {
                updateUiForState(State.LOGIN_COMPLETE);
            }

            trackUserProperties();

            mFirstLoginAfterSignUp = false;
        }

        @Override
        public void onError(final rpcEvent event) {
            mIdentityObservabilityLogger.logLoginResult(false);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                    "auth", null, false, false, null);

            ReaderModuleCoreState.getBus().post(new LoginErrorEvent());
            mIdentityPreferencesManager.setCountry(null);

            // IO errors return early only for SDK launches with an affiliate token, after sending
            // result code 6; other IO errors fall through to the reset below.
            if (event.isIOError()) {
                if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(sInstance, 6, "Could not connect to the server. Please check your network connection.", false);
                    return;
                }
            } else {
                // Non-IO errors in the authorization mode show the generic failure dialog; in the
                // form mode the typed and stored passwords are cleared.
                if (mIdentityAuthLoginToggle.isEnabled()) {
                    handleAuthenticationFlowError(LoginFlowError.GenericError.INSTANCE);
                    return;
                } else {
                    mPasswordField.setText(null);
                    mIdentityPreferencesManager.setPassword(null);
                }
            }

            // In the authorization mode the activity finishes only when the last login used the
            // form; otherwise a form reset is scheduled.
            if(mIdentityAuthLoginToggle.isEnabled()) {
                if(mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                    finish();
                }
            } else {
                // Delay resetting the login UI to display the error message first
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets to IDLE 300 ms later on the main looper, which re-enables the
                        // form and restores the button label.
                        updateUiForState(State.IDLE);
                    }
                }, 300);
            }
        }

        @Override
        public void showErrorMessage(final rpcEvent event) {
            // Skipped when the activity is finishing or destroyed; SDK builds show the message
            // directly, and app builds post it on the bus.
            if (!isFinishing() && !isDestroyed()) {
                if (mConfigProvider.isSdk()) {
                    LoginUtils.showErrorMessage(LoginActivity.this, event);
                } else {
                    ReaderModuleCoreState.getBus().post(new ShowLoginErrorMessageEvent(LoginActivity.this, event));
                }
            }
        }
    }

    /**
     * Handles the login responses when the login was started by an affiliate
     */
    public class AffiliateLoginHandler extends LoginHandler {

        private AffiliateLoginHandler() {
            super();
        }

        @Override
        public void onError(final rpcEvent event) {
            // SDK launches with an affiliate token end with result code 5; every other error uses
            // the regular handling.
            if(mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                finish(5, "Invalid Token");
            } else {
                super.onError(event);
            }
        }

        @Override
        public void showErrorMessage(final rpcEvent event) {
            // The message is suppressed in that same SDK token case, since onError already ends
            // the activity with a result.
            if(!mConfigProvider.isSdk() || (mAffiliateModel.APIInformation().getAccessToken() == null)) {
                super.showErrorMessage(event);
            }
        }

        @Override
        public void onSuccess(final rpcEventLogin event) {
            mIdentityModel.processLoginEvent(event);
            // The success and configuration events are posted only outside the SDK.
            if (!mConfigProvider.isSdk()) {
                ReaderModuleCoreState.getBus().post(new LoginSuccessEvent(event));
                ReaderModuleCoreState.getBus().post(new LoginConfigurationEvent());
            }
            mReaderConfigurationModel.processEvent(event.getResultObject());

            // Finishes through finalizeAffiliateLogin rather than FinalizeLoginEvent, and skips
            // the preference updates done by the base handler.
            finalizeAffiliateLogin();
            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if(mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }
            mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), null, isAutoLoginInProgress());
        }
    }

    /**
     * Receives results of the access-token logins posted by doAuthLoginWithAccessToken, carrying a
     * JSON result instead of an RPC event.
     */
    public class LegacyLoginCallback {
        public void onSuccess(JSONObject result) {
            // The identity model processes the result and is marked as logged in with auth before
            // any listener or tracker reads it.
            mIdentityModel.processEvent(result);
            mIdentityModel.setIsLoggedInWithAuth(true);

            ReaderModuleCoreState.getBus().post(new AuthLoginSuccessEvent(result));
            mReaderConfigurationModel.processEvent(result);

            fetchActivationCode();

            if (mFirstLoginAfterSignUp) {
                mLoginFlowTracker.logSignUpProcess("signup_auto_ok");
            }

            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if(mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }

            mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), null, isAutoLoginInProgress());

            mLoginViewModel.userUpdated(mIdentityModel.getMerchantCode());

            mIdentityPreferencesManager.setLastLoggedInMerchantCode(mIdentityModel.getMerchantCode());

            mIdentityObservabilityLogger.logLoginResult(true);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                    LogParameterValue.Empty.INSTANCE.getRawValue(),
                    mIdentityModel.getBusinessCountryCode(), true, true, null);

            mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());

            if (isAutoLoginInProgress()) {
                mIdentityPreferencesManager.setPreviouslyLoggedInMerchant(mIdentityModel.getMerchantCode());
            }

            if (!mConfigProvider.isSdk())
                ReaderModuleCoreState.getBus().post(new LoginConfigurationEvent());

            if (!mConfigProvider.isSdk() && (getIntent().getExtras() != null) && (getIntent().getExtras().getString("migration_reader_serial") != null)) {
                final String serial = getIntent().getExtras().getString("migration_reader_serial");
                mPaxStoneMigrationPreferencesManager.setMigratedPaxStoneSerial(serial);
            }

            // The view model is marked complete here, while the State field is left unchanged on
            // this path.
            mLoginViewModel.setLoginCompleted(true);

            trackUserProperties();

            // Affiliate launches end with a result code; others post FinalizeLoginEvent with the
            // signup and auto-login flags.
            if(mIsStartedByAffiliate) {
                finalizeAffiliateLogin();
            } else {
                ReaderModuleCoreState.getBus().post(new FinalizeLoginEvent(LoginActivity.this, mFirstLoginAfterSignUp, isAutoLoginInProgress()));
            }
        }

        public void onError(Boolean isNetworkIssue) {
            mIdentityObservabilityLogger.logLoginResult(false);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                    "cubeLogin", null, false, true, null);

            ReaderModuleCoreState.getBus().post(new LoginErrorEvent());
            mIdentityPreferencesManager.setCountry(null);

            // Network failures are reported only to SDK launches with an affiliate token and show
            // no dialog here; other failures show the generic error dialog.
            if (isNetworkIssue) {
                if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(sInstance, 6,
                            "Could not connect to the server. Please check your network connection.", false);
                }
            } else {
                handleAuthenticationFlowError(LoginFlowError.GenericError.INSTANCE);
            }

            mLoginFlowTracker.appAuthLoginFinished(true);
        }

        public void showErrorMessage(int errorCode, String errorMessage, String errorTitle, boolean isNetworkError) {
            if (!isFinishing() && !isDestroyed()) {
                // Network errors pick the IO message; every other case uses the generic one.
                LoginFlowError loginFlowError = LoginFlowError.GenericError.INSTANCE;

                if(isNetworkError) {
                    loginFlowError = LoginFlowError.NetworkError.INSTANCE;
                }

                // The dialog's first button retries with the cached token, and the second posts a
                // recoverable-error event.
                LoginUtils.showNewAuthRefreshTokenFailedDialog(LoginActivity.this,
                        (dialog, which) -> doAutoAuthLogin(),
                        (dialog, which) -> ReaderModuleCoreState.getBus().post(new AuthLoginRecoverableErrorEvent(LoginActivity.this)),
                        getErrorMessageStringRes(loginFlowError));
            }
        }
    }

    private boolean isAutoLoginInProgress() {
        // Uses the view model flag only in the authorization mode when the last login was not a
        // form login; otherwise it checks the State field.
        if(mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin() && (mLoginViewModel != null)) {
            return mLoginViewModel.isAutoLogin();
        } else {
            return mState == State.AUTO_LOGIN_IN_PROGRESS;
        }
    }

    private void handleAuthenticationFlowError(@NonNull LoginFlowError error) {
        // Permission denial offers a dialog whose action hides the spinner and restarts
        // authorization without location.
        if(error instanceof LoginFlowError.LocationPermissionDenied) {
            LoginUtils.showLocationPermissionDeniedDialog(this, (dialog, which) -> {
                mAutoLogInContainer.setVisibility(View.GONE);
                showAuthorization();
            });
        } else if((error instanceof LoginFlowError.NetworkError) || (error instanceof LoginFlowError.GenericError)) {
            // Hiding the container goes through runOnUiThread so it is applied on the UI thread
            // whatever thread called in.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAutoLogInContainer.setVisibility(View.GONE);
                }
            });
            LoginUtils.showNewAuthLoginFailedDialog(this, (dialog, which) -> ReaderModuleCoreState.getBus().post(new AuthLoginRecoverableErrorEvent(this)),
                    getErrorMessageStringRes(error));
        } else if(error instanceof LoginFlowError.InvalidToken) {
            // An invalid token relaunches login through the intent provider; any other error type
            // is only logged.
            mLoginIntentProvider.startForInvalidAuthToken();
        } else {
            mIdentityObservabilityLogger.logException("authentication", new IllegalStateException("Invalid login flow error " + error));
        }
    }

    private int getErrorMessageStringRes(LoginFlowError error) {
        // Defaults to the generic message; NetworkError maps to the IO message and InvalidToken to
        // the session-expired one.
        int messageId = R.string.sumup_identity_login_error_generic_message;

        if(error instanceof LoginFlowError.NetworkError) {
            messageId = R.string.sumup_error_io;
        } else if(error instanceof LoginFlowError.InvalidToken) {
            messageId = getInvalidatedLoginErrorMessageStringRes();
        }

        return messageId;
    }

    private int getInvalidatedLoginErrorMessageStringRes() {
        return R.string.sumup_identity_login_error_session_expired_message;
    }

    private void trackUserProperties() {
        // The merchant code becomes the analytics user ID, with country, currency and category
        // codes set as user properties.
        mAnalyticsTracker.setUserID(mIdentityModel.getMerchantCode());
        mAnalyticsTracker.setUserProperty("country_code", mIdentityModel.getBusinessCountryCode());
        mAnalyticsTracker.setUserProperty("currency_code", mIdentityModel.getServerCurrencyCode());
        mAnalyticsTracker.setUserProperty("mcc", mIdentityModel.getBusinessCategoryCode());
    }

    private void fetchActivationCode() {
        // The country comes from preferences rather than the identity model; both error paths
        // clear it to null.
        String businessCountryCode = mIdentityPreferencesManager.getCountry();
        mReaderConfigurationModel.fetchActivationCode(businessCountryCode, mRpcReaderManager, mRemoteConfiguration, mReaderPreferencesManager);
    }

    public void setSdkPasswordFont() {
        // The field uses a light font while empty and monospace while it holds text.
        final Typeface changedTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        mPasswordField.setTypeface(changedTypeface);
        mPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing the first character into an empty field, where length is 0 and after is
                // 1, switches to monospace.
                if (s.length() == 0 && after > 0) {
                    mPasswordField.setTypeface(Typeface.MONOSPACE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Intentionally empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field restores the light font and re-enables the visibility toggle.
                if (s.length() == 0) {
                    mPasswordField.setTypeface(changedTypeface);
                    mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });
    }

    private void finalizeAuthLogin(Intent data) {
        // A null token counts as an invalid token, while a non-null one is sent through the
        // access-token RPC; both failure paths are handled and tracked with the same error.
        mAuthManager.finalizeAuthorization(data, new AuthManager.AuthorizationCallback() {
            @Override
            public void onSuccess(@Nullable String token) {
                if(token == null) {
                    handleAuthenticationFlowError(LoginFlowError.InvalidToken.INSTANCE);
                    mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), LoginFlowError.InvalidToken.INSTANCE, isAutoLoginInProgress());
                } else {
                    doAuthLoginWithAccessToken(token);
                }
            }

            @Override
            public void onError(@NotNull LoginFlowError error) {
                handleAuthenticationFlowError(error);
                mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), error, isAutoLoginInProgress());
            }
        });
    }

    private void finalizeInterruptedAuthLogin() {
        // Uses the result cached in onActivityResult, then clears it so it cannot be finalized
        // twice.
        finalizeAuthLogin(mLoginViewModel.getAuthData());
        mLoginViewModel.setAuthData(null);
    }

    private void finalizeAffiliateLogin() {
        // Freezes the form state first, so later resumes or refreshes leave the views alone.
        updateUiForState(LoginActivity.State.LOGIN_COMPLETE);

        // SDK launches, or an activity already finishing, end with result code 1 and "Login
        // successful"; otherwise an event lets the app finish the affiliate flow.
        if(isFinishing() || mConfigProvider.isSdk()) {
            Intent data = new Intent();
            data.putExtra("smp-result-code", 1);
            data.putExtra("smp-message", "Login successful");

            setResult(1, data);
            finishStatic();
        }
        else {
            ReaderModuleCoreState.getBus().post(new AffiliateLoginFinalizedEvent(this));
        }
    }
}
