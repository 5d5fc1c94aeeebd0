/*
 * Drives the reader-scanning screen of the pairing flow. It binds the views, then watches the
 * activity-shared view model and reacts only to Scanning states. Each such state updates the
 * header, the model's arrow animation, the toolbar title and the list of found devices. New device
 * lists are held back in the adapter until the list's slide-up enter animation ends and sets
 * canShowReaders. Transition names handed out along the way are gathered in sharedElementTags for
 * the shared-element transitions to the next screen.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.google.android.material.appbar.AppBarLayout
import com.zalsavel.ui.components.presentationarea.OttoPresentationAreaComponent
import com.torlatro.sdk.commons.accessibility.isFontScaleEnabled
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.readers.pairing.Device
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import java.util.concurrent.TimeUnit

class ScanningFragment : Fragment(), TransitionController {

    /**
     * Names are only ever added here, one for the header image per state and two per device, so
     * names from earlier states stay in the set.
     */
    override val sharedElementTags = mutableSetOf<String>()

    /**
     * Scoped to the activity, so every fragment of the flow sends intents to and reads state from
     * the same instance.
     */
    private val viewModel: CardReadersViewModel by activityViewModels()
    /**
     * Set in onCreate and read in onScanning; observation starts in onViewCreated, so it is always
     * assigned before the observer runs.
     */
    private lateinit var usbFeatureManager: UsbFeatureManager

    private lateinit var transitionInflater: TransitionInflater
    private lateinit var scanningHeader: OttoPresentationAreaComponent
    private lateinit var headerContainer: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var scanningHeaderBackground: ImageView
    private lateinit var scanningHeaderOverlay: ImageView
    private lateinit var readerImageOverlay: ImageView
    private lateinit var readerV3ImageOverlay: ImageView
    private lateinit var readerImage: ImageView
    private lateinit var scanningHeaderTitle: TextView
    private lateinit var scanningHeaderDescription: TextView
    private lateinit var adapter: ScanningReadersAdapter
    private lateinit var readerInfoView: View
    private lateinit var toolbar: Toolbar
    private lateinit var connectWithUsbButton: Button
    /**
     * While false, onScanning only stores the reader list in adapter.scheduledUpdate; the end
     * action of the list's slide-up animation sets it and flushes that list.
     */
    private var canShowReaders: Boolean = false
    /**
     * Holds the arrow animation for the current model, or null for models other than DatecsV2 and
     * DatecsV3; stopped in onDestroyView.
     */
    private var datecsCodeAnimation: Animatable? = null
    private var densityScalingMetric: Float = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the shared-element enter transition for at most one second;
        // startPostponedEnterTransition at the end of this method releases it once the views are
        // bound.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        densityScalingMetric = resources.displayMetrics.scaledDensity
        scanningHeader = view.findViewById(R.id.pairing_scanning_header_container)
        recyclerView = view.findViewById(R.id.pairing_scanning_list)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        readerImage = view.findViewById(R.id.pairing_scanning_header_reader_image)
        readerImageOverlay = view.findViewById(R.id.pairing_scanning_header_reader_image_overlay)
        readerV3ImageOverlay = view.findViewById(R.id.pairing_scanning_header_reader_image_overlay_v3)
        scanningHeaderBackground = view.findViewById(R.id.pairing_scanning_header_container_background)
        scanningHeaderTitle = view.findViewById(R.id.pairing_scanning_header_title)
        scanningHeaderDescription = view.findViewById(R.id.pairing_scanning_readers_header_description)
        headerContainer = view.findViewById(R.id.pairing_scanning_reader_image_container)
        // Starts as the plain overlay; onScanning switches it to the V3 overlay for DatecsV3
        // before prepareHeaderContainer shows it.
        scanningHeaderOverlay = readerImageOverlay
        readerInfoView = view.findViewById(R.id.pairing_scanning_reader_info)
        readerInfoView.setOnClickListener {
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.Info)
        }
        connectWithUsbButton = view.findViewById(R.id.pairing_connect_with_usb)
        connectWithUsbButton.setOnClickListener {
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.ConnectWithUsb)
        }
        adapter = ScanningReadersAdapter(layoutInflater)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.pairing_app_bar_layout)

        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // The layout params are set back on the app bar so the coordinator picks up the new
            // ScrollBehavior tied to the list.
            behavior = ScrollBehavior(recyclerView)
        }.also { appBarLayout.layoutParams = it }

        canShowReaders = false
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and a recreated view
        // subscribes again.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
        if (savedInstanceState == null) {
            // Posted so the views are laid out and recyclerView.height is known when the list is
            // moved down; runs only on first creation, not after a restore.
            view.post(::onEnterAnimation)
        }
        startPostponedEnterTransition()
    }

    private fun onEnterAnimation() {
        // Skip the enter animation when the fragment is detached
        if (isDetached) return
        // Both delays read the same half-duration resource. If half were 150 ms and full 300 ms,
        // the header would fade in from 150 to 450 ms, and the list would slide from 150 to 300
        // ms.
        val alphaStartDelay = resources.getInteger(R.integer.pairing_enter_animation_duration_half).toLong()
        val translationStartDelay = resources.getInteger(R.integer.pairing_enter_animation_duration_half).toLong()
        val animationDuration = resources.getInteger(R.integer.pairing_enter_animation_duration_full).toLong()

        // Hide views
        scanningHeaderBackground.alpha = 0f
        scanningHeaderTitle.alpha = 0f
        scanningHeaderDescription.alpha = 0f
        // Moves the list down by its own height, so it starts just below where it belongs.
        recyclerView.translationY = recyclerView.height.toFloat()

        // Fading slowly in
        scanningHeaderBackground.animate().alpha(1f).setDuration(animationDuration).setStartDelay(alphaStartDelay)
            .setInterpolator(LinearInterpolator())
        scanningHeaderTitle.animate().alpha(1f).setDuration(animationDuration).setStartDelay(alphaStartDelay)
            .setInterpolator(LinearInterpolator())
        scanningHeaderDescription.animate().alpha(1f).setDuration(animationDuration).setStartDelay(alphaStartDelay)
            .setInterpolator(LinearInterpolator())

        // Sliding up
        recyclerView.animate().translationY(0f).setDuration(translationStartDelay).setStartDelay(translationStartDelay)
            .setInterpolator(LinearOutSlowInInterpolator()).withEndAction {
            // Opens the gate and pushes any reader list that arrived during the animation.
            canShowReaders = true
            adapter.postUpdate()
            // Focus moves to the header, with a focused event for accessibility services, only
            // when the adapter holds more than ONLY_ANY_DEVICE_ITEM items.
            if (adapter.itemCount > ONLY_ANY_DEVICE_ITEM) {
                headerContainer.requestFocus()
                headerContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     * Every state other than Scanning is ignored by this screen.
     */
    private val observer = Observer<ReadersSettingsViewModel.State> {
        if (it is ReadersSettingsViewModel.State.Scanning) {
            onScanning(it)
        }
    }

    private fun onReaderClick(tag: String) {
        // The tag is the device address, passed to each ReaderInfo in toReaderInfo.
        viewModel.intent(ReadersSettingsViewModel.ViewIntent.BondDevice(tag))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.pairing_fragment_scanning, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops pending animations, including the list's end action, from running after
        // the view is gone.
        recyclerView.animate().cancel()
        scanningHeaderTitle.animate().cancel()
        scanningHeaderDescription.animate().cancel()
        datecsCodeAnimation?.stop()
    }

    private fun onScanning(state: ReadersSettingsViewModel.State.Scanning) {
        scanningHeaderOverlay = when (state.model) {
            ReaderModel.DatecsV3 -> {
                readerV3ImageOverlay
            }
            else -> {
                readerImageOverlay
            }
        }
        // An auto-selected model shows the info row. Otherwise the USB button replaces it only for
        // DatecsV3 with the USB transport feature on. In any other case both views keep their
        // previous visibility.
        if (state.isModelAutoSelected) {
            readerInfoView.visibility = View.VISIBLE
            connectWithUsbButton.visibility = View.GONE
        } else if (usbFeatureManager.usbTransportFeature.value && state.model == ReaderModel.DatecsV3) {
            readerInfoView.visibility = View.GONE
            connectWithUsbButton.visibility = View.VISIBLE
        }
        // The scanning header is shown only for the two Datecs models.
        scanningHeader.isVisible = when (state.model) {
            ReaderModel.DatecsV3 -> true
            ReaderModel.DatecsV2 -> true
            else -> false
        }
        // A new drawable is built on every Scanning state and started in prepareHeaderContainer.
        datecsCodeAnimation = when (state.model) {
            ReaderModel.DatecsV3 -> {
                RepeatableAnimatedVectorDrawable(
                    readerV3ImageOverlay,
                    R.drawable.anim_datecs_v3_scanning_code_arrow
                )
            }
            ReaderModel.DatecsV2 -> {
                RepeatableAnimatedVectorDrawable(
                    readerImageOverlay,
                    R.drawable.anim_datecs_v2_scanning_code_arrow
                )
            }
            else -> {
                null
            }
        }
        // Derived from the model's string form. The same name goes into the set and onto
        // readerImage, so the transition can match it.
        val tag = "readerImage-${state.model}"
        sharedElementTags.add(tag)
        ViewCompat.setTransitionName(readerImage, tag)

        prepareHeaderContainer()

        // The mapping also registers two transition names per device in sharedElementTags.
        val readers = state.devices.mapTo(ArrayList()) { device ->
            device.toReaderInfo(state.model)
        }

        // The header has no device color to use, so resources are looked up with
        // ReaderColor.Unknown.
        val resources = state.model.toReaderResources(ReaderColor.Unknown)
        // With font scaling on, readerImage is neither set nor shown, and the V3 overlay is
        // hidden.
        if (!requireContext().isFontScaleEnabled()) {
            readerImage.visibility = View.VISIBLE
            readerImage.setImageResource(resources.image)
        } else {
            readerV3ImageOverlay.visibility = View.GONE
        }
        toolbar.setTitle(resources.textModelName)

        // Always stored. It is pushed now only when the gate is open; otherwise the enter
        // animation's end action pushes it.
        adapter.scheduledUpdate = readers
        if (canShowReaders) adapter.postUpdate()
    }

    private fun prepareHeaderContainer() {
        // Starts the animation just chosen in onScanning, if the model has one.
        datecsCodeAnimation?.start()
        scanningHeaderTitle.setText(R.string.pairing_scanning_start_and_select_header_title)
        // The description string is parsed as HTML in compact mode before display.
        scanningHeaderDescription.text = HtmlCompat.fromHtml(
            getString(R.string.pairing_scanning_start_and_select_header_description),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        scanningHeaderTitle.visibility = View.VISIBLE
        scanningHeaderDescription.visibility = View.VISIBLE
        scanningHeaderOverlay.visibility = View.VISIBLE

        // The header keeps its layout height when font scaling is on, so larger text is not
        // clipped to the fixed dimension.
        if (!requireContext().isFontScaleEnabled()) {
            setHeaderContainerHeight()
        }
    }

    private fun setHeaderContainerHeight() {
        val headerHeight = resources.getDimension(R.dimen.pairing_scanning_header_height).toInt()
        (headerContainer.layoutParams as ViewGroup.LayoutParams).apply {
            // Layout params are reassigned only when the height differs, so repeated states do not
            // trigger relayouts. The background gets twice the header height: a 200 px header
            // gives a 400 px background.
            if (height != headerHeight) {
                height = headerHeight

                headerContainer.layoutParams = this
                (scanningHeaderBackground.layoutParams as ViewGroup.LayoutParams).apply {
                    height = headerHeight * 2
                }.also(scanningHeaderBackground::setLayoutParams)

                headerContainer.requestLayout()
            }
        }
    }

    /**
     * Builds one list item; a tap on it calls onReaderClick with the device address. Image and
     * container names are keyed by address, and the image comes from the model's resources for the
     * device's color.
     */
    private fun Device.toReaderInfo(readerModel: ReaderModel): ScanningReadersAdapter.ReaderInfo {
        val resources = readerModel.toReaderResources(this.color)
        val readerImageTag = "readerImage-$address"
        val readerItemContainerTag = "readerItemContainer-$address"
        sharedElementTags.add(readerImageTag)
        sharedElementTags.add(readerItemContainerTag)
        return ScanningReadersAdapter.ReaderInfo(
            ::onReaderClick,
            address,
            code,
            readerImageTag,
            readerItemContainerTag,
            resources.image,
            resources.textModelName
        )
    }

    /**
     * Runs before onViewCreated, so the inflater, shared-element transition and usbFeatureManager
     * exist before any view or state is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionInflater = TransitionInflater.from(requireContext())
        sharedElementEnterTransition = transitionInflater.inflateTransition(R.transition.pairing_scanning_enter_shared_animation)
        usbFeatureManager = UsbFeatureManager.Companion_2.create()
    }

    override fun onSetupExitTransition(destination: Class<out Fragment>) {
        // Only navigation to BondingFragment gets the exit transition; for other destinations
        // exitTransition is left unchanged.
        if (destination == BondingFragment::class.java) {
            exitTransition = transitionInflater
                .inflateTransition(R.transition.pairing_scanning_exit_animation)
        }
    }

    companion object {
        /**
         * Threshold compared with adapter.itemCount after the enter animation to decide whether
         * the header takes focus.
         */
        private const val ONLY_ANY_DEVICE_ITEM = 2
        fun newInstance(): Fragment = ScanningFragment()
    }
}
