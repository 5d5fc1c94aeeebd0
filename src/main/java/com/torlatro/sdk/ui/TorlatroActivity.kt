/*
 * Runs one SDK action inside a single activity, with the view model built from the launching
 * intent and the activity reacting to its state. A requirements fragment reports back first: OK
 * starts the action, while any other code finishes it as cancelled. Fragments to show come through
 * the views stream, and the done stream returns the result and closes the screen. The first step
 * only runs on a fresh create, because a restored screen keeps its view model and fragments.
 */
package com.torlatro.sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.features.Action

/**
 * The SDK's screen for an [Action] (the intent's "TorlatroSDKActivity::Action" extra): it shows the
 * requirements the action's feature names, then the feature's screen, and finishes with the
 * feature's [TorlatroResult] under "TorlatroSDKActivity::Result" (cancelled unless the feature gave
 * one).
 */
class TorlatroActivity : AppCompatActivity() {

    private lateinit var viewModel: TorlatroViewModel

    /**
     * The action this screen runs.
     */
    val runningAction: Action get() = viewModel.action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // The factory builds the view model from the launching intent; after a configuration
        // change the provider returns the existing instance instead.
        viewModel = ViewModelProvider(this, TorlatroViewModel.Factory(intent))[TorlatroViewModel::class.java]
        // A non-null saved state means the activity is being recreated rather than started.
        viewModel.setConfigurationChanged(savedInstanceState != null)

        supportFragmentManager.setFragmentResultListener(RequirementsFragment.RESULT_TAG, this) { _, bundle ->
            if (bundle.getInt(RequirementsFragment.RESULT_EXTRA_CODE) == RequirementsFragment.RESULT_OK) {
                viewModel.start()
            } else {
                viewModel.finish(TorlatroResult.Cancelled)
            }
        }
        viewModel.views.observe(this) { navView ->
            navView ?: return@observe
            supportFragmentManager.beginTransaction().apply {
                // The screen's replace flag chooses between replacing the shown fragment and
                // stacking on top of it.
                if (navView.replace) replace(CONTAINER_ID, navView.fragment) else add(CONTAINER_ID, navView.fragment)
                navView.backstackTag?.let { addToBackStack(it) }
            }.commit()
        }
        viewModel.done.observe(this) { done ->
            if (done) {
                // The result code is always OK, so callers read the outcome from the extra via
                // torlatroResult().
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, viewModel.result.value))
                finish()
            }
        }

        if (savedInstanceState == null) {
            if (viewModel.isActionValid()) viewModel.requirements() else viewModel.finish(TorlatroResult.Cancelled)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (viewModel.shouldHandleNewIntent(intent)) {
            // The new intent is stored before recreate() so that the rebuilt activity sees it.
            setIntent(intent)
            recreate()
        }
    }

    internal companion object {
        const val ACTION_KEY = "TorlatroSDKActivity::Action"
        const val RESULT_KEY = "TorlatroSDKActivity::Result"
        private const val CONTAINER_ID = 0x7f7a0001
    }
}

/**
 * Returns null for any activity that is not a TorlatroActivity.
 */
val Activity.action: Action?
    get() = (this as? TorlatroActivity)?.runningAction
