/*
 * Shows the card reader pairing progress screen, switching between three content groups
 * (connecting, finalizing, and stop advertising) as the activity-scoped view model's state
 * changes. States reach the observer, and each handler either animates the group change at once
 * or, while a shared-element enter transition is still running, stores it in postponedTransition.
 * The stored change runs when that transition ends or is cancelled. Each handler also gives the
 * reader image and background address-based transition names, sets the toolbar title and image,
 * and then releases the postponed enter transition.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit

class BondingFragment : Fragment(), TransitionController {
    /**
     * activityViewModels shares this instance with other fragments in the same activity, so the
     * state seen here is the activity's pairing state.
     */
    private val viewModel: CardReadersViewModel by activityViewModels()

    private lateinit var connectingGroup: Group
    private lateinit var finalizingGroup: Group
    private lateinit var stopAdvertiseGroup: Group
    private lateinit var doneButton: Button
    private lateinit var animatedBackground: View
    private lateinit var readerImage: ImageView
    private lateinit var contentRoot: ConstraintLayout
    private lateinit var toolbar: Toolbar

    private lateinit var connectingTransition: Transition
    private lateinit var finalizingTransition: Transition
    private lateinit var finalizingReverseTransition: Transition
    private lateinit var stopAdvertiseTransition: Transition

    /**
     * Holds at most one pending group change; a later state arriving during the enter transition
     * overwrites an earlier one, so only the latest state's animation runs.
     */
    private var postponedTransition: (() -> Unit)? = null
    private var isTransitionPostponed = false

    /**
     * Attached to the shared-element enter transition in onSetupEnterTransition. Ending or
     * cancelling both release the deferred change once and clear the flag, so later states animate
     * immediately.
     */
    private val postponedTransitionListener = object : TransitionListenerAdapter() {
        override fun onTransitionCancel(transition: Transition) {
            super.onTransitionCancel(transition)
            performPostponedTransition()
        }

        override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            performPostponedTransition()
        }

        private fun performPostponedTransition() {
            animatedBackground.isInvisible = true
            postponedTransition?.invoke()
            postponedTransition = null
            isTransitionPostponed = false
        }
    }

    /**
     * Filled by prepareSharedElementTransition with the transition names in use; as a set,
     * repeated states for the same address add no duplicates.
     */
    override val sharedElementTags: MutableSet<String> = mutableSetOf()

    /**
     * Any state other than these three leaves the screen unchanged.
     */
    private val observer = Observer<State> { state ->
        when (state) {
            is State.Bonding -> onBonding(state)
            is State.FinalizingBonding -> onFinalizingBonding(state)
            is State.AdvertisingStopNeeded -> onAdvertisingStopNeeded(state)
            else -> Unit
        }
    }

    private fun onAdvertisingStopNeeded(
        state: State.AdvertisingStopNeeded
    ) {
        // While the shared enter transition is running, starting an inner transition on
        // contentRoot would compete with it, so the change is deferred.
        if (isTransitionPostponed) {
            postponedTransition = { performAdvertisingStopNeededTransition() }
        } else {
            performAdvertisingStopNeededTransition()
        }

        prepareSharedElementTransition(
            address = state.device.address,
            readerModel = state.model,
            readerColor = state.device.color
        )
    }

    private fun onBonding(state: State.Bonding) {
        if (isTransitionPostponed) {
            postponedTransition = { performBondingTransition() }
        } else {
            performBondingTransition()
        }

        prepareSharedElementTransition(
            address = state.device.address,
            readerModel = state.model,
            readerColor = state.device.color
        )
    }

    private fun onFinalizingBonding(state: State.FinalizingBonding) {
        if (isTransitionPostponed) {
            // A deferred finalizing change uses the reverse transition; an immediate one uses the
            // forward transition.
            postponedTransition = { performFinalizingBondingTransition(true) }
        } else {
            performFinalizingBondingTransition(false)
        }

        prepareSharedElementTransition(
            address = state.device.address,
            readerModel = state.model,
            readerColor = state.device.color
        )
    }

    private fun performAdvertisingStopNeededTransition() {
        // Ending any running transition first jumps it to its final state, so a rapid second state
        // change starts from settled views rather than half-animated ones.
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(contentRoot, stopAdvertiseTransition)
        connectingGroup.isInvisible = true
        finalizingGroup.isInvisible = true
        stopAdvertiseGroup.isVisible = true
        // Only this state enables the done button, which sends ViewIntent.Continue; the other two
        // states disable it.
        doneButton.isEnabled = true

        requireContext().getAccessibilityManager().announceText(
            getString(R.string.pairing_reconnect_already_paired_title)
        )

        // Group visibility has to be pushed to the referenced views after the changes above,
        // inside the delayed transition, so they animate.
        updateGroups()
    }

    private fun performBondingTransition() {
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(contentRoot, connectingTransition)
        connectingGroup.isVisible = true
        finalizingGroup.isInvisible = true
        stopAdvertiseGroup.isInvisible = true
        doneButton.isEnabled = false

        requireContext().getAccessibilityManager().announceText(
            getString(R.string.pairing_bonding_connecting)
        )

        updateGroups()
    }

    private fun performFinalizingBondingTransition(reverse: Boolean) {
        val transition =
            if (reverse) finalizingReverseTransition
            else finalizingTransition
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(
            contentRoot,
            transition
        )
        connectingGroup.isInvisible = true
        finalizingGroup.isVisible = true
        stopAdvertiseGroup.isInvisible = true
        doneButton.isEnabled = false

        requireContext().getAccessibilityManager().announceText(
            getString(R.string.pairing_bonding_pairing_code_confirmed_title)
        )

        updateGroups()
    }

    private fun prepareSharedElementTransition(
        address: String,
        readerModel: ReaderModel,
        readerColor: ReaderColor
    ) {
        // The names are keyed by device address: for address "01" they become "readerImage-01" and
        // "readerItemContainer-01". Shared-element transitions pair views across screens by these
        // names.
        val resources = readerModel.toReaderResources(readerColor)
        val readerImageName = "readerImage-$address"
        val readerItemContainerName = "readerItemContainer-$address"

        ViewCompat.setTransitionName(readerImage, readerImageName)
        ViewCompat.setTransitionName(animatedBackground, readerItemContainerName)
        sharedElementTags.add(readerImageName)
        sharedElementTags.add(readerItemContainerName)
        toolbar.setTitle(resources.textModelName)
        readerImage.setImageResource(resources.image)
        // Queued on the view so the new image and title are applied before the enter transition
        // postponed in onViewCreated is released, well inside its 1-second limit.
        readerImage.post {
            startPostponedEnterTransition()
        }
    }

    /**
     * Group.updatePreLayout copies each group's visibility onto the views it references.
     */
    private fun updateGroups() {
        connectingGroup.updatePreLayout(contentRoot)
        finalizingGroup.updatePreLayout(contentRoot)
        stopAdvertiseGroup.updatePreLayout(contentRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The four inner transitions use !!, so a resource that fails to inflate throws here.
        // exitTransition accepts the nullable result as is.
        TransitionInflater.from(requireContext()).apply {
            connectingTransition = inflateTransition(R.transition.pairing_bonding_inner_connecting_animation)!!
            finalizingTransition = inflateTransition(R.transition.pairing_bonding_inner_finalizing_animation)!!
            finalizingReverseTransition = inflateTransition(R.transition.pairing_bonding_inner_finalizing_reverse_animation)!!
            stopAdvertiseTransition = inflateTransition(R.transition.pairing_bonding_inner_stop_advertise_animation)!!
            exitTransition = inflateTransition(R.transition.pairing_bonding_exit_animation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pairing_fragment_bonding, container, false)
    }

    override fun onSetupEnterTransition(origin: Class<out Fragment>) {
        super.onSetupEnterTransition(origin)
        // Coming from DirectPairScanningFragment, no shared enter transition is set and the flag
        // stays false, so every state animates at once.
        if (origin == DirectPairScanningFragment::class.java) return

        val inflater = TransitionInflater.from(requireContext())
        if (origin == ScanningFragment::class.java) {
            sharedElementEnterTransition = inflater.inflateTransition(R.transition.pairing_bonding_enter_shared_animation)!!
                .addListener(postponedTransitionListener)
        } else {
            sharedElementEnterTransition = inflater.inflateTransition(R.transition.pairing_bonding_code_enter_shared_animation)!!
                .addListener(postponedTransitionListener)
        }
        // From here until the listener fires, each handler defers its group change instead of
        // running it.
        isTransitionPostponed = true
    }

    override fun onSetupExitTransition(destination: Class<out Fragment>) {
        super.onSetupExitTransition(destination)
        // The animated background is hidden when leaving, matching what performPostponedTransition
        // does after entering.
        animatedBackground.isInvisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entry is held back until prepareSharedElementTransition calls
        // startPostponedEnterTransition. If no matching state arrives within 1 second, the
        // transition starts anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        contentRoot = view.findViewById(R.id.pairing_bonding_content)
        readerImage = view.findViewById(R.id.pairing_bonding_reader_image)
        connectingGroup = view.findViewById(R.id.pairing_bonding_connecting_group)
        finalizingGroup = view.findViewById(R.id.pairing_bonding_finalizing_group)
        stopAdvertiseGroup = view.findViewById(R.id.pairing_bonding_stop_advertise_group)
        doneButton = view.findViewById(R.id.pairing_bonding_stop_advertise_button)
        animatedBackground = view.findViewById(R.id.pairing_bonding_animated_background)
        toolbar = view.findViewById(R.id.toolbar)
        // Navigation is delegated to the activity's back handling.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Invisible rather than gone keeps the groups' layout space until the first state picks
        // one to show.
        connectingGroup.isInvisible = true
        finalizingGroup.isInvisible = true
        stopAdvertiseGroup.isInvisible = true

        doneButton.setOnClickListener {
            viewModel.intent(ViewIntent.Continue)
        }
        // Observing must come after all the lateinit views above are bound, because the observer
        // can fire immediately with the current state. The viewLifecycleOwner stops delivery once
        // the view is destroyed.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    companion object {
        /**
         * Takes no arguments; all screen content comes from the shared view model.
         */
        fun newInstance(): Fragment = BondingFragment()
    }
}
