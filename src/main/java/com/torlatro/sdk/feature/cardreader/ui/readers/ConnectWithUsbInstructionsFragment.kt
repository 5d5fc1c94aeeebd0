/*
 * Shows instructions for connecting a card reader by USB cable, and plays a timed demonstration:
 * the reader image grows, a cable image slides in from the left, then a spinner with a pairing
 * message gives way to a tick and a paired message. The demonstration runs in a coroutine on
 * viewScope, launched once the view is laid out so that widths are known. The scope is rebuilt in
 * onViewCreated and cancelled in onDestroyView. The help button appears only when a translated
 * help URL is not blank, and the info text gets a fixed line height on newer platforms.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.zalsavel.ui.components.message.OttoMessageComponent
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.extensions.safeResume
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.coroutines.suspendCoroutine

internal class ConnectWithUsbInstructionsFragment:Fragment() {

	/**
	 * The scope is replaced in every onViewCreated, because a cancelled scope can't launch again
	 * after the fragment's view is recreated.
	 */
	private var viewScope = CoroutineScope(Dispatchers.Main) + Job()
	private val log = Log["ConnectWithUsbInstructionsFragment"]

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return inflater.inflate(
			R.layout.pairing_fragment_connect_with_usb, container, false
		)
	}

	override fun onDestroyView() {
		// Cancelling here ends the coroutine launched by setupAnimation, whose finally block then
		// stops the tick drawable and cancels the animator set.
		viewScope.cancel()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewScope = CoroutineScope(Dispatchers.Main) + Job()

		// Toolbar
		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.setNavigationOnClickListener {
			activity?.onBackPressed()
		}
		toolbar.title = getString(R.string.wired_connection)

		// Init views
		val container = ViewsContainer(
			view.findViewById(R.id.animationContainerConstraintLayout),
			view.findViewById(R.id.readerImageView),
			view.findViewById(R.id.usbCableImageView),
			view.findViewById(R.id.approvedAnimImageView),
			view.findViewById(R.id.pairingProgressIndicator),
			view.findViewById(R.id.pairingStatusTextView),
			view.findViewById(R.id.infoMessageComponent),
			view.findViewById(R.id.needMoreHelpButton)
		)

		// View widths are zero before layout, so the position maths in setupAnimation must wait
		// for the first pre-draw pass, which runs only once.
		OneShotPreDrawListener.add(view, Runnable { setupAnimation(container) })
		setupNeedMoreHelpButton(container)
		setupInfo(container)
	}

	private fun setupInfo(container: ViewsContainer) {
		// Setting a TextView line height in pixels is only available from API 28, so older devices
		// keep the layout's spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			container.infoMessageComponent.messageDescriptionView.lineHeight =
				spToPx(requireContext(), 20f)
		}
	}

	private fun setupAnimation(container: ViewsContainer) =
		viewScope.launch(start = CoroutineStart.UNDISPATCHED) {
			val tickAnim = AnimatedVectorDrawableCompat.create(
				requireContext(), R.drawable.payment_reader_tick_animated_v3
			)!!

			val readerScale = 1.6f

			val readerScaledWidth = readerScale * container.readerImageView.width
			// The left edge of the scaled reader sits at (containerWidth − scaledWidth) / 2, and
			// subtracting the cable width puts the cable's right end there. For example, a
			// container 1000 wide, a reader 200 wide (320 scaled) and a cable 150 wide give (1000
			// − 320) / 2 − 150 = 190.
			val readerScaledStartXPos =
				(container.animationContainerConstraintLayout.width - readerScaledWidth) / 2 -
					container.usbCableImageView.width
			// This lets the cable end overlap the reader, so at density 2.0 the cable stops at 190
			// + 34 = 224.
			val readerScaledXOffset = dpToPx(requireContext(), 17f)

			// The cable starts fully off the left edge.
			val usbCableStartXPos = -container.usbCableImageView.width.toFloat()
			val usbCableEndXPos = readerScaledStartXPos + readerScaledXOffset

			// create animation
			val readerScaleXAnim = ObjectAnimator.ofFloat(
				container.readerImageView, "scaleX", 1.0f, readerScale
			)

			val readerScaleYAnim = ObjectAnimator.ofFloat(
				container.readerImageView, "scaleY", 1.0f, readerScale
			)

			val usbCableAnim = ObjectAnimator.ofFloat(
				container.usbCableImageView, "x", usbCableStartXPos, usbCableEndXPos
			).apply {
				interpolator = DecelerateInterpolator()
			}

			fun resetViewStates() = container.run {
				tickAnim.stop()
				approvedAnimImageView.visibility = View.GONE
				pairingProgressIndicator.visibility = View.GONE
				pairingStatusTextView.visibility = View.GONE
				usbCableImageView.x = usbCableStartXPos
				readerImageView.scaleX = 1.0f
				readerImageView.scaleY = 1.0f
				// Pivoting at top centre makes the reader grow downward and equally to each side.
				// pivotX is in pixels, so it is half the width.
				readerImageView.pivotX = 0.5f * readerImageView.width
				readerImageView.pivotY = 0.0f
			}

			val readerScaleAnim = AnimatorSet().apply {
				playTogether(readerScaleXAnim, readerScaleYAnim)
				duration = 1000
			}

			// A duration set on an AnimatorSet applies to every child, so the scale and the slide
			// each take 1000 ms, one after the other, after a 500 ms delay.
			val animatorSet = AnimatorSet().apply {
				startDelay = 500
				playSequentially(readerScaleAnim, usbCableAnim)
				duration = 1000
			}

			container.approvedAnimImageView.setImageDrawable(tickAnim)

			resetViewStates()
			animatorSet.start()

			try {
				waitUntilEnd(animatorSet)
				playReaderPairedAnim(container, tickAnim)
			} finally {
				tickAnim.stop()
				animatorSet.cancel()
			}
		}

	/**
	 * The pairing stages are purely timed: a spinner for 1.2 s, then the tick and the paired text
	 * held for 2 s. Nothing here waits on a real reader event.
	 */
	private suspend fun playReaderPairedAnim(
		container: ViewsContainer,
		approvedAnim: AnimatedVectorDrawableCompat
	) {

		container.run {
			pairingProgressIndicator.visibility = View.VISIBLE
			pairingStatusTextView.visibility = View.VISIBLE
			pairingStatusTextView.setText(R.string.pairing_reader)
		}

		delay(1200)

		approvedAnim.start()

		container.run {
			pairingProgressIndicator.visibility = View.GONE
			approvedAnimImageView.visibility = View.VISIBLE
			pairingStatusTextView.setText(R.string.reader_paired)
		}

		delay(2_000)
	}


	private fun setupNeedMoreHelpButton(container: ViewsContainer) {
		// The URL comes from the Account translation source, and a blank value hides the button
		// entirely.
		val needMoreHelpUrl = InternalDependencyHolder.instance.translations
			.translate(Translations.LocaleSource.Account, R.string.url_wired_help_page)

		if (needMoreHelpUrl.isNotBlank()) {
			container.needMoreHelpButton.visibility = View.VISIBLE

			container.needMoreHelpButton.apply {
				setOnClickListener {
					try {
						startActivity(
							Intent(
								Intent.ACTION_VIEW,
								Uri.parse(needMoreHelpUrl)
							)
						)
					} catch (e: ActivityNotFoundException) {
						// With no app able to open the URL, the click only logs the error.
						log.e("Error, no activity found to handle $needMoreHelpUrl", e)
					}
				}
			}
		} else {
			container.needMoreHelpButton.visibility = View.GONE
		}
	}

	/**
	 * The scaling depends on screen density, so 17 dp at density 2.0 is 34 px.
	 */
	private fun dpToPx(context: Context, value: Float): Float = TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
	)

	/**
	 * The result is truncated, so 20 sp at a scaled density of 2.625 gives 52.5 and becomes 52.
	 */
	private fun spToPx(context: Context, value: Float): Int = TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics
	).toInt()

	/**
	 * The views are looked up once and passed to every helper, so they all act on the same
	 * instances.
	 */
	private data class ViewsContainer(
		val animationContainerConstraintLayout: ConstraintLayout,
		val readerImageView: ImageView,
		val usbCableImageView: ImageView,
		val approvedAnimImageView: ImageView,
		val pairingProgressIndicator: CircularProgressIndicator,
		val pairingStatusTextView: TextView,
		val infoMessageComponent: OttoMessageComponent,
		val needMoreHelpButton: Button
	)

	/**
	 * The coroutine suspends until the set reports its end. The listener is added after start(),
	 * which is still before the first frame can finish.
	 */
	private suspend fun waitUntilEnd(animatorSet: AnimatorSet) {
		suspendCoroutine<Unit> { continuation ->
			animatorSet.addListener(object : Animator.AnimatorListener {
				override fun onAnimationRepeat(animation: Animator) = Unit
				override fun onAnimationEnd(animation: Animator) = continuation.safeResume(Unit)
				override fun onAnimationCancel(animation: Animator) = Unit
				override fun onAnimationStart(animation: Animator) = Unit
			})
		}
	}

	companion object {
		fun newInstance(): Fragment = ConnectWithUsbInstructionsFragment()
	}

}
