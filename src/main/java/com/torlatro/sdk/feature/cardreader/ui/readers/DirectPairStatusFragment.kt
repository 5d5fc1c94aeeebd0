/*
 * Shows a failure screen for a direct pairing attempt, then leaves it on its own after a set
 * delay. The fragment shares the activity-scoped view model and reacts only when its state becomes
 * DirectPairFailed. Its view references are bound in onViewCreated before state is observed, so
 * the failure handler can write to them. The enter transition is postponed until the failure
 * content is set, or for at most one second.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DirectPairStatusFragment : Fragment() {
    companion object {
        fun newInstance(): Fragment {
            return DirectPairStatusFragment()
        }
    }

    /**
     * Scoped to the activity, so this screen sees the same state instance as the other reader
     * screens hosted there.
     */
    private val viewModel by activityViewModels<CardReadersViewModel>()

    private lateinit var statusImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var toolbar: Toolbar

    /**
     * Every state other than DirectPairFailed is ignored and leaves the views unchanged.
     */
    private val observer = Observer<State> { state ->
        (state as? State.DirectPairFailed)?.let { onDirectPairFailed(it) }
    }

    /**
     * Announces the failure title for accessibility, shows the reader's model name and a cross
     * image, releases the postponed transition, then schedules a back navigation.
     */
    private fun onDirectPairFailed(state: State.DirectPairFailed) {
        val titleResId = R.string.pairing_bonding_failed_connection_problem

        announceText(requireContext().getAccessibilityManager(), getString(titleResId))

        val resources = state.directPair.model.toReaderResources(ReaderColor.Unknown)
        toolbar.setTitle(resources.textModelName)
        statusImage.setImageResource(R.drawable.pairing_bonding_failed_cross)
        titleText.setText(titleResId)
        // Posting defers the start until after the new title is queued on the view, so the
        // transition animates the filled-in content rather than the empty layout.
        titleText.post { startPostponedEnterTransition() }

        // Runs in the view's lifecycle scope, so the pending back press is cancelled if the view
        // is destroyed before the delay ends.
        viewLifecycleOwner.lifecycleScope.launch {
            val duration = this@DirectPairStatusFragment.resources.getInteger(R.integer.pairing_bonding_status_timeout_duration)
            // The integer resource is passed to delay, so it is read as milliseconds.
            delay(duration.toLong())
            activity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = TransitionInflater
            .from(requireContext())
            .inflateTransition(R.transition.pairing_bonding_status_enter_animation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pairing_fragment_bonding_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Caps the wait: if no failure state arrives, the transition still starts after one
        // second.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        titleText = view.findViewById(R.id.pairing_bonding_status_title)
        statusImage = view.findViewById(R.id.pairing_bonding_status_image)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Registered last because the observer writes to the lateinit views assigned above.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }
}
