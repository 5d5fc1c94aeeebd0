/*
 * Shows the on-device payment screen that waits for a card: the reader image, the amount,
 * installments, a prompt for the entry mode, and looping drawable animations that give way to a
 * progress spinner once a card is read. PaymentFragment drives it through onPresentCard,
 * onCardPresented and onPaymentAppsList. Each of these refreshes the shared views and then starts
 * the matching animation. onCreate postpones the enter transition for up to one second and sets
 * isAnimationScheduled. A state that arrives in that window stores its animation in
 * scheduledCardAnimation and releases the transition, whose end listener runs it. stopAnimations
 * stops the tracked drawables on teardown.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.AnimatableRestarter
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrencyAsOttoAmount
import java.util.concurrent.TimeUnit

/**
 * Given a model, shows a representation of card reader with an ongoing animation
 * to indicate that card reader is waiting for user to pay using card wired or contactless.
 */
internal class PresentCardFragment : PaymentFragment() {

    /**
     * Spinner built by showCardReadingProgress and placed in frontAnimationView only after the
     * front animation has faded out. stopAnimations, onPaymentAppsList and onPresentCard stop it.
     */
    private var progressDrawable: CircularProgressDrawable? = null

    /**
     * Looping contactless card animation in frontAnimationView. Only showContactlessAimation
     * assigns it.
     */
    private var frontAnimation: AnimatedVectorDrawableCompat? = null
    /**
     * Looping animation in backgroundAnimationView: the contactless pulse, or the chip-card
     * animation set when showInsertCardAnimation's transition ends. Every stop in this class
     * clears its callbacks first, so the registered AnimatableRestarter is detached before the
     * drawable stops.
     */
    private var backgroundAnimation: AnimatedVectorDrawableCompat? = null

    private lateinit var paymentRoot: ConstraintLayout
    private lateinit var readerImage: ImageView
    private lateinit var readerBackground: ImageView
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var batteryIcon: ImageView
    private lateinit var accessibilityGroup: View
    private var footerContentDescriptionView: View? = null
    /**
     * Hidden in onViewCreated and again in onPresentCard. A click opens the translated deprecation
     * URL.
     */
    private lateinit var readerDeprecationBanner: View

