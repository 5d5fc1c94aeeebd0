/*
 * Explains one missing requirement at a time when a payment is blocked by denied requirements, and
 * offers a button that asks for it. onViewCreated binds the views, creates the request dispatcher
 * and sets up a looping login video. onRequirementsDenied then picks a requirement and fills the
 * title, text, icon, button and background for it. Permission results come back to the same
 * dispatcher that made the request. The enter transition is postponed in onCreate and released
 * once a requirement is drawn.
 */
package com.zalsavel.payments.android.ui.payment

import android.content.Context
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
import com.zalsavel.android.commons.accessibility.announceText
import com.zalsavel.payments.android.models.payment.PaymentViewModel.State
import com.zalsavel.payments.android.models.payment.PaymentViewModel.ViewIntent
import com.zalsavel.payments.android.readers.core.Requirement
import com.zalsavel.payments.android.readers.core.Requirement.Authentication
import com.zalsavel.payments.android.readers.core.Requirement.BluetoothEnabled
import com.zalsavel.payments.android.readers.core.Requirement.BluetoothPermission
import com.zalsavel.payments.android.readers.core.Requirement.FineLocationPermission
import com.zalsavel.payments.android.readers.core.Requirement.LocationEnabled
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.util.RequirementRequestDispatcher
import java.util.concurrent.TimeUnit

/**
 * Fragment representing rationale state [State.RequirementsDenied].
 */
class RationaleFragment : PaymentFragment() {

    companion object Factory : () -> RationaleFragment {
        override fun invoke(): RationaleFragment = RationaleFragment()
    }

    /**
     * The requirement now on screen. It is null until the first denied state arrives, and it is
     * kept across later states while it is still among the denied ones.
     */
    private var requirement: Requirement? = null
    private lateinit var requirementRequestDispatcher: RequirementRequestDispatcher
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var image: ImageView
    private lateinit var button: Button
    private lateinit var video: VideoView
    private lateinit var background: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The postponed time is max to 1 sec.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.payment_fragment_rationale, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the looping login video and releases its player along with the view.
        video.stopPlayback()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the dispatcher, the same object the button click uses to make the
        // request with this fragment.
        requirementRequestDispatcher.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onRequirementsDenied(state: State.RequirementsDenied) {
        // The screen is rebuilt only when nothing is shown yet or the shown requirement is no
        // longer denied. For example, if BluetoothPermission is shown, receiving [LocationEnabled,
        // BluetoothPermission] changes nothing, while receiving [LocationEnabled] switches to
        // LocationEnabled.
        if (requirement?.let { state.requirements.contains(it) } != true) {
            // Takes the head of the list, so the list must hold at least one requirement; first()
            // throws on an empty list.
            val nextRequirement = state.requirements.first()
            requirement = nextRequirement

            val actionLabel: Int = when (nextRequirement) {
                Authentication -> R.string.login_button
                else -> android.R.string.ok
            }

            // These when expressions have no else branch, so they must cover every Requirement
            // case, and the compiler rejects a new case until it is mapped here.
            val iconRes: Int? = when (nextRequirement) {
                LocationEnabled -> R.drawable.requirement_location_icon
                FineLocationPermission -> R.drawable.requirement_location_icon
                BluetoothEnabled -> R.drawable.requirement_bluetooth_icon
                BluetoothPermission -> R.drawable.requirement_bluetooth_icon
                // Login gets no icon; the video shown below takes its place.
                Authentication -> null
            }

            val titleRes: Int = when (nextRequirement) {
                FineLocationPermission -> R.string.permission_location_rationale_title
                LocationEnabled -> R.string.permission_location_rationale_title
                BluetoothEnabled -> R.string.permission_bluetooth_rationale_turn_on_title
                BluetoothPermission -> R.string.permission_bluetooth_rationale_title
                Authentication -> R.string.login_title
            }

            val descriptionRes: Int = when (nextRequirement) {
                FineLocationPermission -> R.string.permission_location_rationale_description
                LocationEnabled -> R.string.permission_location_rationale_description
                BluetoothEnabled -> R.string.permission_bluetooth_rationale_turn_on_description
                BluetoothPermission -> R.string.permission_bluetooth_rationale_description
                Authentication -> R.string.login_subtitle
            }

            // INVISIBLE rather than GONE keeps both the video and the background at their layout
            // size while swapping which one is seen.
            if (nextRequirement == Authentication) {
                video.visibility = View.VISIBLE
                background.visibility = View.INVISIBLE
            } else {
                video.visibility = View.INVISIBLE
                background.visibility = View.VISIBLE
            }

            if (iconRes != null) {
                image.visibility = View.VISIBLE
                image.setImageResource(iconRes)
            } else {
                image.visibility = View.INVISIBLE
            }

            title.setText(titleRes)
            // The as? cast yields null if the service is unavailable, and the announcement is then
            // skipped.
            val accessibilityManager =
                requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            accessibilityManager?.announceText(getString(titleRes))

            description.setText(descriptionRes)
            button.setText(actionLabel)
            // The listener captures nextRequirement, so a tap requests the requirement shown at
            // that time; each switch replaces the listener.
            button.setOnClickListener {
                this.requirementRequestDispatcher.request(
                    this,
                    nextRequirement
                )
            }
            // Reached only on the path that draws a new requirement, which the first state always
            // takes because requirement starts as null.
            startPostponedEnterTransition()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created on each view creation, before any state can install a click listener that uses
        // it.
        requirementRequestDispatcher =
            RequirementRequestDispatcher(requireContext().applicationContext)
        title = view.findViewById(R.id.payment_rationale_title)
        description = view.findViewById(R.id.payment_rationale_sub_title)
        image = view.findViewById(R.id.payment_rationale_reader_image)
        button = view.findViewById(R.id.payment_rationale_button)
        video = view.findViewById(R.id.payment_rationale_reader_video)
        background = view.findViewById(R.id.payment_rationale_reader_background)
        // Points at a raw resource of this app through an android.resource URI built from the
        // package name and the resource id.
        video.setVideoURI(
            Uri.parse(
                "android.resource://${requireContext().packageName}/${R.raw.zalsavel_login_quick_payment}"
            )
        )
        // The video's surface is drawn behind the window, so the views laid over it stay visible.
        video.setZOrderOnTop(false)
        // Playback starts once the media is prepared and then loops, so the video keeps running
        // while it is visible.
        video.setOnPreparedListener { mp ->
            mp.isLooping = true
            mp.start()
        }
        // The back button sends ViewIntent.Cancel through viewIntent.
        view.findViewById<View>(R.id.back_button).setOnClickListener {
            viewIntent(ViewIntent.Cancel)
        }
    }
}
