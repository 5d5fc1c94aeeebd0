/*
 * Holds the four things needed to show one payment-screen fragment: a Class used as its tag, a
 * factory function that creates it, an enter Transition and a one-argument exit-transition
 * function. It only stores and returns these values. All fields are final, so a container never
 * changes after construction.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import androidx.transition.Transition;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FragmentContainer {
    private final Class tag;
    private final Function0 factory;
    private final Transition enterTransition;
    private final Function1 exitTransition;

    public FragmentContainer(Class cls, Function0 function0, Transition transition, Function1 function1) {
        this.tag = cls;
        this.factory = function0;
        this.enterTransition = transition;
        this.exitTransition = function1;
    }

    public final Transition getEnterTransition() {
        return this.enterTransition;
    }

    public final Function1 getExitTransition() {
        return this.exitTransition;
    }

    public final Function0 getFactory() {
        return this.factory;
    }

    public final Class getTag() {
        return this.tag;
    }
}
