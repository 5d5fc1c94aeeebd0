/*
 * Shows a rationale screen for a card-reader requirement that the user has not yet met. It gets
 * that requirement from an activity-scoped view model: when the observed state is
 * RequirementsDenied, onRequirementsDenied fills the title, description, image and button for the
 * first denied requirement. The button passes that requirement to RequirementRequestDispatcher,
 * and permission results come back through onRequestPermissionsResult. The enter transition is
 * postponed in onCreate and started once the content is filled in. Authentication shows a looping
 * video, and every other requirement shows a static background.
 */
package com.zalsavel.payments.android.ui.readers

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.zalsavel.android.commons.accessibility.announceText
import com.zalsavel.android.commons.ext.state.toLiveData
import com.zalsavel.payments.android.models.readers.ReadersSettingsViewModel
import com.zalsavel.payments.android.readers.core.Requirement
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.util.RequirementRequestDispatcher
import java.util.concurrent.TimeUnit

class RationaleFragment : Fragment() {
    @Suppress("NullableProblems")
    private lateinit var requirementRequestDispatcher: RequirementRequestDispatcher

    @Suppress("NullableProblems")
    private lateinit var title: TextView

    @Suppress("NullableProblems")
    private lateinit var description: TextView

    @Suppress("NullableProblems")
    private lateinit var image: ImageView

    @Suppress("NullableProblems")
    private lateinit var button: Button

    @Suppress("NullableProblems")
    private lateinit var video: VideoView

    @Suppress("NullableProblems")
    private lateinit var background: ImageView

    /**
     * The requirement now on screen. It is null until the first RequirementsDenied state arrives
     * and is compared against later denied lists to keep the screen stable.
     */
    private var requirement: Requirement? = null

    /**
     * Scoped to the activity's viewModelStore, so every fragment of the same activity shares this
     * view model instance and its state.
     */
    private val viewModel by createViewModelLazy(CardReadersViewModel::class, { requireActivity().viewModelStore })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Waits at most one second for content; if no RequirementsDenied state arrives in time,
        // the fragment library starts the transition anyway.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pairing_fragment_rationale, container, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the results to the dispatcher, which is only assigned in onViewCreated, so results
        // must arrive after the view exists.
        requirementRequestDispatcher.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData only delivers once the view lifecycle reaches STARTED, so the views assigned
        // below are set before the observer runs.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, stateObserver)

        // Uses the application context so the dispatcher does not hold on to this fragment's
        // activity.
        requirementRequestDispatcher = RequirementRequestDispatcher(requireContext().applicationContext)

        title = view.findViewById(R.id.pairing_rationale_title)
        description = view.findViewById(R.id.pairing_rationale_sub_title)
        image = view.findViewById(R.id.pairing_rationale_reader_image)
        button = view.findViewById(R.id.pairing_rationale_button)
        video = view.findViewById(R.id.pairing_rationale_reader_video)
        background = view.findViewById(R.id.pairing_rationale_reader_background)

        // Builds an android.resource URI from the app's package name and the raw resource id.
        video.setVideoURI(
            Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.zalsavel_login_quick_payment)
        )
        // The video surface is drawn behind the window, so the views laid over it stay visible.
        video.setZOrderOnTop(false)
        // Loops the video and starts it as soon as it is prepared.
        video.setOnPreparedListener {
            it.isLooping = true
            it.start()
        }

        view.findViewById<View>(R.id.back_button).setOnClickListener {
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.Return)
        }
    }

    /**
     * Updates the screen only when the shown requirement is no longer among the denied ones.
     * Otherwise the screen stays put, even if the list order changes.
     */
    private fun onRequirementsDenied(requirements: List<Requirement>) {
        // Keep current requirement if present in denied requirements list
        val curRequirement = requirement
        // Example: with BluetoothPermission shown and [LocationEnabled, BluetoothPermission]
        // denied, this returns with no change.
        if (curRequirement != null && requirements.contains(curRequirement)) {
            return
        }

        // Takes the head of the list; an empty list makes first() throw NoSuchElementException.
        val nxtRequirement: Requirement = requirements.first()
        requirement = nxtRequirement

        val buttonTextResId: Int
        val imageResId: Int?
        val titleResId: Int
        val descriptionResId: Int

        // LocationEnabled and FineLocationPermission share the same resources. Authentication
        // alone uses login strings and has no image.
        when (nxtRequirement) {
            Requirement.LocationEnabled -> {
                buttonTextResId = android.R.string.ok
                imageResId = R.drawable.requirement_location_icon
                titleResId = R.string.permission_location_rationale_title
                descriptionResId = R.string.permission_location_rationale_description
            }
            Requirement.FineLocationPermission -> {
                buttonTextResId = android.R.string.ok
                imageResId = R.drawable.requirement_location_icon
                titleResId = R.string.permission_location_rationale_title
                descriptionResId = R.string.permission_location_rationale_description
            }
            Requirement.BluetoothEnabled -> {
                buttonTextResId = android.R.string.ok
                imageResId = R.drawable.requirement_bluetooth_icon
                titleResId = R.string.permission_bluetooth_rationale_turn_on_title
                descriptionResId = R.string.permission_bluetooth_rationale_turn_on_description
            }
            Requirement.BluetoothPermission -> {
                buttonTextResId = android.R.string.ok
                imageResId = R.drawable.requirement_bluetooth_icon
                titleResId = R.string.permission_bluetooth_rationale_title
                descriptionResId = R.string.permission_bluetooth_rationale_description
            }
            Requirement.Authentication -> {
                buttonTextResId = R.string.login_button
                imageResId = null
                titleResId = R.string.login_title
                descriptionResId = R.string.login_subtitle
            }
        }

        // Only Authentication plays the video. The unused view is made INVISIBLE rather than GONE,
        // so the layout does not shift.
        if (nxtRequirement == Requirement.Authentication) {
            video.visibility = View.VISIBLE
            background.visibility = View.INVISIBLE
        } else {
            video.visibility = View.INVISIBLE
            background.visibility = View.VISIBLE
        }

        // Authentication reaches the else branch because its imageResId is null.
        if (imageResId != null) {
            image.visibility = View.VISIBLE
            image.setImageResource(imageResId)
        } else {
            image.visibility = View.INVISIBLE
        }

        title.setText(titleResId)

        // Announce title for accessibility services
        (requireContext().getSystemService("accessibility") as? AccessibilityManager)?.let {
            it.announceText(getString(titleResId))
        }

        description.setText(descriptionResId)

        button.setText(buttonTextResId)
        // The listener is replaced on each update and captures this call's requirement, so a tap
        // always requests what is shown.
        button.setOnClickListener {
            requirementRequestDispatcher.request(this, nxtRequirement)
        }

        // Ends the postponement from onCreate once the content is in place.
        startPostponedEnterTransition()
    }

    /**
     * Ignores every state except RequirementsDenied.
     */
    private val stateObserver = Observer<ReadersSettingsViewModel.State> { state ->
        if (state is ReadersSettingsViewModel.State.RequirementsDenied) {
            onRequirementsDenied(state.requirements)
        }
    }

    companion object {
        /**
         * Takes no arguments; the content comes entirely from the shared view model state.
         */
        fun newInstance(): Fragment {
            return RationaleFragment()
        }
    }
}