    /**
     * Resolves the URL through the account-locale translations and opens it with an ACTION_VIEW
     * intent. If no installed app handles it, the ActivityNotFoundException is logged and the
     * click has no other effect.
     */
    private fun onReaderDeprecationBannerClick() {
        val url = InternalDependencyHolder.instance.translations.translate(Translations.LocaleSource.Account, R.string.url_reader_deprecated)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            Log.presentCardFragment.e("Error, no activity found to handle $url", ex)
            return
        }
    }
    private lateinit var readerPreviousBackground: ImageView
    private lateinit var frontAnimationView: ImageView
    private lateinit var backgroundAnimationView: ImageView
    private lateinit var installmentsOptionView: TextView
    private lateinit var cardPresentType: TextView
    private lateinit var groupdConaclessProviders: View
    private lateinit var appListDialog: View
    private lateinit var appListOverlay: View


    /**
     * Animation deferred by a state handler while the enter transition is postponed, and run by
     * the enter transition's end listener. A later state overwrites it, so only the latest runs.
     * stopAnimations nulls it, so teardown before the transition ends cancels it.
     */
    private var scheduledCardAnimation: (() -> Unit)? = null
    /**
     * True from onCreate until the enter transition ends. It decides whether handlers defer their
     * animation or start it at once.
     */
    private var isAnimationScheduled: Boolean = false

    /**
     * Handles a card being read. It hides the app list, refreshes the reader, amount, installments
     * and prompt, and swaps the entry animation for the progress spinner. The contactless brand
     * group becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        appListOverlay.isVisible = false
        appListDialog.isVisible = false
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        readerPreviousBackground.isVisible = true
        viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))
        setInstallments(state.info)
        setCardRequestMessage(state.cardReaderInfo, state.info)
        groupdConaclessProviders.visibility = View.INVISIBLE
        if (isAnimationScheduled) {
            // In the deferred path the background stays empty until showCardReadingProgress's
            // transition ends and sets the card-presented animation there.
            readerBackground.setImageDrawable(null)
            scheduledCardAnimation = {
                showBatteryIconIfNeeded(state.cardReaderInfo)
                showCardReadingProgress()
            }
            // Releases the postponed enter transition now that content is ready, so the stored
            // lambda runs when it ends instead of waiting out the one-second timeout.
            startPostponedEnterTransition()
        } else {
            scheduledCardAnimation = null
            // An SCA challenge gets its own circle. Every other entry status uses the present-card
            // circle.
            val readerBackgroundRes = if (state.info.cardEntryStatus == CardEntryStatus.ScaChallenge) {
                R.drawable.payment_circle_additional_check_card
            } else {
                R.drawable.payment_circle_present_card
            }
            readerPreviousBackground.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    readerBackgroundRes,
                    null
                )
            )
            showCardReadingProgress()
            showBatteryIconIfNeeded(state.cardReaderInfo)
        }
    }

    /**
     * Chooses the prompt by precedence: entry status first, then reader capabilities. Example: a
     * contactless-only reader (hasContactless true, hasMagstripe false) with an ordinary status
     * matches neither capability branch and falls to the insert-card message. A reader with both
     * capabilities but status PresentChip also gets the insert-card message, because status is
     * checked first.
     */
    private fun setCardRequestMessage(readerInfo: SelectedReaderInfo, transactionInfo: TransactionInfo) {
        var hasContactless: Boolean = readerInfo.capabilities.hasContactless
        var hasMagstripe: Boolean = readerInfo.capabilities.hasMagstripe
        val messageRes = when {
            transactionInfo.cardEntryStatus == CardEntryStatus.ScaChallenge -> R.string.payment_declined_sca_subtitle
            transactionInfo.cardEntryStatus == CardEntryStatus.PresentChip -> R.string.payment_reader_display_insert_card
            hasContactless && hasMagstripe -> R.string.payment_tap_or_insert_or_swipe_card
            !hasContactless && hasMagstripe -> R.string.payment_swipe_or_insert_card_text
            else -> R.string.payment_reader_display_insert_card
        }
        cardPresentType.setText(messageRes)
        // The content description repeats the visible prompt, so screen readers announce exactly
        // what is shown.
        cardPresentType.contentDescription = getString(messageRes)
        // Only an SCA challenge uses the error style. Every other status resets to the normal
        // large bold appearance, so the red style never lingers from a previous state.
        TextViewCompat.setTextAppearance(
            cardPresentType,
            if (transactionInfo.cardEntryStatus == CardEntryStatus.ScaChallenge) R.style.TextAppearance_Otto_LargeBoldError else R.style.TextAppearance_Otto_LargeBold
        )
        // Moves accessibility focus to the group so the new prompt is read on each state that
        // calls this.
        accessibilityGroup.requestAccessibilityFocus()
    }

    /**
     * formatInstallments returns null when there is nothing to show, and the row is then hidden
     * rather than left with stale text.
     */
    private fun setInstallments(info: TransactionInfo) {
        val installmentOption = formatInstallments(info)
        if (installmentOption != null) {
            installmentsOptionView.setText(installmentOption)
            installmentsOptionView.isVisible = true
        } else {
            installmentsOptionView.isVisible = false
        }
    }

    /**
     * Only BatteryStatus.LowLevel shows the icon, fading it in over the enter-animation duration.
     * Every other status removes it from layout with GONE.
     */
    private fun showBatteryIconIfNeeded(info: SelectedReaderInfo) {
        if (info.batteryStatus == BatteryStatus.LowLevel) {
            // Alpha is set to 0 before the view becomes visible, so the icon never appears at full
            // opacity for a frame before the fade starts.
            batteryIcon.alpha = 0f
            batteryIcon.visibility = View.VISIBLE
            val alphaAnimator = ObjectAnimator.ofFloat(batteryIcon, "alpha", 0f, 1.0f)
            alphaAnimator.duration = resources.getInteger(R.integer.payment_enter_animation_duration).toLong()
            alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                // Pins alpha at 1 when the animator ends. Android also calls onAnimationEnd after
                // a cancel, so the icon is never left half-faded.
                override fun onAnimationEnd(animation: Animator?) {
                    batteryIcon.alpha = 1f
                }
            })
            alphaAnimator.start()
        } else {
            batteryIcon.visibility = View.GONE
        }
    }

    /**
     * Switches to the card-read layout. It stops the pulse background, moves the reader image
     * between the inner-area guides with an animated bounds change, and, once that move ends,
     * plays the card-presented background. It then fades the front animation out and replaces it
     * with the spinner.
     */
    private fun showCardReadingProgress() {
        val progress = CircularProgressDrawable(requireContext())
        progress.strokeWidth = resources.getDimension(R.dimen.card_reading_progress_stroke)
        progress.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.progressIndicator,
                null
            )
        )

        progressDrawable = progress
        // Callbacks are cleared before stop so the pulse's restarter is detached first. The view
        // is then emptied so the pulse is not left on screen.
        backgroundAnimation?.clearAnimationCallbacks()
        backgroundAnimation?.stop()
        backgroundAnimationView.setImageDrawable(null)

        // Cloning the current constraints and editing only the reader image keeps every other view
        // where it is.
        val constraintSet = ConstraintSet()
        constraintSet.clone(paymentRoot)
        constraintSet.connect(
            R.id.payment_present_card_reader_image,
            ConstraintSet.BOTTOM,
            R.id.payment_image_inner_area_bottom,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.payment_present_card_reader_image,
            ConstraintSet.TOP,
            R.id.payment_image_inner_area_top,
            ConstraintSet.BOTTOM,
            0
        )
        // The new constraints take effect at the next layout pass. The delayed transition started
        // below animates the reader image from its current bounds to the new ones.
        constraintSet.applyTo(paymentRoot)

        val transitionSet = TransitionSet()
        val leaveChangeBounds = ChangeBounds()
        leaveChangeBounds.addTarget(readerImage)
        transitionSet.addTransition(leaveChangeBounds)
        transitionSet.duration = resources.getInteger(R.integer.payment_enter_animation_duration).toLong()
        transitionSet.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // The transition can end after the fragment has paused or lost its view. This
                // check keeps requireContext and the new animations from running then.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val backgroundAnimationDrawable = AnimatedVectorDrawableCompat.create(
                        requireContext(),
                        R.drawable.payment_circle_card_presented_animation
                    )
                    // This drawable is local and not stored in a field, so stopAnimations neither
                    // stops it nor clears readerBackground.
                    readerBackground.setImageDrawable(backgroundAnimationDrawable)
                    ObjectAnimator.ofFloat(frontAnimationView, "alpha", 1f, 0f).also {
                        it.duration = resources.getInteger(R.integer.payment_enter_animation_duration).toLong()
                        it.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                // stopAnimations also stops progressDrawable and empties
                                // frontAnimationView, so the spinner is attached and started only
                                // after it, with alpha restored from the fade.
                                stopAnimations()
                                frontAnimationView.alpha = 1f
                                frontAnimationView.setImageDrawable(progressDrawable)
                                progressDrawable?.start()
                            }
                        })
                        it.start()
                    }
                    backgroundAnimationDrawable?.apply {
                        start()
                    }
                }
            }
        })

        TransitionManager.beginDelayedTransition(paymentRoot, transitionSet)
    }

    /**
     * Starts the looping contactless card animation for the reader's colour in front, plus the
     * pulse behind it. Each gets an AnimatableRestarter callback tied to its view.
     */
    private fun showContactlessAimation(info: SelectedReaderInfo) {
        val readerCircleAnimationDrawableRes = when (info.color) {
            ReaderColor.Black ->
                R.drawable.payment_contactless_card_black_animation
            ReaderColor.Ocean ->
                R.drawable.payment_contactless_card_ocean_animation
            // Unknown shares the white artwork, so every ReaderColor value maps to a drawable.
            ReaderColor.White, ReaderColor.Unknown ->
                R.drawable.payment_contactless_card_white_animation
        }
        frontAnimation = AnimatedVectorDrawableCompat.create(requireContext(), readerCircleAnimationDrawableRes)
        frontAnimationView.setImageDrawable(frontAnimation)
        frontAnimation?.apply {
            start()
            registerAnimationCallback(AnimatableRestarter(frontAnimationView, this))
        }

        backgroundAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.payment_contactless_pulse_animation
        )
        backgroundAnimationView.setImageDrawable(backgroundAnimation)
        backgroundAnimation?.apply {
            registerAnimationCallback(AnimatableRestarter(backgroundAnimationView, this))
            start()
        }
    }

    /**
     * Moves the reader image to the outer-area guides and stops the current front and background
     * animations. When the move ends, and the fragment is still resumed, it starts the chip-card
     * animation for the reader's colour.
     */
    private fun showInsertCardAnimation(info: SelectedReaderInfo) {
        val readerCircleAnimationDrawableRes = when (info.color) {
            ReaderColor.Black ->
                R.drawable.payment_chip_card_black_animation
            ReaderColor.Ocean ->
                R.drawable.payment_chip_card_ocean_animation
            ReaderColor.White, ReaderColor.Unknown ->
                R.drawable.payment_chip_card_white_animation
        }

        // These guides differ from the inner-area ones used by showCardReadingProgress, so
        // switching between the two paths animates the reader between positions.
        val constraintSet = ConstraintSet()
        constraintSet.clone(paymentRoot)
        constraintSet.connect(
            R.id.payment_present_card_reader_image,
            ConstraintSet.BOTTOM,
            R.id.payment_image_outer_area_center,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.payment_present_card_reader_image,
            ConstraintSet.TOP,
            R.id.payment_image_outer_area_above_top,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(paymentRoot)

        // Callbacks are cleared before stopping so neither restarter stays attached while the
        // reader moves.
        backgroundAnimation?.apply {
            clearAnimationCallbacks()
            stop()
        }
        frontAnimation?.apply {
            clearAnimationCallbacks()
            stop()
        }

        val transitionSet = TransitionSet()
        val leaveChangeBounds = ChangeBounds()
        transitionSet.addTransition(leaveChangeBounds)
        transitionSet.duration = resources.getInteger(R.integer.payment_enter_animation_duration).toLong()
        transitionSet.addTarget(readerImage)
        transitionSet.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Storing the chip animation in backgroundAnimation lets stopAnimations and
                    // the next state stop it.
                    backgroundAnimation = AnimatedVectorDrawableCompat.create(
                        requireContext(),
                        readerCircleAnimationDrawableRes
                    )
                    backgroundAnimationView.setImageDrawable(backgroundAnimation)
                    backgroundAnimation?.apply {
                        registerAnimationCallback(AnimatableRestarter(backgroundAnimationView, this))
                        start()
                    }
                }
            }
        })

        TransitionManager.beginDelayedTransition(paymentRoot, transitionSet)
    }

    /**
     * Teardown for all tracked animations. It is called on view destruction, on detaching, after
     * the progress fade, and before a fresh contactless animation. Callbacks are cleared before
     * stop so the restarters are detached first.
     */
    private fun stopAnimations() {
        frontAnimation?.clearAnimationCallbacks()
        backgroundAnimation?.clearAnimationCallbacks()
        frontAnimation?.stop()
        backgroundAnimation?.stop()
        progressDrawable?.stop()
        // Emptying both views drops the stopped drawables from the screen. The reader background
        // and readerPreviousBackground are left untouched.
        backgroundAnimationView.setImageDrawable(null)
        frontAnimationView.setImageDrawable(null)
        // Cancels any deferred animation, so a later end of the enter transition finds nothing to
        // run.
        scheduledCardAnimation = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_fragment_present_card, container, false)

    /**
     * Animations are stopped while the lateinit view fields still reference the destroyed views'
     * drawables.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopAnimations()
    }

    override fun onDetaching() {
        super.onDetaching()
        stopAnimations()
    }

    /**
     * This screen's background code is 4. The mapping in onViewCreated has no entry for 4, so
     * coming from this screen, or from any unlisted code, shows the reconnecting circle.
     */
    override fun currentReaderBackground(): Int = 4

    /**
     * Sets up deferral before any view or state exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.run {
            // Added only when the enter transition is an androidx Transition. The listener clears
            // the flag and runs whatever lambda the latest state stored.
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    isAnimationScheduled = false
                    scheduledCardAnimation?.invoke()
                }
            })
        }
        isAnimationScheduled = true
        // If no state releases it within one second, the transition starts by itself, and the
        // listener runs a lambda only if one has been set by then.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Announces the screen title to accessibility services as soon as the view exists.
        getAccessibilityManager(requireContext()).announceText(getString(R.string.payment_flow_screen_title))
        paymentRoot = view.findViewById(R.id.payment_present_card_root_view)
        readerImage = view.findViewById(R.id.payment_present_card_reader_image)
        viewAmount = view.findViewById(R.id.payment_amount)
        frontAnimationView = view.findViewById(R.id.payment_front_animation)
        backgroundAnimationView = view.findViewById(R.id.payment_background_animation)
        installmentsOptionView = view.findViewById(R.id.payment_installment_option)
        cardPresentType = view.findViewById(R.id.payment_card_present_type_status)
        groupdConaclessProviders = view.findViewById(R.id.payment_group_contacless_payment_providers)
        batteryIcon = view.findViewById(R.id.payment_reader_battery_status)
        accessibilityGroup = view.findViewById(R.id.accessibility_group)
        readerBackground = view.findViewById(R.id.payment_present_card_background)
        readerPreviousBackground = view.findViewById(R.id.payment_reader_previous_background)
        readerDeprecationBanner = view.findViewById(R.id.deprecationBanner)
        readerDeprecationBanner.isGone = true
        readerDeprecationBanner.setOnClickListener {
            onReaderDeprecationBannerClick()
        }
        footerContentDescriptionView = view.findViewById(R.id.payment_footer_content_description_view)
        // Shows the circle of the previous screen so the hand-over looks continuous. Codes 1, 2, 3
        // and 5 have their own drawables, and anything else falls back to reconnecting.
        when (this.previousReaderBackground()) {
            1 -> R.drawable.payment_circle_reconnecting
            2 -> R.drawable.payment_circle_power_on
            3 -> R.drawable.payment_circle_tipping
            5 -> R.drawable.payment_circle_processing
            else -> R.drawable.payment_circle_reconnecting
        }.let { readerPreviousBackground.setImageDrawable(VectorDrawableCompat.create(resources, it, null)) }

        // The back button sends a Cancel intent to the view model rather than popping the fragment
        // itself.
        view.findViewById<View>(R.id.back_button).setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }

        appListDialog = view.findViewById(R.id.apps_list_dialog)
        appListOverlay = view.findViewById(R.id.apps_list_dialog_overlay)
        // The adapter must exist before onPaymentAppsList runs, because that handler writes to it
        // directly.
        appListAdapter = AppTypesAdapter(layoutInflater)
        view.findViewById<RecyclerView>(R.id.card_types_list).also { recycledView ->
            recycledView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recycledView.adapter = appListAdapter
        }

    }

    /**
     * Shows the app-selection dialog over the refreshed payment details. The spinner is removed
     * and stopped, but the background animations are left running.
     */
    override fun onPaymentAppsList(state: PaymentViewModel.State.PaymentAppsList) {
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        readerPreviousBackground.isVisible = true
        frontAnimationView.setImageDrawable(null)
        progressDrawable?.stop()
        viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))
        setInstallments(state.info)
        setCardRequestMessage(state.cardReaderInfo, state.info)
        appListOverlay.isVisible = true
        appListDialog.isVisible = true
        appListAdapter.apps = state.apps
        // notifyDataSetChanged rebinds every row, since the whole list is replaced.
        appListAdapter.notifyDataSetChanged()
    }

    /**
     * Assigned in onViewCreated. Using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var appListAdapter: AppTypesAdapter

    /**
     * Handles the request to present a card. It hides the banner and app list, refreshes the
     * shared views, chooses between the contactless and chip animations, and either defers that
     * choice to the enter transition or starts it now.
     */
    override fun onPresentCard(state: PaymentViewModel.State.PresentCard) {
        readerDeprecationBanner.isGone = true
        appListOverlay.isVisible = false
        appListDialog.isVisible = false
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        readerPreviousBackground.isVisible = true
        viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))
        setInstallments(state.info)
        setCardRequestMessage(state.cardReaderInfo, state.info)

        // Contactless applies only when the reader supports it and the status is neither an SCA
        // challenge nor PresentChip. Example: a contactless reader with status PresentChip gives
        // false, so the chip animation and hidden brand group are used.
        val showContactLessAnimation = state.cardReaderInfo.capabilities.hasContactless
                && state.info.cardEntryStatus != CardEntryStatus.ScaChallenge
                && state.info.cardEntryStatus != CardEntryStatus.PresentChip
        groupdConaclessProviders.visibility = if (showContactLessAnimation) View.VISIBLE else View.INVISIBLE

        val readerBgResId = if (state.info.cardEntryStatus == CardEntryStatus.ScaChallenge) {
            R.drawable.payment_circle_additional_check_card
        } else {
            R.drawable.payment_circle_present_card
        }
        readerBackground.setImageDrawable(
            VectorDrawableCompat.create(
                resources,
                readerBgResId,
                null
            )
        )
        // Stops any spinner from an earlier card-read state before the entry animation returns.
        progressDrawable?.stop()

        if (isAnimationScheduled) {
            scheduledCardAnimation = {
                showBatteryIconIfNeeded(state.cardReaderInfo)
                if (showContactLessAnimation) {
                    showContactlessAimation(state.cardReaderInfo)
                } else {
                    showInsertCardAnimation(state.cardReaderInfo)
                }
            }
            startPostponedEnterTransition()
        } else {
            // Outside the deferred path, the animation for the current entry mode is started here.
            showBatteryIconIfNeeded(state.cardReaderInfo)
            if (showContactLessAnimation) {
                // Ends the previous looping animations before new ones are made.
                stopAnimations()
                showContactlessAimation(state.cardReaderInfo)
            } else {
                // showInsertCardAnimation stops the tracked front and background animations itself
                // before starting its own.
                showInsertCardAnimation(state.cardReaderInfo)
            }
        }
    }

    /**
     * Lists payment apps for selection. Its items are held untyped, but binding casts each one to
     * String.
     */
    inner class AppTypesAdapter(val layoutInflater: LayoutInflater) : RecyclerView.Adapter<AppTypeViewHolder>() {

        var apps: List<*> = emptyList<Any>()

        override fun getItemCount(): Int = apps.size

        override fun onBindViewHolder(holder: AppTypeViewHolder, position: Int) {
            // Each entry must be a String, or the cast throws ClassCastException while binding.
            holder.textView.text = apps[position] as String
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppTypeViewHolder =
            AppTypeViewHolder(layoutInflater.inflate(R.layout.payment_item_app, parent, false))

    }

    inner class AppTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.app_name)

        init {
            // Sends the row's adapter position, which indexes into apps in list order, as the
            // selected app.
            view.setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.SelectApp(adapterPosition)) }
        }

    }

    /**
     * Because the companion implements a function type, the companion itself can be passed
     * wherever a () -> PresentCardFragment factory is expected.
     */
    companion object Factory : () -> PresentCardFragment {
        override fun invoke(): PresentCardFragment =
            PresentCardFragment()
    }
}
