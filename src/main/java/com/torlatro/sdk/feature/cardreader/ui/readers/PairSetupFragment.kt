/*
 * Shows a two-step pairing guide for a card reader, first power-on and then pairing mode, inside
 * one fragment driven by the activity-scoped view model's state. onCreate inflates the
 * shared-element and slide transitions. onViewCreated binds the views, builds two Scenes over one
 * container, loads the animations, hides the overlay views and then starts observing state. Each
 * state handler tags the reader image for the shared-element transition, swaps the model-specific
 * animations, updates the toolbar and image, releases the postponed enter transition, sets the
 * scene's enter action and moves to that scene. Only DatecsV1 is handled; any other model throws
 * AssertionError.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.animation.Animator
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.DynamicDrawableSpan.ALIGN_BASELINE
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit

class PairSetupFragment : Fragment(), TransitionController {

    /**
     * Each shown state adds one tag per model, and none is ever removed. Because this is a set, a
     * state that repeats does not add a duplicate.
     */
    override val sharedElementTags: MutableSet<String> = mutableSetOf()

    private lateinit var readerImage: ImageView
    private lateinit var readerImageOverlay: ImageView
    private lateinit var readerImageBluetoothIcon: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var powerOnAnimTop: ImageView
    private lateinit var powerOnAnimSide: ImageView
    private lateinit var sceneContainer: ViewGroup
    private var blinkAnimation: Animator? = null
    /**
     * AnimatedVectorDrawableCompat.create can return null, so every use of these drawables goes
     * through a safe call.
     */
    private var glowAnimation: AnimatedVectorDrawableCompat? = null
    private var datecsV1ArrowAnimation: AnimatedVectorDrawableCompat? = null

    /**
     * getSceneForLayout caches one Scene per container and layout, so these instances are the same
     * objects that Scene.getCurrentScene later returns for comparison.
     */
    private lateinit var scenePowerOn: Scene
    private lateinit var scenePairMode: Scene
    private lateinit var powerOnTransition: Transition
    private lateinit var pairModeTransition: Transition

    /**
     * The view model is scoped to the activity, so this fragment shares the same instance and
     * state stream with the host activity.
     */
    private val viewModel: CardReadersViewModel by activityViewModels()

    companion object {
        fun newInstance(): Fragment {
            return PairSetupFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        // This transition carries readerImage in from the previous screen; its transition name is
        // set per state in the handlers.
        sharedElementEnterTransition = inflater.inflateTransition(R.transition.pairing_pair_setup_enter_shared_animation)
        // inflateTransition returns a nullable value, so !! makes a missing resource fail here
        // rather than later.
        powerOnTransition = inflater.inflateTransition(R.transition.pairing_pair_setup_power_on_slide_animation)!!
        pairModeTransition = inflater.inflateTransition(R.transition.pairing_pair_setup_pair_mode_slide_animation)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pairing_fragment_pair_setup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The enter transition is held back until a handler has set the image and the transition
        // name. The one-second timeout lets it start anyway if no matching state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        readerImage = view.findViewById(R.id.pairing_pair_setup_reader_image)
        readerImageOverlay = view.findViewById(R.id.pairing_pair_setup_reader_image_overlay)
        readerImageBluetoothIcon = view.findViewById(R.id.pairing_pair_setup_reader_image_bluetooth_icon)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar).also {
            it.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        powerOnAnimTop = view.findViewById(R.id.pairing_power_on_animation_top)
        powerOnAnimSide = view.findViewById(R.id.pairing_power_on_animation_side)

        sceneContainer = view.findViewById(R.id.pairing_pair_setup_scene_container)
        layoutInflater.inflate(R.layout.pairing_fragment_pair_setup_power_on_scene, sceneContainer, false)
            .also { it.findViewById<Button>(R.id.pairing_pair_setup_scene_next_button).setOnClickListener { viewModel.intent(ViewIntent.Continue) } }
        layoutInflater.inflate(R.layout.pairing_fragment_pair_setup_pair_mode_scene, sceneContainer, false)
            .also { it.findViewById<Button>(R.id.pairing_pair_setup_scene_next_button).setOnClickListener { viewModel.intent(ViewIntent.Continue) } }
        // The scene layouts are inflated into sceneContainer only when a scene is entered, which
        // is why the button listeners are set again in each enter action.
        scenePowerOn = Scene.getSceneForLayout(sceneContainer, R.layout.pairing_fragment_pair_setup_power_on_scene, requireContext())
        scenePairMode = Scene.getSceneForLayout(sceneContainer, R.layout.pairing_fragment_pair_setup_pair_mode_scene, requireContext())

        blinkAnimation = AnimatorInflaterCompat.loadAnimator(requireContext(), R.animator.pairing_pair_mode_check_button_blink)
        glowAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.anim_datecs_v1_pairing_mode_pulse)
        datecsV1ArrowAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.anim_datecs_v1_power_on_arrow)

        // These views start transparent and are faded in by the model-specific methods through
        // animate().
        powerOnAnimTop.alpha = 0f
        powerOnAnimSide.alpha = 0f
        readerImageOverlay.alpha = 0f
        readerImageBluetoothIcon.alpha = 0f

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // handlers never touch views from a destroyed layout.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    /**
     * States other than the two instruction states are ignored and leave the current scene as it
     * is.
     */
    private val observer = Observer<State> {
        when (it) {
            is State.ShowPowerOnInstructions -> onShowPowerOnInstructions(it)
            is State.ShowPairingModeInstructions -> onShowPairModeInstructions(it)
            else -> {}
        }
    }

    /**
     * Stops the drawable animations and drops their callbacks once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopPairModeAnimations()
        stopPowerOnAnimations()
    }

    /**
     * The arrow animation is only started if it is not already running, so a repeated state does
     * not restart it. The fade begins after a delay equal to its length: with a duration of 200,
     * the view is faded in between 200 ms and 400 ms.
     */
    private fun onDatecsV1PowerOn(duration: Long) {
        powerOnAnimTop.setImageDrawable(datecsV1ArrowAnimation)
        datecsV1ArrowAnimation?.takeIf { !it.isRunning }?.start()
        powerOnAnimTop.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
    }

    /**
     * Starts the glow, then fades in the overlay and the Bluetooth icon together using the same
     * delay-then-fade timing as the power-on arrow.
     */
    private fun onDatecsV1PairMode(duration: Long) {
        readerImageOverlay.setImageDrawable(glowAnimation)
        readerImageBluetoothIcon.setImageResource(R.drawable.pairing_bluetooth_datecs_v1)

        glowAnimation?.takeIf { !it.isRunning }?.start()
        readerImageBluetoothIcon.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
        readerImageOverlay.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
    }

    private fun onShowPairModeInstructions(state: State.ShowPairingModeInstructions) {
        // The tag depends on the model's string form and must equal the name used by the screen
        // the shared element comes from.
        val tag = "readerImage-${state.model}"

        sharedElementTags.add(tag)
        ViewCompat.setTransitionName(readerImage, tag)

        // This must be read before the next line, where the local resources shadows the fragment's
        // resources property.
        val animDuration = resources.getInteger(R.integer.pairing_enter_animation_duration_half).toLong()

        val resources = state.model.toReaderResources(ReaderColor.Unknown)

        // The power-on visuals are stopped and hidden so that only the pairing-mode overlay stays
        // visible.
        when (state.model) {
            ReaderModel.DatecsV1 -> {
                onDatecsV1PairMode(animDuration)
                stopPowerOnAnimations()
                powerOnAnimTop.alpha = 0f
                powerOnAnimSide.alpha = 0f
            }

            else -> throw AssertionError("Not supported model ${state.model}")
        }

        toolbar.setTitle(resources.textModelName)

        readerImage.setImageResource(resources.image)
        readerImage.contentDescription = getString(resources.textModelName)
        // Posting waits for the next layout pass, so the image is measured with its new drawable
        // before the shared-element transition starts.
        readerImage.post { startPostponedEnterTransition() }

        // The enter action runs each time the scene is entered, after its layout has been freshly
        // inflated, so the button listener has to be attached again.
        scenePairMode.setEnterAction {
            // Both scenes share sceneContainer as their root, so this lookup finds the description
            // in the pair-mode layout that was just inflated.
            val content = scenePowerOn.sceneRoot.findViewById<TextView>(R.id.pairing_pair_setup_scene_description)
            when (state.model) {
                ReaderModel.DatecsV1 -> setInstructionsFormatted(content)
                else -> throw AssertionError("Not supported model ${state.model}")
            }
                .apply { scenePowerOn.sceneRoot.findViewById<View>(R.id.paring_content_description).requestAccessibilityFocus() }
                .also {
                    scenePairMode.sceneRoot.findViewById<Button>(R.id.pairing_pair_setup_scene_next_button).setOnClickListener {
                        viewModel.intent(ViewIntent.Continue)
                    }
                }
        }

        // Coming from power-on slides forward. Re-entering pair mode reinflates it without
        // animation and runs the enter action again. With no current scene, the default transition
        // is used.
        val current = Scene.getCurrentScene(sceneContainer)
        when (current) {
            scenePowerOn -> {
                TransitionManager.go(scenePairMode, pairModeTransition)
            }
            scenePairMode -> {
                TransitionManager.go(scenePairMode, null)
            }
            else -> {
                TransitionManager.go(scenePairMode)
            }
        }
    }

    private fun onShowPowerOnInstructions(state: State.ShowPowerOnInstructions) {
        val tag = "readerImage-${state.model}"

        sharedElementTags.add(tag)
        ViewCompat.setTransitionName(readerImage, tag)

        val animDuration = resources.getInteger(R.integer.pairing_enter_animation_duration_half).toLong()

        val resources = state.model.toReaderResources(ReaderColor.Unknown)

        // The pairing-mode visuals are stopped and hidden so that only the power-on arrow stays
        // visible.
        when (state.model) {
            ReaderModel.DatecsV1 -> {
                onDatecsV1PowerOn(animDuration)
                stopPairModeAnimations()
                readerImageOverlay.alpha = 0f
                readerImageBluetoothIcon.alpha = 0f
            }

            else -> throw AssertionError("Not supported model ${state.model}")
        }

        toolbar.setTitle(resources.textModelName)

        readerImage.setImageResource(resources.image)
        readerImage.contentDescription = getString(resources.textModelName)
        readerImage.post { startPostponedEnterTransition() }

        // Makes the description visible, gives it accessibility focus and rewires Continue on the
        // freshly inflated power-on layout.
        scenePowerOn.setEnterAction {
            scenePowerOn.sceneRoot.findViewById<TextView>(R.id.pairing_pair_setup_scene_description)
                .apply {
                    visibility = View.VISIBLE
                    requestAccessibilityFocus()
                }
                .also {
                    scenePowerOn.sceneRoot.findViewById<Button>(R.id.pairing_pair_setup_scene_next_button).setOnClickListener {
                        viewModel.intent(ViewIntent.Continue)
                    }
                }
        }

        // Going back from pair mode slides with the power-on transition. The same scene or no
        // scene behaves as in the pair-mode handler.
        when (val current = Scene.getCurrentScene(sceneContainer)) {
            scenePairMode -> {
                TransitionManager.go(scenePowerOn, powerOnTransition)
            }
            scenePowerOn -> {
                TransitionManager.go(scenePowerOn, null)
            }
            else -> {
                TransitionManager.go(scenePowerOn)
            }
        }
    }

    // Replaces the placeholder glyph with the tick icon, scaled to the text's line height
    private fun setInstructionsFormatted(textView: TextView) {
        // The placeholder character is passed as a format argument so that it lands at the
        // position the string resource chooses.
        val jointString = getString(R.string.pairing_pair_mode_datecs_v1_description, "\uf041")

        // The index is taken in the parsed text, where markup before the placeholder is gone.
        val readerIconIndex = HtmlCompat.fromHtml(jointString, FROM_HTML_MODE_COMPACT).indexOf("\uf041")

        // The HTML is parsed a second time to build the text that the span is attached to; this
        // gives the same characters as the text that was searched.
        val spannable = SpannableString(HtmlCompat.fromHtml(jointString, FROM_HTML_MODE_COMPACT))
        // If the drawable is missing, the text is still set, but the placeholder character stays
        // unreplaced.
        ContextCompat.getDrawable(requireContext(), R.drawable.otto_icon_circles_circle_tick_filled_s)?.apply {
            val lineHeight = textView.lineHeight

            // Width is scaled to keep the aspect ratio at the line height; a 24×24 icon with line
            // height 40 becomes 40×40, and a 48×24 icon becomes 80×40, with integer division
            // truncating.
            setBounds(0, 0, intrinsicWidth * lineHeight / intrinsicHeight, lineHeight)

            // The string resource must contain the placeholder, or the index is -1 and setSpan
            // throws. The span replaces exactly one character.
            spannable.setSpan(ImageSpan(this, ALIGN_BASELINE), readerIconIndex, readerIconIndex + 1, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        textView.text = spannable
    }

    /**
     * Cancelling before removing listeners means any cancel or end listeners still get their
     * callbacks. Callbacks on the glow are cleared first so that stopping it triggers none.
     */
    private fun stopPairModeAnimations() {
        blinkAnimation?.apply {
            cancel()
            removeAllListeners()
        }
        glowAnimation?.apply {
            clearAnimationCallbacks()
            stop()
        }
    }

    /**
     * Clears callbacks and stops the arrow; this is safe to call repeatedly and when the drawable
     * is null.
     */
    private fun stopPowerOnAnimations() {
        datecsV1ArrowAnimation?.apply {
            clearAnimationCallbacks()
            stop()
        }
    }
}
