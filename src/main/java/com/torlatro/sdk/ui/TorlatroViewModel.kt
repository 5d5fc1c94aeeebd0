/*
 * Runs the SDK screen's state: it reads an Action from the launching Intent, finds the registered
 * FeatureConf by the action's featureId, and publishes what to show and how to end through
 * LiveData. Action and feature are resolved lazily, so the first call to start, requirements or
 * isActionValid throws if the extra or the feature is missing. start and requirements each post a
 * NavView to views, using the dev-mode screen or prerequisites when DevMode is on and the feature
 * is a DevModeFeature. finish posts the result, then sets done.
 */
package com.torlatro.sdk.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.commons.util.DevMode
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.error.TorlatroSDKFailureReason
import com.torlatro.sdk.core.error.TorlatroThrowable
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.DevModeFeature
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.features.Information

internal class TorlatroViewModel(val intent: Intent) : ViewModel(), SdkViewModel {

    private val logger = Log.get("TorlatroViewModel")

    /**
     * Read once on first access; a missing extra throws RuntimeException instead of yielding null.
     */
    override val action by lazy {
        val intentAction = intent.getParcelableExtra<Action>("TorlatroSDKActivity::Action")
            ?: throw RuntimeException("No action found in the Intent.")

        intentAction
    }

    /**
     * Throws TorlatroThrowable when no feature is registered under the action's featureId.
     */
    override val feature: FeatureConf by lazy {
        val requestedFeature = TorlatroSDKImpl.features[action.featureId]
            ?: throw TorlatroThrowable(action.featureId, "No feature found: ${action.featureId}")

        requestedFeature
    }

    /**
     * Null when TorlatroSDKImpl.analytics is null, so reporting calls are then skipped.
     */
    private val reporter by lazy {
        TorlatroSDKImpl.analytics?.let {
            TorlatroActivityReporter.create(it)
        }
    }

    /**
     * Starts as Cancelled, so finishing without any prepareResult call reports cancellation.
     */
    internal val result = MutableLiveData<TorlatroResult>(TorlatroResult.Cancelled)
    internal val done = MutableLiveData(false)
    internal val views = MutableLiveData<NavView?>(null)

    /**
     * Only stored and read here; the caller sets it through setConfigurationChanged.
     */
    private var isConfigurationChanged = false

    /**
     * A null result leaves the last posted result in place, or Cancelled if none was posted.
     */
    override fun finish(result: TorlatroResult?) {
        if (result != null) prepareResult(result)
        done.postValue(true)
    }

    internal fun isActionValid(): Boolean = feature.isActionValid(action)

    internal fun isConfigurationChanged(): Boolean = isConfigurationChanged

    override fun prepareResult(result: TorlatroResult) {
        this.result.postValue(result)
    }

    /**
     * Only the reason's simple class name is reported, and nothing happens when reporter is null.
     */
    internal fun reportUnexpectedActivityFinish(reason: TorlatroSDKFailureReason) {
        reporter?.reportUnexpectedActivityFinish(reason::class.java.simpleName)
    }

    /**
     * Prerequisites are added to the builder in list order, so the fragment gets them in the order
     * the feature returns.
     */
    internal fun requirements() {
        val requestedFeature = feature
        val requirements: List<Prerequisite> =
            if (DevMode.isEnabled() && requestedFeature is DevModeFeature) {
                requestedFeature.devModeRequirements(action)
            } else {
                requestedFeature.requirements(action)
            }
        val requirementsFragment = RequirementsFragment.Builder().apply {
            for (requirement in requirements) {
                requirement(requirement)
            }
        }.build()

        views.postValue(NavView(requirementsFragment))
    }

    internal fun setConfigurationChanged(isConfigurationChanged: Boolean) {
        this.isConfigurationChanged = isConfigurationChanged
    }

    internal fun shouldHandleNewIntent(newIntent: Intent?): Boolean {
        // Returns false for a null intent, a missing Action extra or an unregistered featureId,
        // all before the type check.
        newIntent ?: return false

        val newAction = newIntent.getParcelableExtra<Action>("TorlatroSDKActivity::Action") ?: return false
        val newFeature = TorlatroSDKImpl.features[newAction.featureId] ?: return false

        logger.d("New intent with action: $newAction and feature: $newFeature")

        if (newAction is Information) {
            return true
        } else {
            // Only Information actions are handled again on a new intent
            return false
        }
    }

    /**
     * The when has only an else branch, so the flag is returned unchanged for every action.
     */
    internal fun shouldLockToPortrait(lockToPortrait: Boolean) = when (action) {
        else -> lockToPortrait
    }

    internal fun start() {
        val requestedFeature = feature
        val view: Fragment? =
            if (DevMode.isEnabled() && requestedFeature is DevModeFeature) {
                requestedFeature.devModeScreen(action)
            } else {
                requestedFeature.screen(action)
            }
        // A null screen posts null to views rather than a NavView.
        views.postValue(view?.let { NavView(it) })
    }

    /**
     * Returns a new TorlatroViewModel built from the stored Intent, whatever class is requested.
     */
    internal class Factory(private val intent: Intent) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(c: Class<T>): T {
            return TorlatroViewModel(intent) as T
        }
    }
}
