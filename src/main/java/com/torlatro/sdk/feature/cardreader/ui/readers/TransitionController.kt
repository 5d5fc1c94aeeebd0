/*
 * Builds a fragment transaction in which fragments that implement TransitionController set up
 * their own exit and enter transitions and name their shared elements, while a caller callback
 * picks the transition.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
import androidx.fragment.app.FragmentTransaction.TRANSIT_NONE

interface TransitionController {

    val sharedElementTags: Set<String>

    fun onSetupExitTransition(destination: Class<out Fragment>) = Unit

    fun onSetupEnterTransition(origin: Class<out Fragment>) = Unit
}

fun FragmentManager.beginSharedElementTransaction(
    context: Context, origin: Fragment?, destination: Fragment,
    onGetTransition: (Class<out Fragment>, Class<out Fragment>) -> Int
): FragmentTransaction {
    val transaction = beginTransaction()

    if (origin != null) {
        if (origin is TransitionController) {
            origin.onSetupExitTransition(destination.javaClass)

            // Each tag gets a new detached View with that transition name, so shared elements are
            // matched by name only.
            origin.sharedElementTags.forEach {
                val sharedView = View(context)
                ViewCompat.setTransitionName(sharedView, it)
                transaction.addSharedElement(sharedView, it)
            }
        }

        if (destination is TransitionController) {
            // The destination's enter setup is deferred until the transaction commits.
            transaction.runOnCommit {
                destination.onSetupEnterTransition(origin.javaClass)
            }
        }

        val transition = onGetTransition(origin.javaClass, destination.javaClass)
        // A result of TRANSIT_NONE leaves the transition unset.
        if (transition != TRANSIT_NONE)
            transaction.setTransition(transition)
    } else {
        // With no origin, the close transition is used instead.
        transaction.setTransition(TRANSIT_FRAGMENT_CLOSE)
    }

    destination.allowEnterTransitionOverlap = false
    destination.allowReturnTransitionOverlap = false

    transaction.setReorderingAllowed(true)

    return transaction
}
