/*
 * Shows the pairing code for a card reader and reacts to the shared view model's state, whose two
 * confirm-code states fill in the images, code text, toolbar title and accessibility description.
 * The view model is scoped to the activity, so this screen sees the same state as the other
 * pairing screens. Enter transitions are postponed until the first state is drawn. Showing the
 * description waits until the enter or shared-element transition has ended or been cancelled; the
 * stored action runs then. Animators are created with each view and cancelled when it is
 * destroyed.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.animation.Animator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit

internal class BondingCodeFragment : Fragment(), TransitionController {

    companion object {

        fun newInstance(): Fragment = BondingCodeFragment()
    }

    /**
     * Shared with the host activity, so state posted by other screens of the flow reaches this
     * fragment.
     */
    private val viewModel: CardReadersViewModel by activityViewModels()

    private lateinit var contentRoot: ViewGroup
    private lateinit var readerImage: ImageView
    private lateinit var readerOverlayImage: ImageView
    private lateinit var readerConfirmImage: ImageView
    private var readerOverlayAnimation: Animator? = null
    private var blinkAnimation: Animator? = null
    private lateinit var codeText: TextView
    private lateinit var v3CodeText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var confirmCodeText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var v3ReaderOnScreenConfirmImage: ImageView

    /**
     * Holds at most one deferred reveal; a second confirm state arriving while a transition runs
     * replaces the first.
     */
    private var postponedTransition: (() -> Unit)? = null
    /**
     * Set to true in onCreate and onSetupEnterTransition and set back to false only by the
     * listener below, so state that arrives before the transition has finished has its reveal
     * deferred.
     */
    private var isTransitionPostponed = false

    /**
     * A set, so re-rendering the same reader does not add its transition name twice.
     */
    override val sharedElementTags = mutableSetOf<String>()

    /**
     * Attached to both the enter transition and the shared-element enter transition, so whichever
     * ends or is cancelled first runs the deferred reveal.
     */
    private val postponedTransitionListener = object : TransitionListenerAdapter() {

        // Clears the action after running it, so a later end or cancel callback from the other
        // transition invokes nothing.
        private fun performPostponedTransition() {
            postponedTransition?.invoke()
            postponedTransition = null
            isTransitionPostponed = false
        }

        override fun onTransitionCancel(transition: Transition) {
            super.onTransitionCancel(transition)
            performPostponedTransition()
        }

        override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            performPostponedTransition()
        }
    }

    /**
     * States other than the two confirm-code states are ignored here.
     */
    private val observer = Observer<ReadersSettingsViewModel.State> { state ->
        when (state) {
            is ReadersSettingsViewModel.State.ConfirmCode -> onConfirmCode(state)
            is ReadersSettingsViewModel.State.ConfirmCodeOnReader -> onConfirmCodeOnReader(state)
            else -> Unit
        }
    }

    /**
     * DatecsV3 gets the V3 artwork; every other model falls back to the V2 artwork.
     */
    @DrawableRes
    private fun getReaderPairingImageResource(color: ReaderColor, readerModel: ReaderModel) =
        when (readerModel) {
            ReaderModel.DatecsV3 -> getV3ReaderPairingImageResource(color)
            else -> getV2ReaderPairingImageResource(color)
        }

    /**
     * Black and Ocean have their own images; every other color uses the white image.
     */
    @DrawableRes
    private fun getV2ReaderPairingImageResource(color: ReaderColor) = when (color) {
        ReaderColor.Black -> R.drawable.card_reader_pairing_datecs_v2_black
        ReaderColor.Ocean -> R.drawable.card_reader_pairing_datecs_v2_ocean
        else -> R.drawable.card_reader_pairing_datecs_v2_white
    }

    /**
     * Only Black has its own V3 image; Ocean and every other color use the white one.
     */
    @DrawableRes
    private fun getV3ReaderPairingImageResource(color: ReaderColor) = when (color) {
        ReaderColor.Black -> R.drawable.card_reader_pairing_datecs_v3_black
        else -> R.drawable.card_reader_pairing_datecs_v3_white
    }

    /**
     * The view is filled in right away, even while the description reveal waits for the
     * transition.
     */
    private fun onConfirmCode(state: ReadersSettingsViewModel.State.ConfirmCode) {
        if (isTransitionPostponed) {
            postponedTransition = { performConfirmCode() }
        } else {
            performConfirmCode()
        }
        // Sent for this state only; the on-reader confirm path does not notify the view model.
        viewModel.intent(ReadersSettingsViewModel.ViewIntent.ConfirmCode)

        updateView(state.model, state.code, state.device.color)
        prepareSharedElementTransition(state.device.address, state.model, state.device.color)
    }

    private fun onConfirmCodeOnReader(state: ReadersSettingsViewModel.State.ConfirmCodeOnReader) {
        if (isTransitionPostponed) {
            postponedTransition = { performConfirmCodeOnReader() }
        } else {
            performConfirmCodeOnReader()
        }

        updateView(state.model, state.code, state.device.color)
        prepareSharedElementTransition(state.device.address, state.model, state.device.color)
    }

    private fun performConfirmCode() {
        descriptionText.visibility = View.VISIBLE
    }

    private fun performConfirmCodeOnReader() {
        descriptionText.visibility = View.VISIBLE
    }

    /**
     * For address "X" the reader image is named "readerImage-X", which must match the name given
     * on the screen the transition comes from.
     */
    private fun prepareSharedElementTransition(
        address: String,
        readerModel: ReaderModel,
        readerColor: ReaderColor
    ) {
        val readerImageTransitionName = "readerImage-$address"
        ViewCompat.setTransitionName(readerImage, readerImageTransitionName)
        sharedElementTags.add(readerImageTransitionName)
    }

    /**
     * Called on every confirm-code state, so each call resets images, text, visibility and
     * restarts both animators.
     */
    private fun updateView(readerModel: ReaderModel, code: String, readerColor: ReaderColor) {
        readerConfirmImage.setImageResource(
            when (readerModel) {
                ReaderModel.DatecsV3 -> R.drawable.card_reader_datecs_v3_pulse_confirm
                else -> R.drawable.card_reader_datecs_v2_pulse_confirm
            }
        )

        // The animator is null-safe because it exists only between onViewCreated and the end of
        // the view.
        blinkAnimation?.setTarget(readerConfirmImage)
        blinkAnimation?.start()

        val readerResources = readerModel.toReaderResources(readerColor)

        toolbar.setTitle(readerResources.textModelName)

        // Converts 18dp to pixels, e.g. 36px at density 2.0, and sets it in pixels so no second
        // scaling happens.
        val codeTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            resources.displayMetrics
        )
        codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, codeTextSize)
        codeText.text = code

        v3CodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, codeTextSize)
        v3CodeText.text = code

        // Posted so it runs after this method returns, when the reader image set below is already
        // in place for the shared-element transition.
        contentRoot.post {
            startPostponedEnterTransition()
        }
        readerImage.setImageResource(readerResources.image)

        val readerPairingImageResource = getReaderPairingImageResource(readerColor, readerModel)
        readerOverlayImage.setImageResource(readerPairingImageResource)
        readerOverlayImage.contentDescription = getString(readerResources.textModelName)

        readerOverlayAnimation?.setTarget(readerOverlayImage)
        readerOverlayAnimation?.start()

        // V3 readers show the larger code and the on-screen confirm button; other models show the
        // plain code text only.
        if (readerModel == ReaderModel.DatecsV3) {
            codeText.isVisible = false
            v3CodeText.isVisible = true
            v3ReaderOnScreenConfirmImage.isVisible = true
        } else {
            codeText.isVisible = true
            v3CodeText.isVisible = false
            v3ReaderOnScreenConfirmImage.isVisible = false
        }

        // Space out the characters so screen readers spell the code one character at a time
        val delimitedCode = Regex(".").replace(code, "$0 ")
        // For code "1234" the spaced form is "1 2 3 4 ", which is inserted into the confirm-code
        // string and both set as the description and announced.
        val confirmCodeTextContentDescription = String.format(
            getString(R.string.paring_confirm_code_card_reader_v2),
            delimitedCode
        )
        confirmCodeText.contentDescription = confirmCodeTextContentDescription

        val accessibilityManager = getAccessibilityManager(requireContext())
        announceText(accessibilityManager, text = confirmCodeTextContentDescription)

        // Other models keep whatever description text the layout provides.
        if (readerModel == ReaderModel.DatecsV3) {
            descriptionText.setText(R.string.v3_pairing_bonding_compare_and_confirm_subtitle)
        }
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions are set before the view exists, so the framework uses them for this
        // fragment's first entry.
        val transitionInflater = TransitionInflater.from(requireContext())

        // The listener on this transition lets the deferred description reveal run when the enter
        // animation ends.
        val enterAnimation = transitionInflater
            .inflateTransition(R.transition.pairing_bonding_code_enter_animation)!!
            .addListener(postponedTransitionListener)
        this.enterTransition = enterAnimation

        val exitAnimation = transitionInflater
            .inflateTransition(R.transition.pairing_bonding_code_exit_animation)
        this.exitTransition = exitAnimation
        // Any confirm state arriving before the enter transition finishes will have its reveal
        // deferred.
        isTransitionPostponed = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pairing_fragment_bonding_code, container, false)

    /**
     * Listeners are removed before cancel, so no callback fires on the view that is going away;
     * the animators are reloaded in the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        blinkAnimation?.removeAllListeners()
        blinkAnimation?.cancel()

        readerOverlayAnimation?.removeAllListeners()
        readerOverlayAnimation?.cancel()
    }

    /**
     * Replaces the shared-element enter transition when coming from another screen; it carries the
     * same listener and marks the transition as pending again.
     */
    override fun onSetupEnterTransition(origin: Class<out Fragment>) {
        super.onSetupEnterTransition(origin)
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.pairing_bonding_code_enter_shared_animation)!!
            .addListener(postponedTransitionListener)
        isTransitionPostponed = true
    }

    /**
     * INVISIBLE rather than GONE keeps the layout's measured space, so the remaining views do not
     * shift while leaving.
     */
    override fun onSetupExitTransition(destination: Class<out Fragment>) {
        super.onSetupExitTransition(destination)
        readerConfirmImage.visibility = View.INVISIBLE
        readerOverlayImage.visibility = View.INVISIBLE
        codeText.visibility = View.INVISIBLE
        v3CodeText.visibility = View.INVISIBLE
        v3ReaderOnScreenConfirmImage.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If updateView has not started the transition within one second, the framework starts it
        // anyway, so the screen cannot stay blank.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        contentRoot = view.findViewById(R.id.pairing_bonding_code_content)
        readerImage = view.findViewById(R.id.pairing_bonding_code_reader_image)
        readerOverlayImage = view.findViewById(R.id.pairing_bonding_code_reader_image_overlay)
        // Starts transparent; it becomes visible only through the overlay animator started in
        // updateView.
        readerOverlayImage.alpha = 0f
        codeText = view.findViewById(R.id.pairing_bonding_code_title)
        v3CodeText = view.findViewById(R.id.pairing_v3_bonding_code_title)
        descriptionText = view.findViewById(R.id.pairing_bonding_code_description)
        confirmCodeText = view.findViewById(R.id.pairing_bonding_code_subject)

        readerConfirmImage = view.findViewById(R.id.pairing_bonding_code_reader_image_confirm)
        // Starts transparent as well and is only shown through the blink animator that updateView
        // targets at it.
        readerConfirmImage.alpha = 0f
        blinkAnimation = AnimatorInflaterCompat.loadAnimator(
            requireContext(),
            R.animator.pairing_pair_mode_check_button_blink
        )

        readerOverlayAnimation = AnimatorInflaterCompat.loadAnimator(
            requireContext(),
            R.animator.pairing_pair_mode_reader_overlap_alpha
        )

        v3ReaderOnScreenConfirmImage = view.findViewById(
            R.id.pairing_v3_bonding_code_reader_button_on_screen_confirm
        )

        toolbar = view.findViewById(R.id.toolbar)
        // activity is null once detached, in which case the tap does nothing.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed and the current
        // state is delivered again when a new view is created.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    // endregion
}
