package com.zalsavel.android.auth

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.AppTask
import android.app.ActivityManager.RecentTaskInfo
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import com.zalsavel.android.auth.tasks.extractOAuthParamsOrNull
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.torlatro.sdk.R

/**
 * On Android, OAuth is implemented by launching a weblink in the default browser and then listening
 * for app links.
 */
internal class OAuthActivity : Activity() {
    private val authManager: AuthManager by ServiceLocatorDelegate(AuthManager::class.java)
    private val authWebLauncher: AuthWebLauncher by ServiceLocatorDelegate(AuthWebLauncher::class.java)

    private var didLaunchInCustomTab: Boolean? = null

    private var didReturnFromCustomTab: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result counts as a return from the custom tab, whatever the request or
        // result code.
        didReturnFromCustomTab = true
    }

    /**
     * If back button is pressed, means user never finished OAuth flow.
     * Get rid of the activity and bring back the original, parent task to the foreground.
     */
    override fun onBackPressed() {
        finishFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            didReturnFromCustomTab = savedInstanceState.getBoolean(
                STATE_RETURNED_FROM_CUSTOM_TAB,
                false
            )

            // When the key is absent because null was never saved, this gives false, not null.
            didLaunchInCustomTab = savedInstanceState.getBoolean(
                STATE_DID_LAUNCH_IN_CUSTOM_TAB,
                false
            )
        }

        // Hide the calling task from the recent apps list
        hideCallingTaskFromRecents()

        // Handle a callback uri, or close the activity if it was launched without the required extras
        val callbackUri = intent?.data
        if (callbackUri != null) {
            handleCallback(callbackUri)
        } else if (!hasRequiredExtras()) {
            // With no callback and no auth URI or toolbar color, there is nothing to launch.
            finishFlow()
        }
    }

    /**
     * New callback URIs and OAuth requests are delivered through onNewIntent.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        val newUri = newIntent?.data

        if (newUri != null) {
            // The intent's data is replaced so that the onResume that follows sees a callback and
            // skips the cancel-and-finish branch.
            intent.data = newUri

            handleCallback(newUri)
        } else if (hasRequiredExtras()) {
            // Subsequent starts without a URI means we should start OAuth flow
            // Setting this to null will trigger the browser to be launched in onResume()
            didLaunchInCustomTab = null
        }
    }

    /**
     * onResume can be called in following cases:
     * - New OAuth has been requested
     * - User has navigated back from the browser without a callback
     */
    override fun onResume() {
        super.onResume()

        // A null didLaunchInCustomTab means no page has been opened for the current request.
        // Setting it from a Success result means the page is launched only once per request, even
        // though onResume runs again after returning from the browser.
        if (didLaunchInCustomTab == null && hasRequiredExtras()) {
            // Launch the auth page in a custom tab or the browser
            val uri = intent.getParcelableExtra<Uri>(INTENT_KEY_AUTH_URI)
                ?: throw IllegalArgumentException(
                    """
                    Unexpected type for intent extra $INTENT_KEY_AUTH_URI, expected ${Uri::class.java.name}"
                """.trimIndent()
                )
            val toolbarColor = intent.getIntExtra(INTENT_KEY_TOOLBAR_COLOR, Color.BLACK)
            val launchResult = authWebLauncher.launchInBrowser(this, uri, toolbarColor)

            if (launchResult is Success) {
                didLaunchInCustomTab = launchResult.value
            }

            if (launchResult is Failure) {
                finishFlow()
            }
        } else if ((didReturnFromCustomTab || didLaunchInCustomTab == false) && intent.data == null) {
            // The user returned from the custom tab, or the page was opened outside a custom tab,
            // and no callback arrived, so we're finished here

            // Before finishing the flow, we need to cancel the authTask
            val authTaskId = intent.getStringExtra(INTENT_KEY_AUTH_TASK_ID)

            if (authTaskId != null) {
                authManager.cancelAuthTask(authTaskId)
            }

            finishFlow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_RETURNED_FROM_CUSTOM_TAB, didReturnFromCustomTab)

        // A null value is left out of the bundle.
        didLaunchInCustomTab?.let {
            outState.putBoolean(STATE_DID_LAUNCH_IN_CUSTOM_TAB, it)
        }

        super.onSaveInstanceState(outState)
    }

    private fun bringCallingTaskToFront() {
        val activityManager = activityManager

        val activeTasks = activityManager
            ?.appTasks

        val mainTask = activeTasks?.firstOrNull()

        val mainTaskInfo = mainTask?.taskInfo

        // If any step of the lookup yields null, activeTaskId is null. It then never equals the
        // calling task id, so the calling task is still looked up and moved forward if found.
        val activeTaskId =
            if (activityManager == null || activeTasks == null || mainTask == null || mainTaskInfo == null) {
                null
            } else {
                mainTaskInfo.idCompat
            }

        val callingTaskId = callingTaskId

        // Only bring the calling task forward when it isn't already the active one
        if (activeTaskId != callingTaskId) {
            // Calling task is still alive
            getCallingTask()?.apply {
                // This undoes the exclusion set in onCreate by hideCallingTaskFromRecents.
                setExcludeFromRecents(false)
                moveToFront()
            }
        }
    }

    private fun finishFlow() {
        // This task is removed first and then the calling task is moved forward, so the user lands
        // back in the calling task.
        finishAndRemoveTask()
        bringCallingTaskToFront()
    }

    /**
     * taskId exists from API 29. Older versions use the deprecated id field.
     */
    private val RecentTaskInfo.idCompat: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            taskId
        } else {
            @Suppress("DEPRECATION")
            id
        }

    private val activityManager: ActivityManager?
        get() = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    private fun getCallingTask(): AppTask? {
        val activityManager = activityManager

        fun getTaskId(appTask: AppTask) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) appTask.taskInfo.taskId else appTask.taskInfo.id

        // This returns null when no app task has the calling task id, for example when the caller
        // passed the default id.
        return activityManager?.appTasks?.firstOrNull { getTaskId(it) == callingTaskId }
    }

    private val callingTaskId: Int?
        get() {
            val intentInternal = intent ?: return null

            // If the extra is missing, this gives Int.MIN_VALUE. It returns null only when there
            // is no intent.
            return intentInternal.getIntExtra(
                INTENT_KEY_CALLING_TASK_ID,
                Int.MIN_VALUE
            )
        }

    private fun handleCallback(uri: Uri) {
        // Bring the calling task to the front of the recent apps stack.
        bringCallingTaskToFront()

        setContentView(R.layout.activity_oauth)

        // The spinner stays visible while continueAuthTask is pending.
        findViewById<View>(R.id.spinner).visibility = View.VISIBLE

        val oAuthParams = uri.extractOAuthParamsOrNull()

        // Once the continued task reports a result, the flow finishes, whatever that result is. A
        // URI without OAuth params finishes the flow without cancelling the auth task.
        if (oAuthParams != null) {
            // Complete the AuthTask before finishing the flow
            authManager.continueAuthTask(oAuthParams).registerResultListener {
                finishFlow()
            }
        } else {
            finishFlow()
        }
    }

    private fun hasRequiredExtras(): Boolean {
        return intent.hasExtra(INTENT_KEY_AUTH_URI) &&
            intent.hasExtra(INTENT_KEY_TOOLBAR_COLOR)
    }

    private fun hideCallingTaskFromRecents() {
        getCallingTask()?.setExcludeFromRecents(true)
    }

    internal companion object {
        internal const val INTENT_KEY_CALLING_TASK_ID = "INTENT_KEY_CALLING_TASK_ID"
        internal const val INTENT_KEY_TOOLBAR_COLOR = "INTENT_KEY_TOOLBAR_COLOR"
        internal const val INTENT_KEY_AUTH_TASK_ID = "INTENT_KEY_AUTH_TASK_ID"
        internal const val INTENT_KEY_AUTH_URI = "INTENT_KEY_AUTH_URI"

        private const val STATE_DID_LAUNCH_IN_CUSTOM_TAB = "STATE_DID_LAUNCH_IN_CUSTOM_TAB"
        private const val STATE_RETURNED_FROM_CUSTOM_TAB = "STATE_RETURNED_FROM_CUSTOM_TAB"

        internal fun intent(
            context: Context,
            uri: Uri,
            @ColorInt toolbarColor: Int,
            authTaskId: String,
            taskId: Int = -1
        ): Intent {
            val intent = Intent(context, OAuthActivity::class.java)
                // Start the activity in a new task
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Add an extra to identify the "parent" task
                // We will need to bring the parent task back on top of recents at the end of auth
                .putExtra(INTENT_KEY_CALLING_TASK_ID, taskId)
                // Needed to cancel the auth task if the flow is abandoned
                .putExtra(INTENT_KEY_AUTH_TASK_ID, authTaskId)
                // Uri is needed when launching the web page from OAuthActivity
                .putExtra(INTENT_KEY_AUTH_URI, uri)
                // Toolbar color is needed when launching the web page from OAuthActivity
                .putExtra(INTENT_KEY_TOOLBAR_COLOR, toolbarColor)
            return intent
        }

        internal fun intent(
            activity: Activity,
            uri: Uri,
            @ColorInt toolbarColor: Int,
            authTaskId: String
        ): Intent {
            // The caller's own task becomes the task that is brought back when the flow ends.
            val currentTaskId = activity.taskId
            return intent(
                activity,
                uri,
                toolbarColor,
                authTaskId,
                currentTaskId
            )
        }
    }
}
