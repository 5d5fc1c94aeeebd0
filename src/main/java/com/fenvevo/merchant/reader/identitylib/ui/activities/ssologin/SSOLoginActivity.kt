/*
 * Runs the single sign-on login screen: it picks one entry flow from the launching intent, hands
 * the login work to SSOLoginViewModel, and reacts to the OnLoginAction events that view model
 * emits by showing dialogs, posting bus events or finishing with a result. Permission and activity
 * results feed back into the same view model, with authorization data parked in viewModel.authData
 * while a location permission request is pending. For SDK sessions each outcome ends as a result
 * intent carrying "smp-result-code" and "smp-message" instead of a bus event. A static reference
 * to the last created instance lets the companion functions finish it or start a fresh login task
 * from outside.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.util.ViewUtils
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.di.IdentityModuleInjectionManager
import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
import com.fenvevo.merchant.reader.databinding.SumupActivityAuthLoginBinding
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.identitylib.authlogin.InvalidTokenCallback
import com.fenvevo.merchant.reader.identitylib.event.AffiliateLoginFinalizedEvent
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginRecoverableErrorEvent
import com.fenvevo.merchant.reader.identitylib.event.FinalizeLoginEvent
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.util.LoginUtils
import javax.inject.Inject

class SSOLoginActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: SSOLoginViewModel.Factory

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var permissionUtils: PermissionUtils

    @Inject
    lateinit var loginIntentProvider: LoginIntentProvider

    @Inject
    lateinit var readerAffiliateHelper: ReaderAffiliateHelper

    private lateinit var binding: SumupActivityAuthLoginBinding

    /**
     * Built on first access from the injected factory, so nothing may read it before inject() in
     * onCreate has run; ViewModelProvider hands back the same view model across configuration
     * changes.
     */
    private val viewModel: SSOLoginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SSOLoginViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject the reader component to the activity
        DaggerHandler.getReaderComponent().inject(this)
        super.onCreate(savedInstanceState)
        // Order matters: initUI creates binding before the event handlers and initLogin touch
        // binding.containerAutoLogin, and initData sets the signup and affiliate flags that
        // onAutoLoginSucceeded reads later.
        initUI()
        initData()
        subscribeToLoginEvents()
        initLogin()
    }

    override fun onDestroy() {
        viewModel.eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is only inspected, not passed to setIntent, so later reads of intent
        // still see the original launch extras; SDK sessions answer a repeat launch with code 5
        // instead of showing a message.
        if (viewModel.isSDK) {
            readerAffiliateHelper.sendAffiliateResponse(
                this,
                5,
                "Invalid access token",
                false
            )
        } else if (intent.getBooleanExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, false)) {
            // notify user that the session has expired
            ViewUtils.showMessage(
                this,
                getString(R.string.sumup_login_session_expired)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The first branch only restarts scanning when permission is already held and never asks
        // for it; the second runs on every resume, including the first one right after onCreate.
        if (viewModel.wasLastLoginOldLogin) {
            if (permissionUtils.hasLocationPermissions(this)) {
                locationManager.startLocationScanning(true)
            }
        } else {
            viewModel.handleReturningToLoginAfterLogout()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION -> {
                // An empty grantResults array (an interrupted request) counts as a denial, and
                // only the first entry is checked.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionUtils.setCanAskPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    if (viewModel.isSDK) {
                        readerAffiliateHelper.sendAffiliateResponse(
                            this,
                            7,
                            "Location permission denied",
                            false
                        )
                    } else {
                        viewModel.handleAuthenticationFlowError(LoginFlowError.LocationPermissionDenied)
                    }
                } else {
                    if (viewModel.isSDK) {
                        initTerminalSDKTransparentAuth()
                    } else {
                        // authData was stored by handleAuthActivityResult when a successful
                        // authorization had to wait for this permission; finalizing with it
                        // resumes that login.
                        viewModel.finalizeLogin(viewModel.authData)
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data.toString()
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 34 and 35 are matched as literals; any other code is ignored after super
        // has seen it.
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION_SETTINGS -> handleLocationSettingsResult()
            34 -> handleAuthActivityResult(resultCode, data)
            35 -> handleAuthMigrationResult(resultCode, data)
        }
    }

    override fun onBackPressed() {
        // An "interactionId" extra marks an unauthenticated payment initiation, so back is routed
        // through the view model, which can answer with CancelUnauthenticatedPayment.
        val interactionId = intent.getStringExtra("interactionId")
        if (interactionId == null) {
            super.onBackPressed()
        } else {
            viewModel.handleCancelUnauthenticatedPaymentInitiation(interactionId)
        }
    }

    private fun initLogin() {
        // Precedence is SDK, then migration, then invalid token, then the standard login; an
        // intent carrying both the migration and invalid-token extras runs only the migration
        // flow.
        if (viewModel.isSDK) {
            initTerminalSDKTransparentAuth()
        } else if (intent.getBooleanExtra(EXTRA_IS_MIGRATION, false)) {
            initLoginMigrationFlow()
        } else if (intent.getBooleanExtra(EXTRA_INVALID_TOKEN, false)) {
            initInvalidTokenFlow()
        } else {
            viewModel.initLogin(this)
        }
    }

    private fun initInvalidTokenFlow() {
        // The standard login starts only when the user presses the dialog button, not when the
        // dialog appears.
        LoginUtils.showNewAuthLoginFailedDialog(
            this,
            { _, _ -> viewModel.initLogin(this) },
            R.string.sumup_identity_login_error_session_expired_message
        )
    }

    private fun initTerminalSDKTransparentAuth() {
        // Without permission this only requests it and returns; onRequestPermissionsResult and
        // handleLocationSettingsResult call back into this method for SDK sessions once the user
        // answers, so the checks below run after permission is held.
        if (!permissionUtils.hasLocationPermissions(this)) {
            permissionUtils.requestLocationPermissions(
                this,
                PERMISSION_REQUEST_CODE_LOCATION,
                PERMISSION_REQUEST_CODE_LOCATION_SETTINGS,
                false
            )
        } else {
            val isAffiliateAppKeyProvided =
                intent.getStringExtra("affiliate-key") != null
            // Checks run in order: a missing "affiliate-key" extra finishes with 4, an existing
            // login finishes with 11, and only otherwise does transparent auth start with the
            // launch intent.
            if (!isAffiliateAppKeyProvided) {
                finish(4, "No affiliate key provided")
            } else if (viewModel.isLoggedIn) {
                finish(11, "User is already logged in")
            } else {
                viewModel.initTerminalSDKTransparentAuth(intent)
            }
        }
    }

    private fun initLoginMigrationFlow() {
        binding.containerAutoLogin.visibility = View.VISIBLE
        viewModel.migrateToAuthFlow(this)
    }

    private fun initUI() {
        @Suppress("DEPRECATION")
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        // The theme is set before inflation so the inflated views pick it up.
        setTheme(R.style.SumUpTheme_NoActionBar)
        binding = SumupActivityAuthLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initData() {
        // Set up the identity module if it has not been initialised yet
        if (IdentityModuleInjectionManager.getInstance() == null) {
            IdentityModuleInjectionManager(
                this,
                InvalidTokenCallback(loginIntentProvider)
            )
        }

        // Both flags default to false when the extras are absent.
        viewModel.isFirstLoginAfterSignup = intent.getBooleanExtra("ssoSignUp", false)
        viewModel.isStartedByAffiliate = intent.getBooleanExtra("isAffiliate", false)
        viewModel.logRefactoredLogin()

        // set the instance to the current activity
        instance = this
    }

    private fun subscribeToLoginEvents() {
        viewModel.onLoginAction.observe(this) { event ->
            when (event) {
                is OnLoginAction.Logout -> {
                    finish()
                }
                is OnLoginAction.AutoLogin -> {
                    binding.containerAutoLogin.visibility = View.VISIBLE
                }
                is OnLoginAction.AutoLoginSucceeded -> {
                    // The lambda lets the handler pass the migrated reader serial from the intent
                    // extras back into the event.
                    onAutoLoginSucceeded(event.isAutoLogin) { event.setMigratedPaxStoneSerial(it) }
                }
                is OnLoginAction.FirstSSOLogin -> {
                    showLoginMigrationMessage()
                }
                is OnLoginAction.AutoLoginErrorMessage -> {
                    onAutoLoginError(event.loginFlowError)
                }
                is OnLoginAction.LoginError -> {
                    onLoginFlowError(event.loginFlowError)
                }
                is OnLoginAction.CancelUnauthenticatedPayment -> {
                    onCancelUnauthenticatedPayment(event.url)
                }
                is OnLoginAction.MigrationFailed -> {
                    onMigrationFailed()
                }
                is OnLoginAction.TerminalSDKTransparentAuthError -> {
                    onTerminalSDKTransparentAuthError()
                }
                is OnLoginAction.TerminalSDKTransparentAuthSuccess -> {
                    finalizeAffiliateLogin()
                }
            }
        }
    }

    private fun onAutoLoginSucceeded(
        isAutoLogin: Boolean,
        setMigratedPaxStoneSerial: (String) -> Unit
    ) {
        // The callback runs only when the "migration_reader_serial" extra is present.
        getSerialMigratedReader()?.let { setMigratedPaxStoneSerial(it) }
        // Affiliate launches skip FinalizeLoginEvent and finish through the affiliate path
        // instead.
        if (viewModel.isStartedByAffiliate) {
            finalizeAffiliateLogin()
        } else {
            viewModel.eventBus.post(
                FinalizeLoginEvent(
                    this,
                    viewModel.isFirstLoginAfterSignup,
                    isAutoLogin
                )
            )
        }
    }

    private fun onAutoLoginError(loginFlowError: LoginFlowError) {
        // Showing a dialog on a finishing or destroyed activity fails to attach its window, so the
        // error is dropped in that case.
        if (!isFinishing && !isDestroyed) {
            // The positive action retries auto-login; the other action posts
            // AuthLoginRecoverableErrorEvent so listeners on the bus decide what happens next.
            LoginUtils.showNewAuthRefreshTokenFailedDialog(
                this,
                { _: DialogInterface?, _: Int -> viewModel.initAutoLogin() },
                { _: DialogInterface?, _: Int ->
                    viewModel.eventBus.post(
                        AuthLoginRecoverableErrorEvent(this)
                    )
                },
                getErrorMessageStringRes(loginFlowError)
            )
        }
    }

    private fun onLoginFlowError(loginFlowError: LoginFlowError) {
        // Location denial hides the progress container and restarts authorization on dismissal,
        // network and generic errors show a failure dialog whose button posts a recoverable event,
        // and an invalid token goes straight to loginIntentProvider without a dialog.
        when (loginFlowError) {
            LoginFlowError.LocationPermissionDenied -> {
                LoginUtils.showLocationPermissionDeniedDialog(
                    this,
                    { _: DialogInterface?, _: Int ->
                        binding.containerAutoLogin.visibility = View.GONE
                        viewModel.initAuthorization(this)
                    }
                )
            }
            LoginFlowError.NetworkError,
            LoginFlowError.GenericError -> {
                binding.containerAutoLogin.visibility = View.GONE
                LoginUtils.showNewAuthLoginFailedDialog(
                    this,
                    { _: DialogInterface?, _: Int ->
                        viewModel.eventBus.post(
                            AuthLoginRecoverableErrorEvent(this)
                        )
                    },
                    getErrorMessageStringRes(loginFlowError)
                )
            }
            LoginFlowError.InvalidToken -> {
                loginIntentProvider.startForInvalidAuthToken()
            }
        }
    }

    private fun onTerminalSDKTransparentAuthError() {
        finish(5, "Invalid Token")
    }

    private fun onMigrationFailed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onCancelUnauthenticatedPayment(url: String?) {
        if (url == null) {
            // super.onBackPressed bypasses this class's override, so interactionId is not checked
            // again and back does not loop into the view model.
            super.onBackPressed()
        } else {
            // The URL opens in whichever app handles ACTION_VIEW; this activity stays open behind
            // it.
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        }
    }

    @StringRes
    private fun getErrorMessageStringRes(error: LoginFlowError): Int {
        error.toString()
        // Generic is the default; for example LocationPermissionDenied maps to the generic
        // message, NetworkError to the I/O message and InvalidToken to the session-expired
        // message.
        var resMassage = R.string.sumup_identity_login_error_generic_message
        if (error is LoginFlowError.NetworkError) {
            resMassage = R.string.sumup_error_io
        } else if (error is LoginFlowError.InvalidToken) {
            resMassage = R.string.sumup_identity_login_error_session_expired_message
        }
        return resMassage
    }

    private fun getSerialMigratedReader(): String? {
        return intent.extras?.getString("migration_reader_serial")
    }

    private fun handleAuthActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                binding.containerAutoLogin.visibility = View.VISIBLE
                // If permission is missing, the request goes out and data is stored in
                // viewModel.authData; the permission callback arrives later on the main thread and
                // finalizes with it.
                if (!permissionUtils.hasLocationPermissions(this)) {
                    permissionUtils.requestLocationPermissions(
                        this,
                        PERMISSION_REQUEST_CODE_LOCATION,
                        PERMISSION_REQUEST_CODE_LOCATION_SETTINGS,
                        false
                    )
                    viewModel.authData = data
                } else {
                    viewModel.finalizeLogin(data)
                }
            }
            else -> {
                // Any result other than RESULT_OK, including a cancel, logs the cancel and closes
                // without setting a result.
                viewModel.logLoginFlowCanceled()
                finish()
            }
        }
    }

    private fun handleAuthMigrationResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            // On failure the page failure is logged and the attempt recorded before the activity
            // closes with RESULT_CANCELED.
            Activity.RESULT_OK -> viewModel.finalizeLogin(data)
            else -> {
                viewModel.logMigrationAuthPageFailed()
                viewModel.recordMigrationFailedTrial()
                onMigrationFailed()
            }
        }
    }

    private fun handleLocationSettingsResult() {
        // After the settings screen, SDK sessions retry transparent auth, which requests
        // permission again if it is still missing; other sessions finish the interrupted login
        // when permission is now granted, or otherwise hide progress and restart authorization.
        when {
            viewModel.isSDK -> {
                initTerminalSDKTransparentAuth()
            }
            permissionUtils.hasLocationPermissions(this) -> {
                viewModel.finalizeInterruptedLogin()
            }
            else -> {
                binding.containerAutoLogin.visibility = View.GONE
                viewModel.initAuthorization(this)
            }
        }
    }

    private fun finalizeAffiliateLogin() {
        // Outside SDK sessions, and while not finishing, closing is left to whoever receives the
        // bus event; otherwise the result is set to 1 with "Login successful" and the stored
        // instance, normally this activity, is finished.
        if (!isFinishing && !viewModel.isSDK) {
            viewModel.eventBus.post(AffiliateLoginFinalizedEvent(this))
        } else {
            val intent = Intent()
            intent.putExtra(
                "smp-result-code",
                1
            )
            intent.putExtra("smp-message", "Login successful")
            setResult(1, intent)
            finishStatic()
        }
    }

    private fun showLoginMigrationMessage() {
        // Title and content are joined with ". " into one long toast.
        Toast.makeText(
            this,
            getString(R.string.sumup_identity_migration_to_auth_login_message_title) + ". " +
                getString(R.string.sumup_identity_migration_to_auth_login_message_content),
            Toast.LENGTH_LONG
        ).show()
    }

    // Finishes with the given result code and message as affiliate result
    private fun finish(errorCode: Int, message: String) {
        // The result code and the "smp-result-code" extra carry the same value; for example
        // finish(4, "No affiliate key provided") sets result 4 with extra 4.
        val intent = Intent()
        intent.putExtra("smp-result-code", errorCode)
        intent.putExtra("smp-message", message)
        setResult(errorCode, intent)
        finish()
    }

    companion object {
        private const val EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED = "access_token_expired"
        private const val EXTRA_IS_MIGRATION = "is_migration"
        private const val EXTRA_INVALID_TOKEN = "invalid_token"

        /**
         * These codes are passed to requestLocationPermissions and must stay distinct from 34 and
         * 35, which onActivityResult matches for the authorization and migration screens.
         */
        private const val PERMISSION_REQUEST_CODE_LOCATION = 0
        private const val PERMISSION_REQUEST_CODE_LOCATION_SETTINGS = 2
        const val MIGRATION_REQUEST_CODE = 22

        /**
         * Set to the most recently created activity in initData; the companion functions read it
         * to finish that activity or to use it as the launch context.
         */
        private var instance: SSOLoginActivity? = null

        /**
         * Returns null when no instance has been recorded and Unit otherwise; finish is skipped
         * when the activity is already finishing.
         */
        fun finishStatic(): Unit? {
            val activityInstance: Activity? = instance
            return if (activityInstance == null) null
            else {
                if (!activityInstance.isFinishing) {
                    activityInstance.finish()
                }
                Unit
            }
        }

        fun startForExpiredAccessTokenPassingDeepLink(
            notifyUser: Boolean,
            pushDeepLink: String?
        ) {
            // When no activity is recorded, the module's stored context is used;
            // FLAG_ACTIVITY_NEW_TASK is needed to start from a non-activity context, and
            // CLEAR_TASK, which only works together with it, leaves the login screen as the only
            // activity in the task.
            val context = instance ?: ReaderModuleCoreState.Instance().context
            val intent = Intent(context, SSOLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, notifyUser)
            // The deep link is added under "dl" only when it is non-blank.
            if (!pushDeepLink.isNullOrBlank()) {
                intent.putExtra("dl", pushDeepLink)
            }
            context.startActivity(intent)
        }

        /**
         * Only builds the intent; the caller starts it, and initLogin then picks the migration
         * flow from the extra.
         */
        fun startForAuthMigration(context: Context): Intent {
            val intent = Intent(context, SSOLoginActivity::class.java)
            intent.putExtra(EXTRA_IS_MIGRATION, true)
            return intent
        }

        fun startForInvalidAuthToken(authManager: AuthManager) {
            // authManager is cleared before the new task starts; initLogin then sees
            // EXTRA_INVALID_TOKEN and shows the session-expired dialog before the login begins.
            authManager.clear()
            val context = instance ?: ReaderModuleCoreState.Instance().context
            val intent = Intent(context, SSOLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_INVALID_TOKEN, true)
            context.startActivity(intent)
        }
    }
}
