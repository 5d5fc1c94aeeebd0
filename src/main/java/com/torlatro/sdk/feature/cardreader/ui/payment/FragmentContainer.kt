/*
 * Describes one screen to show: the fragment class used as its tag, a function that builds the
 * fragment, and its transitions.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.fragment.app.Fragment
import androidx.transition.Transition

class FragmentContainer(
    val tag: Class<out Fragment>,
    val factory: () -> Fragment,
    val enterTransition: Transition?,
    val exitTransition: (Class<out Fragment>?) -> Transition?,
)
